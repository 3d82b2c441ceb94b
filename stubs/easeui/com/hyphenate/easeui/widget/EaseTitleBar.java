// Stand-in for EaseIMKit's EaseTitleBar: a replacement written for this project. It builds its
// own children: a back arrow on the left, the title in the middle, an image button on the right.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {
    private final TextView backView;
    private final TextView titleView;
    private final RelativeLayout rightLayout;
    private final ImageView rightImage;

    public interface OnBackPressListener {
        void onBackPress(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        // attrs only reaches the RelativeLayout constructor, so the title bar's own XML
        // attributes, such as its title or icons, are never read here, unlike EaseIMKit, where
        // they set the bar's title and images.
        super(context, attrs);
        int pad = dp(12);
        backView = new TextView(context);
        backView.setText("‹");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backView.setTextColor(Color.BLACK);
        backView.setPadding(pad, 0, pad, 0);
        backView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        addView(backView, lp);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
        rightLayout = new RelativeLayout(context);
        rightImage = new ImageView(context);
        rightLayout.setPadding(pad, 0, pad, 0);
        rightLayout.addView(rightImage, new LayoutParams(dp(24), dp(24)));
        ((LayoutParams) rightImage.getLayoutParams()).addRule(CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        addView(rightLayout, lp);
        setMinimumHeight(dp(48));
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        backView.setOnClickListener(listener == null ? null : listener::onBackPress);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightLayout.setOnClickListener(listener == null ? null : listener::onRightClick);
    }
}
