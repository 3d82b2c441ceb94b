/*
 * Shows one consulting example passed in through the launching intent, with its consultant's name
 * and avatar, then loads its view, comment and like counts and its comment list from the server.
 * The user can post comments, toggle a like and switch the comment ordering. start packs the bean
 * into the intent, initView binds the views and reads the bean back, and initData fills the static
 * text and issues the first fetch, so it relies on mCommentsBean having been set in initView.
 * getConsultingExampleData is the single refresh path: it runs at startup, after each sort toggle
 * and after each successful post, and sends mType as the sort key.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.ConsultBean;
import com.bw.diary.net.okhttputil.bean.ConsultExampleBean;
import com.bw.diary.ui.adapter.CommentAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.widget.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;

import okhttp3.Call;

public class ConsultExampleActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mCardContentTv;
    private TextView mConsultantName1;
    private TextView mConsultantName2;
    private TextView mConsultantName3;
    private CircleImageView mConsultantAvatar;
    private CircleImageView mConsultantAvatar1;
    private CircleImageView mConsultantAvatar2;
    private TextView mCommentsContentTv;
    private RecyclerView recyclerView;
    private TextView mTvBrowse;
    private TextView mTvComment;
    private TextView mTvSpot;
    private TextView mTvCommentList;
    private ImmersionBar mImmersionBar;
    private EditText mSendMessage;
    private ImageView mBtnSpot;
    /**
     * Local like state for the icon: it starts false, is never set from a server response, and
     * flips only after a like request answers code 200.
     */
    private boolean isSpot=false;
    /**
     * Sort key sent with each fetch: empty for the default order, "likes" after the sort button is
     * tapped.
     */
    private String mType="";
    private CommentAdapter adapter;
    /**
     * initView replaces this placeholder with the intent extra, so only the bean passed to start
     * reaches initData and the network calls.
     */
    private ConsultBean.ConsultExampleBean mCommentsBean=new ConsultBean.ConsultExampleBean();
    private TextView mIvSort;

    /**
     * 跳转方法
     *
     * @param context
     */
    public static void start(Context context, ConsultBean.ConsultExampleBean commentsBean) {
        Intent intent = new Intent(context, ConsultExampleActivity.class);
        // The bean is read back with getSerializableExtra under the same "commentsBean" key, so
        // both ends must keep that key in step.
        intent.putExtra("commentsBean",commentsBean);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-Activity context
            // such as an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.consult_example_activity;
    }

    @Override
    protected void initView() {
        // Released in onDestroy through mImmersionBar.destroy().
        mImmersionBar= ImmersionBar.with(this);
        mImmersionBar.init();
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager llm=new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter=new CommentAdapter(getContext());
        recyclerView.setAdapter(adapter);
        mCommentsBean = (ConsultBean.ConsultExampleBean) getIntent().getSerializableExtra("commentsBean");
        mTvTitle = findViewById(R.id.tv_title);
        mCardContentTv = findViewById(R.id.card_content_tv);
        mConsultantName1 = findViewById(R.id.consultant_name1);
        mConsultantName2 = findViewById(R.id.consultant_name2);
        mConsultantName3 = findViewById(R.id.consultant_name3);
        mConsultantAvatar = findViewById(R.id.consultant_avatar);
        mConsultantAvatar1 = findViewById(R.id.consultant_avatar1);
        mConsultantAvatar2 = findViewById(R.id.consultant_avatar2);
        mCommentsContentTv = findViewById(R.id.comments_content_tv);
        mTvBrowse = findViewById(R.id.tv_browse);
        mTvComment = findViewById(R.id.tv_comment);
        mTvSpot = findViewById(R.id.tv_spot);
        mTvCommentList = findViewById(R.id.tv_comment_list);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mSendMessage = findViewById(R.id.et_send);
        mBtnSpot = findViewById(R.id.btn_spot);
        mBtnSpot.setOnClickListener(this);
        mIvSort = findViewById(R.id.iv_sort);
        mIvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked toggle: with mType "" a tap sets "likes" and labels the button "按时间",
                // offering the other order; a second tap restores "" and "按热度". Each tap refetches
                // the list in the new order.
                if (TextUtils.isEmpty(mType)){
                    mType="likes";
                    mIvSort.setText("按时间");
                }else {
                    mType="";
                    mIvSort.setText("按热度");
                }
                getConsultingExampleData();
            }
        });

    }

    @Override
    protected void initData() {
        mTvTitle.setText(mCommentsBean.getTitle());
        mCardContentTv.setText(mCommentsBean.getContent());
        // getComment_by() is dereferenced here and below without a check, so the passed bean must
        // carry a commenter.
        mConsultantName1.setText("咨询师: "+mCommentsBean.getComment_by().getName());
        mConsultantName2.setText("TO  "+mCommentsBean.getComment_by().getName());
        mConsultantName3.setText("HI,我是"+mCommentsBean.getComment_by().getName());
        // With an empty avatar URL no image is loaded, and all three avatar views keep whatever
        // the layout gives them.
        if (!TextUtils.isEmpty(mCommentsBean.getComment_by().getAvatar())){
            GlideUtil.setImage(getContext(),mConsultantAvatar,mCommentsBean.getComment_by().getAvatar());
            GlideUtil.setImage(getContext(),mConsultantAvatar1,mCommentsBean.getComment_by().getAvatar());
            GlideUtil.setImage(getContext(),mConsultantAvatar2,mCommentsBean.getComment_by().getAvatar());
        }
        mCommentsContentTv.setText(mCommentsBean.getComment());
        getConsultingExampleData();
        mSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; returning false in every case lets the editor's
                // default action handling still run.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEND:
                        // Posts the trimmed text, if any, with empty belong_to and comment_id.
                        if (!TextUtils.isEmpty(mSendMessage.getText().toString().trim())) {
                            sendMessage(mSendMessage.getText().toString().trim(),"","");
                        }
                        // The keyboard is hidden on send even when the text was blank and nothing
                        // was posted.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 获取咨询案例详情及评论
     */
    public void getConsultingExampleData() {
        // The numeric id is turned into a string by concatenation; the same is done in sendMessage
        // and the like request.
        AppNetApi.getConsultingExampleData(mType, mCommentsBean.getId()+"", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Failures show a short notice, and the counts and list keep their previous values.
                String message = e.getMessage();
                Toast.makeText(ConsultExampleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ConsultExampleBean consultExampleBean = GsonUtils.jsonToBean(response, ConsultExampleBean.class);
                // A response whose code is not 200 is ignored without a notice, leaving the counts
                // and list as they were.
                if (consultExampleBean.getCode() == 200) {
                    // Each count is passed to NumUtils.formatBigNum as its string form; the
                    // comment count is shown twice, here and with the "评论" prefix below.
                    mTvBrowse.setText(NumUtils.formatBigNum(consultExampleBean.getConsulting().getViews()+""));
                    mTvComment.setText(NumUtils.formatBigNum(consultExampleBean.getConsulting().getComments()+""));
                    mTvSpot.setText(NumUtils.formatBigNum(consultExampleBean.getConsulting().getLikes()+""));
                    mTvCommentList.setText("评论"+NumUtils.formatBigNum(consultExampleBean.getConsulting().getComments()+""));
                    // Replaces the adapter's data with the fetched comments in the order the
                    // server returned for mType.
                    adapter.setData(consultExampleBean.getComments());

                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMessage(String content,String belong_to,String comment_id) {
        // belong_to and comment_id are passed through unchanged; the editor's send action always
        // supplies both as empty strings.
        AppNetApi.addConsultationComment(content,belong_to,comment_id,  mCommentsBean.getId()+"", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
                Toast.makeText(ConsultExampleActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                // On success the list is refetched so the new comment and counts appear, and the
                // input is cleared; on failure the text stays in the box.
                if (baseBean.code == 200) {
                    getConsultingExampleData();
                    mSendMessage.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_spot:
                // The request carries only the example id, not whether this is a like or an
                // unlike, so the icon follows the local isSpot flag rather than state read from
                // the server.
                AppNetApi.consultingSetLike(mCommentsBean.getId()+"", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A failed like request shows no notice and leaves the icon unchanged.
                        String message = e.getMessage();
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (baseBean.code == 200) {
                            isSpot=!isSpot;
                            mBtnSpot.setImageResource(isSpot?R.drawable.icon_yes_spot:R.drawable.icon_btn_spot);
                        }
                    }
                });
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
