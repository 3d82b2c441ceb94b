/*
 * Shows the second page of the letter-writing guide. The receiver id and name are taken from the
 * intent and forwarded to LetterGuideActivity3 when next is tapped. The text is a plain line
 * followed by one span that is styled bold and dark without any click action. The back button is
 * handled by the activity's own onClick.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;

public class LetterGuideActivity2 extends AppActivity {

    private RelativeLayout mRlBack;

    private AppCompatTextView guide_content;
    private String mReceiverId, mReceiverName;

    public static void start(Context context, String receiverId, String receiverName) {
        Intent intent = new Intent(context, LetterGuideActivity2.class);
        intent.putExtra("receiverId", receiverId);
        intent.putExtra("receiverName", receiverName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.letter_guide2_activity;
    }

    @Override
    protected void initView() {
        mReceiverId = getIntent().getStringExtra("receiverId");
        mReceiverName = getIntent().getStringExtra("receiverName");

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        guide_content = findViewById(R.id.guide_content);

        guide_content.append("小小的邮票，暖暖的问候。\n上百枚数量，创意性设计，");

        SpannableString spannableString1 = new SpannableString("汇聚来自五湖四海的关心与倾诉。");
        // The ClickableSpan only restyles the phrase; its onClick does nothing.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the common_333333 color and bold type, and removes the underline a
                // clickable span gets by default.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, 0, spannableString1.length(), 28);


        guide_content.append(spannableString1);


        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same receiver id and name to the next guide step.
                LetterGuideActivity3.start(v.getContext(), mReceiverId, mReceiverName);
            }
        });

    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The back button is the only view wired to this listener, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
                break;
            }
        }
    }
}
