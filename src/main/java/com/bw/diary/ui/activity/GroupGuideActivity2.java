/*
 * Second screen of a three-step group guide. It builds a styled paragraph in the guide text view
 * and leads on to the third screen. initView appends plain runs and SpannableStrings in order, so
 * the order of the append calls is the order of the paragraph. Each span covers its whole phrase
 * and draws it bold in the common_333333 color with no underline. The next button logs an
 * analytics click and opens GroupGuideActivity3, while the back row logs its own click and
 * finishes only this screen.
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

public class GroupGuideActivity2 extends AppActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, such as an Application, because
     * Android requires a new task when an activity is started from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupGuideActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RelativeLayout mRlBack;

    private AppCompatTextView guide_content;

    @Override
    protected int getLayoutId() {
        return R.layout.group_guide2_activity;
    }

    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // The activity itself is the listener, and its onClick below routes the back row by id.
        mRlBack.setOnClickListener(this);
        guide_content = findViewById(R.id.guide_content);
        guide_content.append("心剧场不仅为你呈现");
        SpannableString span = new SpannableString("酸甜苦辣的人间故事，");
        // The ClickableSpan is used only for its updateDrawState hook. Its onClick is empty, so
        // tapping an emphasized phrase does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // This replaces the default ClickableSpan link look with dark bold text and no
                // underline.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }

        };
        // The range 0 to span.length() styles every character of the phrase, and the same range is
        // used for each span below.
        span.setSpan(clickableSpan, 0, span.length(), 28);
        guide_content.append(span);

        guide_content.append("也早已备好");

        SpannableString span2 = new SpannableString("百治百灵的心灵能量");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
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
        span2.setSpan(clickableSpan2, 0, span2.length(), 28);
        guide_content.append(span2);

        guide_content.append("为你化毒疗伤。\n你将扮演剧中角色，通过一次次选择，解开TA的心结，收获一剂剂");

        SpannableString span3 = new SpannableString("灵药良方。");
        ClickableSpan clickableSpan3 = new ClickableSpan() {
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
        span3.setSpan(clickableSpan3, 0, span3.length(), 28);
        guide_content.append(span3);


        // This screen is not finished here, so it stays on the back stack under step three.
        // GroupGuideActivity3 later closes it through ActivityManager.
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_SECOND");
                GroupGuideActivity3.start(view.getContext());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only rl_back has a case, so any other id passed here falls through without action.
        switch (view.getId()) {
            case R.id.rl_back:
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_BACK_2");
                finish();
                break;
        }
    }
}
