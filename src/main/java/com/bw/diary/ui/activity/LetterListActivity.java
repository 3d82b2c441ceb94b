/*
 * Shows one friend's profile and the letters exchanged with them, and lets the user report the
 * friend or write a reply. initView reads the friend id from the Intent and sets up the views and
 * a two-column grid. initData then fetches the letter list for that friend and fills the header,
 * tags and adapter from the response. Before writing a reply, the screen asks the server whether a
 * reply is allowed. If it is, the isUpdate flag makes onResume fetch the list again when the user
 * comes back.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.ui.adapter.LetterListAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LetterListActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mWriteLettersIv;
    private LetterListAdapter mLetterListAdapter;
    private EmailDetailNewBean.LettersBean.LetterBean mLettersBean;
    private String mFriendId;
    /**
     * Starts from the Intent extra and is recomputed from the fetched letters in initData: 1 when
     * any letter is unread, otherwise 0.
     */
    private int isNewEmail;
    private RecyclerView recyclerView;
    private EmailDetailNewBean emailDetailNewBean;

    /**
     * Set while a reply check request is in flight, so repeated taps on the write button send only
     * one request; cleared on both failure and response.
     */
    boolean isNetFlag;

    public static void start(Context context, String friendId, int isNewEmail) {
        Intent intent = new Intent(context, LetterListActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("isNewEmail", isNewEmail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.latter_list_activity;
    }

    private TextView tvTab1,tvTab2,tvTab3;

    private TextView tvSign;
    /**
     * Set when the user is sent off to write a reply; onResume clears it and fetches the list
     * again once this screen is shown again.
     */
    private boolean isUpdate=false;

    @Override
    protected void initView() {
        mFriendId = getIntent().getStringExtra("friendId");
        isNewEmail = getIntent().getIntExtra("isNewEmail", 0);

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mWriteLettersIv = findViewById(R.id.write_letters_iv);
        mWriteLettersIv.setOnClickListener(this);

        // The adapter starts empty and is filled only when the initData response arrives.
        mLetterListAdapter = new LetterListAdapter();

        tvSign = findViewById(R.id.tv_sign);
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mLetterListAdapter);

        findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), com.bw.diary.square.ReportActivity.class).putExtra("type","user").putExtra("id",mFriendId));

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fetch happens here only after a reply was started; otherwise resuming changes nothing.
        if(isUpdate)
        {
            isUpdate=false;
            initData();
        }
    }

    @Override
    protected void initData() {

        AppNetApi.getOneLetterList(mFriendId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure nothing on screen changes; the message is read but not displayed.
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                emailDetailNewBean = GsonUtils.jsonToBean(response, EmailDetailNewBean.class);

                // Without friend details, the response leaves the header, tags and list as they
                // were.
                if(emailDetailNewBean.getFriendDetail()==null)
                {
                    return;
                }
                if (!TextUtils.isEmpty(emailDetailNewBean.getFriendDetail().getAvatar()))
                    GlideUtil.setImage(getContext(), mIvAvatar, emailDetailNewBean.getFriendDetail().getAvatar());

                mIvAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Compares the signed-in user's mobile with the friend's. A match opens
                        // the user's own home page; anything else opens the other person's page.
                        if(UserHelper.getUserMobile(v.getContext()).equals(emailDetailNewBean.getFriendDetail().getMobile()))
                        {
                            PersonalHomeActivity.start(v.getContext(),UserHelper.getUserMobile(v.getContext()));
                        }else{
                            Personal2HomeActivity.start(v.getContext(), emailDetailNewBean.getFriendDetail().getMobile());
                        }

                    }
                });
                tvSign.setText(emailDetailNewBean.getFriendDetail().getSign());
                mTvName.setText(CommonUtils.getStr(emailDetailNewBean.getFriendDetail().getName(),"亲爱的陌生人"));
                // All three tag views are hidden first, so a reload with fewer tags leaves none
                // from an earlier response visible.
                tvTab1.setVisibility(View.GONE);
                tvTab2.setVisibility(View.GONE);
                tvTab3.setVisibility(View.GONE);

                if (emailDetailNewBean.getFriendDetail().getTags_new()!=null)
                {
                    // Shows at most three tags, one view per index. For example, a list of two
                    // tags makes tvTab1 and tvTab2 visible and leaves tvTab3 gone; tags past the
                    // third are not shown.
                    if(emailDetailNewBean.getFriendDetail().getTags_new().size()>2)
                    {
                        tvTab3.setText(emailDetailNewBean.getFriendDetail().getTags_new().get(2));
                        tvTab3.setVisibility(View.VISIBLE);
                    }
                    if(emailDetailNewBean.getFriendDetail().getTags_new().size()>1)
                    {
                        tvTab2.setText(emailDetailNewBean.getFriendDetail().getTags_new().get(1));
                        tvTab2.setVisibility(View.VISIBLE);
                    }
                    if(emailDetailNewBean.getFriendDetail().getTags_new().size()>0)
                    {
                        tvTab1.setText(emailDetailNewBean.getFriendDetail().getTags_new().get(0));
                        tvTab1.setVisibility(View.VISIBLE);
                    }
                }

                List<EmailDetailNewBean.LettersBean> letterList = new ArrayList<>();

                // any unread letter marks the conversation as new
                isNewEmail = 0;
                // letterList gathers only the read letters, while the adapter below is given the
                // full getLetters() list.
                for (EmailDetailNewBean.LettersBean letterBean : emailDetailNewBean.getLetters()
                ) {

                    if (letterBean.isRead()) {

                        letterList.add(letterBean);
                    } else {
                        isNewEmail = 1;
                    }


                }

                mLetterListAdapter.setNewData(emailDetailNewBean.getLetters(),emailDetailNewBean.getFriendDetail());

                mLetterListAdapter.setPOSClickListener(new LetterListAdapter.POSClickListener() {
                    @Override
                    public void Pos(EmailDetailNewBean.LettersBean lettersBean) {

                        LetterDetailsActivity.start(LetterListActivity.this, lettersBean.getSenderUser().getName(), lettersBean.getLetter().getContent(), lettersBean.getSenderUser().getMobile(), lettersBean.getUpdateTime(), lettersBean.getLetter().getStamp().getImage(), lettersBean.getLetter().getLetterId());
                    }


                });

            }
        });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {

            finish();

        } else if (i == R.id.write_letters_iv) {

            // Ignores taps while a reply check is already pending.
            if (isNetFlag) {
                return;
            }
            isNetFlag = true;
            AppNetApi.replyCheck( mFriendId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                    isNetFlag = false;
                }

                @Override
                public void onResponse(String response) {
                    
                    isNetFlag = false;

                    // Only the exact string true for canReply opens the stamp screen; any other
                    // returned value shows the not-yet-replied toast.
                    String canReply = GsonUtils.jsonString(response, "canReply");
                    if (TextUtils.equals(canReply, "true")) {
                        isUpdate=true;
                        // The name is absent if the list request has not returned yet or had no
                        // friend details; the fallback name is then passed instead.
                        String friendName = emailDetailNewBean != null && emailDetailNewBean.getFriendDetail() != null ? emailDetailNewBean.getFriendDetail().getName() : null;
                        EmailSettleStampActivity.start(getContext(), mFriendId, CommonUtils.getStr(friendName,"亲爱的陌生人"));
                    } else {
                        ToastUtils.show("对方还没有回复");
                    }

                }
            });

        }
    }
}
