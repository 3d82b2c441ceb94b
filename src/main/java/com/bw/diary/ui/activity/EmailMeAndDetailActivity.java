/*
 * Shows the details of one letter exchange that arrives as a serialized LettersBean in the
 * launching Intent. initView reads the extra and binds the views, then initData fills them from
 * the first entry of the bean's letters list: date, sender name and avatar, receiver name, content
 * and a title built from the receiver name. Tapping the back row finishes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.EmailListBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

public class EmailMeAndDetailActivity extends AppActivity {
    private TextView mEmailContent;
    private TextView mTitle;
    private TextView mEmailTime;
    private EmailListBean.LettersBean mLettersBean;
    private ImageView ivEmail;
    private TextView mTvName;
    private TextView mEmailToName;
    private RelativeLayout mRlBack;
    private CircleImageView mHeardTv;

    /**
     * The bean is stored under "lettersBean", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, EmailListBean.LettersBean bean) {
        Intent intent = new Intent(context, EmailMeAndDetailActivity.class);
        intent.putExtra("lettersBean", bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_details;
    }

    @Override
    protected void initView() {
        // initView must run before initData, because initData reads mLettersBean, which is set
        // here.
        mLettersBean = (EmailListBean.LettersBean) getIntent().getSerializableExtra("lettersBean");
        mEmailTime = findViewById(R.id.email_time);
        mEmailContent = findViewById(R.id.email_content);
        ivEmail = findViewById(R.id.iv_email);
        mTvName = findViewById(R.id.tv_name);
        mEmailToName = findViewById(R.id.email_to_name);
        mRlBack = findViewById(R.id.rl_back);
        mHeardTv = findViewById(R.id.heard_tv);
        mTitle = findViewById(R.id.tv_title);
        mRlBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the first letter in the list is shown. When the list is null, every view keeps its
        // layout default.
        if (mLettersBean.letters != null) {
            String time = CommonUtils.getStr(mLettersBean.letters.get(0).updateTime);
            // Keeps the first 10 characters and turns dashes into dots. Strings shorter than 10
            // characters are shown unchanged.
            if (time.length() >= 10) {
                time = time.substring(0, 10).replace("-", ".");
            }
            mEmailTime.setText(time);
            // CommonUtils.getStr is given "亲爱的陌生人" as the fallback name, and the same fallback is
            // used for the receiver in the two lines below.
            mTvName.setText(CommonUtils.getStr(mLettersBean.letters.get(0).senderUser.name, "亲爱的陌生人"));
            GlideUtil.setImage(mHeardTv, CommonUtils.getStr(mLettersBean.letters.get(0).senderUser.avatar), R.drawable.mine_detaful_head);
            mEmailToName.setText("TO  " + CommonUtils.getStr(mLettersBean.letters.get(0).receiverUser.name, "亲爱的陌生人"));
            mEmailContent.setText(CommonUtils.getStr(mLettersBean.letters.get(0).letter.content));
            // The screen title repeats the receiver name with the same fallback text as the "TO"
            // line.
            mTitle.setText("与" + CommonUtils.getStr(mLettersBean.letters.get(0).receiverUser.name, "亲爱的陌生人") + "的通讯详情");
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back row gets this listener in initView, so any other view id is ignored.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
