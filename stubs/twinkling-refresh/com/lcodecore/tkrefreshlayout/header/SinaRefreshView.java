/*
 * Stand-in for TwinklingRefreshLayout's SinaRefreshView (com.lcodecore:tkrefreshlayout), a
 * replacement written for this project: an arrow and a hint while pulling, a spinner while
 * refreshing.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends LinearLayout implements IHeaderView {

    private final ImageView mArrow;
    private final ProgressBar mProgress;
    private final TextView mText;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        mArrow = new ImageView(context);
        addView(mArrow, new LayoutParams(size, size));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setPadding(size / 2, 0, 0, 0);
        mText.setText("下拉刷新");
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setArrowResource(int resId) {
        mArrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        mArrow.setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mArrow.setRotation(fraction >= 1f ? 180f : 0f);
        mText.setText(fraction >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mArrow.setVisibility(GONE);
        mProgress.setVisibility(VISIBLE);
        mText.setText("正在刷新");
    }

    @Override
    public void onFinish() {
        mProgress.setVisibility(GONE);
        mArrow.setVisibility(VISIBLE);
        mArrow.setRotation(0f);
        mText.setText("下拉刷新");
    }
}
