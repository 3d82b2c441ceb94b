/*
 * Shows one correspondent's profile, up to three tags and every letter exchanged with them in a
 * two-column grid, all loaded by getOneLetterList for the friend id passed to start. initData
 * fills the header, rebuilds the letter list and recomputes isNewEmail from the letters' read
 * flags. Tapping an unread letter opens it in a dialog, requests its detail and then reloads the
 * whole screen. The write button asks replyCheck whether a reply is allowed; isNetFlag blocks
 * double taps while the check runs, and isUpdate makes onResume reload once the user returns from
 * the writing flow.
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

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.ui.adapter.EmailDetailAdapter;
import com.bw.diary.ui.dialog.EmailWriteDetailsDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen for one friend's letters: shows their profile and tags, lists all letters, and flags
 * unread ones with the new-mail icon.
 */
public class EmailDetailActivity extends AppActivity {

    /**
     * The isNewEmail extra only seeds the field, and initData overwrites it from the server's read
     * flags. A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added in
     * that case.
     */
    public static void start(Context context, String friendId, int isNewEmail) {
        Intent intent = new Intent(context, EmailDetailActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("isNewEmail", isNewEmail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private CircleImageView mIvAvatar;
    private RelativeLayout mRlBack;
    private TextView mTvName;
    private TextView mTvExit;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private RecyclerView recyclerView;
    private EmailDetailAdapter mEmailDetailAdapter;
    private ImageView mWriteLettersIv;
    private String mFriendId;
    private EmailDetailNewBean emailDetailNewBean;
    private int isNewEmail;
    private GifImageView mIvNewEmail;

    /**
     * True while a replyCheck request is in flight. Both callbacks clear it so the write button
     * works again after success or failure.
     */
    boolean isNetFlag;
    @Override
    protected int getLayoutId() {
        return R.layout.email_detail_activity;
    }

    @Override
    protected void initView() {
        // Extras are read before any request, since every network call here uses mFriendId; a
        // missing isNewEmail extra defaults to 0, meaning no new-mail flag.
        mFriendId = getIntent().getStringExtra("friendId");
        isNewEmail = getIntent().getIntExtra("isNewEmail", 0);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvExit = findViewById(R.id.tv_exit);
        mTvExit.setOnClickListener(this);
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mWriteLettersIv = findViewById(R.id.write_letters_iv);
        mWriteLettersIv.setOnClickListener(this);
        mEmailDetailAdapter = new EmailDetailAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns filled row by row, top to bottom.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mEmailDetailAdapter);
        mIvNewEmail = findViewById(R.id.iv_new_email);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isUpdate is set only after a successful reply check opens the writing flow, so the next
        // resume refetches the letters once and clears the flag; ordinary resumes skip the reload.
        if(isUpdate){
            isUpdate = false;
            initData();
        }
    }

    /**
     * Pending-reload flag, consumed and reset by onResume.
     */
    private boolean isUpdate = false;
    @Override
    protected void initData() {
        // Each call refetches the full profile and letter list; a failure only shows a toast and
        // leaves the previous data on screen.
        AppNetApi.getOneLetterList(mFriendId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
                ToastUtils.show("加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                emailDetailNewBean = GsonUtils.jsonToBean(response, EmailDetailNewBean.class);
                if (!TextUtils.isEmpty(emailDetailNewBean.getFriendDetail().getAvatar())){
                    GlideUtil.setImage(getContext(),mIvAvatar,emailDetailNewBean.getFriendDetail().getAvatar());
                }
                mTvName.setText(CommonUtils.getStr(emailDetailNewBean.getFriendDetail().getName(),"亲爱的陌生人"));
                // All three tags are hidden first so that a reload with fewer tags leaves no stale
                // ones visible. Each slot is then shown only when the list is long enough: with
                // two tags, tab1 and tab2 show and tab3 stays gone. Tag values go through
                // LanguageUtils.getMyString as lookup keys.
                tvTab1.setVisibility(View.GONE);
                tvTab2.setVisibility(View.GONE);
                tvTab3.setVisibility(View.GONE);
                if (emailDetailNewBean.getFriendDetail().getTags() != null) {
                    if (emailDetailNewBean.getFriendDetail().getTags().size() > 2) {
                        tvTab3.setText(LanguageUtils.newInstance().getMyString(emailDetailNewBean.getFriendDetail().getTags().get(2)));
                        tvTab3.setVisibility(View.VISIBLE);
                    }
                    if (emailDetailNewBean.getFriendDetail().getTags().size() > 1) {
                        tvTab2.setText(LanguageUtils.newInstance().getMyString(emailDetailNewBean.getFriendDetail().getTags().get(1)));
                        tvTab2.setVisibility(View.VISIBLE);
                    }
                    if (emailDetailNewBean.getFriendDetail().getTags().size() > 0) {
                        tvTab1.setText(LanguageUtils.newInstance().getMyString(emailDetailNewBean.getFriendDetail().getTags().get(0)));
                        tvTab1.setVisibility(View.VISIBLE);
                    }
                }
                List<EmailDetailNewBean.LettersBean> list = new ArrayList<>();
                // Reset before the scan, so once every letter has been read the reload hides the
                // new-mail icon.
                isNewEmail = 0;

                for (EmailDetailNewBean.LettersBean bean:emailDetailNewBean.getLetters()) {
                    // Every letter goes into the grid; an unread one also raises the new-mail flag.
                    list.add(bean);
                    if (!bean.isRead()) {
                        isNewEmail=1;
                    }
                }
                // The adapter gets the friend detail together with the letters.
                mEmailDetailAdapter.setNewData(list, emailDetailNewBean.getFriendDetail());
                // The click listener is registered again on every load, replacing the previous
                // one.
                mEmailDetailAdapter.setPOSClickListener(new EmailDetailAdapter.POSClickListener() {
                    @Override
                    public void Pos(EmailDetailNewBean.LettersBean bean) {
                        // The dialog opens for read and unread letters alike; only an unread
                        // letter triggers the detail request below.
                        EmailWriteDetailsDialog.Builder builder = new EmailWriteDetailsDialog.Builder(EmailDetailActivity.this,bean);
                        builder.setCancelable(true).setCanceledOnTouchOutside(true).show();

                        //点击了拆信
                        if(bean.isRead()){
                            //已读不处理
                            return;
                        }

                        // Fetching the letter detail is what marks it read. The full reload then
                        // shows it as read and may hide the new-mail icon.
                        AppNetApi.getLetterDetail(bean.getLetter().getLetterId(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onResponse(String response) {
                                // Runs the whole fetch again, so the grid and the new-mail icon
                                // reflect the updated read state.
                                initData();
                            }
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }
                        });
                    }
                });
                // Visible only if at least one letter in this response had isRead false.
                mIvNewEmail.setVisibility(isNewEmail==0?View.GONE:View.VISIBLE);
                mIvNewEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Calls EmailManager.quit() before closing, which the back button does not.
            case R.id.tv_exit:
                EmailManager.getInstance().quit();
                finish();
                break;
            case R.id.write_letters_iv: {
                // A tap during a running check is ignored; the flag is set before the request
                // starts.
                if (isNetFlag) {
                    break;
                }
                isNetFlag = true;
                AppNetApi.replyCheck(mFriendId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isNetFlag = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        isNetFlag = false;
                        // canReply is read as a string and must equal "true" exactly; any other
                        // value or a missing field counts as not allowed.
                        boolean canReply =  TextUtils.equals(GsonUtils.jsonString(response, "canReply"),"true");
                        if(canReply){
                            isUpdate = true;
                            // The preference key includes the user's mobile, so each account sees
                            // the letter guide once: an empty stored value opens the guide and
                            // saves "true", and later taps go straight to the stamp screen.
                            Object object = SPUtils.getData(App.diaryApp,"letter_guide_"+UserHelper.getUserMobile(getContext()),"");
                            // Falls back to the default greeting name when the letters have not
                            // loaded yet or the friend has no name.
                            String friendName = emailDetailNewBean == null ? "亲爱的陌生人" : CommonUtils.getStr(emailDetailNewBean.getFriendDetail().getName(), "亲爱的陌生人");
                            if (TextUtils.isEmpty((String) object)){
                                LetterGuideActivity1.start(getContext(),mFriendId,friendName);
                                SPUtils.saveData(App.context,"letter_guide_"+UserHelper.getUserMobile(getContext()),"true");
                            }else {
                                EmailSettleStampActivity.start(getContext(), mFriendId, friendName);
                            }
                        }else {
                            ToastUtils.show("对方还没有回复");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
