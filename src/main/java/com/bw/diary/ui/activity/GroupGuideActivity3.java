/*
 * Third and last screen of the group guide. It shows one styled paragraph and closes the guide
 * from its next button. The text is appended as plain runs around a single bold, colored,
 * non-underlined span. On next, it logs an analytics click, asks ActivityManager to finish
 * GroupGuideActivity1 and GroupGuideActivity2, and then finishes itself. The back row finishes
 * only this screen.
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
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.utils.PointEvent;

public class GroupGuideActivity3 extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupGuideActivity3.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RelativeLayout mRlBack;
    private AppCompatTextView guide_content;

    @Override
    protected int getLayoutId() {
        return R.layout.group_guide3_activity;
    }

    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        guide_content = findViewById(R.id.guide_content);
        guide_content.append("人生舞台上，我们如约登场，却没有方向。\n演技可以在日复一日的");
        SpannableString span = new SpannableString("训练中被打磨，");
        // This span is styled the same way as the spans in step two. Only its drawing hook
        // matters, because onClick is empty.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }

        };
        // The span covers the whole phrase from 0 to its length.
        span.setSpan(clickableSpan, 0, span.length(), 28);
        guide_content.append(span);

        guide_content.append("而内心的迷茫又该向谁诉说？\n也许你需要的，不是所谓的《演员的自我修养》，而是一本《心灵成长指南手册》。");

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_THIRD");
                // The earlier steps are finished here because neither step closes itself when
                // moving forward. This lets the next button remove the whole guide at once.
                ActivityManager.getInstance().finishActivity(GroupGuideActivity1.class);
                ActivityManager.getInstance().finishActivity(GroupGuideActivity2.class);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Each step logs its own back event name, so back taps can be told apart per step.
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_BACK_3");
                finish();
                break;
        }
    }
}
