/*
 * Displays a single letter whose sender, recipient, text and sender mobile all come in as intent
 * extras from start(); no network request is made. initView reads the extras into fields and
 * initData writes them into the views, so initData relies on initView having run first. The reply
 * button follows the same once-per-user guide rule as the email list: the first tap opens
 * LetterGuideActivity1 and stores a flag, later taps open EmailSettleStampActivity for the
 * sender's mobile.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.UserHelper;

public class FromLetterActivity extends AppActivity {
    private String name = "";
    private String mobile = "";
    private String reName = "";
    private String content = "";
    private TextView sendName;
    private TextView recipientName;
    private TextView tVContent;

    public static void start(Context context, String name,String reName,String content,String mobile) {
        Intent intent = new Intent(context, FromLetterActivity.class);
        intent.putExtra("reName", reName);
        intent.putExtra("name", name);
        intent.putExtra("content", content);
        intent.putExtra("mobile", mobile);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        mobile = getIntent().getStringExtra("mobile");
        reName = getIntent().getStringExtra("reName");
        sendName = findViewById(R.id.send_name) ;
        recipientName = findViewById(R.id.recipient_name) ;
        tVContent = findViewById(R.id.tv_content);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.reply_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key holds the logged-in user's mobile, so the guide is shown once per
                // account; an empty value means not yet seen.
                String isfirst = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), "");
                if (TextUtils.isEmpty(isfirst)){
                    LetterGuideActivity1.start(getContext(),mobile,CommonUtils.getStr(name,"亲爱的陌生人"));
                    // The flag is saved as soon as the guide is opened, so the next reply goes
                    // straight to the stamp screen.
                    SPUtils.saveData(App.context , "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                }else {
                    EmailSettleStampActivity.start(getContext(),mobile,CommonUtils.getStr(name,"亲爱的陌生人"));
                }
            }
        });
    }

    @Override
    protected void initData() {
        sendName.setText("来自"+CommonUtils.getStr(name,"亲爱的陌生人")+"的信");
        // The recipient name is shown as passed in, with no fallback text.
        recipientName.setText("敬爱的"+reName);
        tVContent.setText(content);
        // Lets the content TextView scroll on its own, so long letters can be read in full inside
        // a fixed-height view.
        tVContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.from_letter_activity;
    }
}
