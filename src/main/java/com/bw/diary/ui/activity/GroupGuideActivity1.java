/*
 * First page of the group guide: it builds the guide text by appending a plain part, a bold styled
 * span and a second plain part in that order, then wires the next and back buttons. Next logs a
 * click event and opens GroupGuideActivity2 while this page stays on the back stack. Back logs its
 * own event and finishes. The span is set up as a ClickableSpan, but its click handler does
 * nothing, so it serves only to draw the middle phrase in color and bold without an underline.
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
import com.bw.diary.utils.PointEvent;

public class GroupGuideActivity1 extends AppActivity {

    private RelativeLayout mRlBack;

    private AppCompatTextView guide_content;

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupGuideActivity1.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        // Sends the back button to onClick below, where the rl_back id is matched.
        mRlBack.setOnClickListener(this);
        guide_content = findViewById(R.id.guide_content);
        // Appends are cumulative, so this text, the span and the closing sentence must be added in
        // this order to read correctly.
        guide_content.append("细雨润物，花团丛生\n心剧场的点滴知识会");
        SpannableString str = new SpannableString("润泽你的心灵土壤，");
        // 实例一个ClickableSpan类,此对象继承自ClickableSpan
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override public void updateDrawState(TextPaint ds) {
                // The super call applies the default link color and underline, which the lines
                // after it replace with the fixed color, bold and no underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }

        };
        // 利用setSpan方法将ClickableSpan添加到spanned中并设置需要响应点击事件的文本.
        int gPosition = 0;
        // The span runs from 0 to the string's length, so it covers the whole middle phrase.
        str.setSpan(clickableSpan, gPosition, gPosition + str.length(), 28);
        guide_content.append(str);
        guide_content.append("给予其养分，播种下希望。\n也许更好的自己，就在这片沃土中悄然生长。");
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the next page opens, once for each tap.
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_FRIST");
                GroupGuideActivity2.start(v.getContext());
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            // Logged before finish so the back tap is recorded.
            PointEvent.newInstance().setClick("CK_GROUP_NOVICE_BACK_1");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_guide1_activity;
    }

    @Override
    protected void initData() {

    }
}
