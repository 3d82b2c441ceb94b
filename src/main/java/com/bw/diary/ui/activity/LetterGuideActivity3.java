/*
 * Shows the third guide screen for writing a letter and decides where to go next. The static start
 * method packs a receiver id and name into the Intent, and initView reads them back. initView also
 * builds the guide text with one styled inline phrase and wires the next button. With no receiver
 * id, next sends the user to find friends, asks ActivityManager to finish the first two guide
 * screens and finishes this one. With a receiver id, it goes straight to stamp selection for that
 * receiver.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;

public class LetterGuideActivity3 extends AppActivity {

    private RelativeLayout mRlBack;
    private AppCompatTextView guide_content;
    private String mReceiverId;
    private String mReceiverName;

    public static void start(Context context, String receiverId, String receiverName) {
        Intent intent = new Intent(context, LetterGuideActivity3.class);
        intent.putExtra("receiverId", receiverId);
        intent.putExtra("receiverName", receiverName);
        // Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.letter_guide3_activity;
    }

    @Override
    protected void initView() {
        mReceiverId = getIntent().getStringExtra("receiverId");
        mReceiverName = getIntent().getStringExtra("receiverName");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        guide_content = findViewById(R.id.guide_content);

        guide_content.append("你，有多久没写信了？\n不如逃离一次快节奏的生活方式吧，让我们用");
        // The middle phrase is appended as its own SpannableString so only it gets the styling
        // below; the text before and after it stays plain.
        SpannableString spannableString = new SpannableString("最质朴的方式");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the ClickableSpan link colour and underline, and the lines after
                // it override both. The phrase therefore draws bold in the common_333333 colour
                // with no underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), 28);
        guide_content.append(spannableString);
        guide_content.append("相连接彼此。");

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isEmpty covers both a missing extra, which reads back as null, and an empty id.
                if (TextUtils.isEmpty(mReceiverId)) {
                    FindFriendsActivity.start(v.getContext(), "1");
                    ActivityManager.getInstance().finishActivity(LetterGuideActivity1.class);
                    ActivityManager.getInstance().finishActivity(LetterGuideActivity2.class);
                    finish();
                } else {
                    // This screen is not finished on this branch, so it stays below the stamp
                    // screen.
                    EmailSettleStampActivity.start(v.getContext(), mReceiverId, mReceiverName);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        }
    }
}
