/*
 * Draws an on/off switch and keeps its state. A tap reaches performClick because the view is
 * clickable, and performClick flips the state through setChecked, which redraws and notifies the
 * listener only when the value really changes. onMeasure asks for 46 × 28 dp, and onDraw sizes
 * track and thumb from the padded height, so the drawing follows whatever size the parent grants.
 */
package com.bw.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a rounded track with a round thumb, green and to the right when on. A tap flips it;
 * every change of state reaches the listener.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Makes View's touch handling turn a tap into performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value again returns here: no redraw and no listener call.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent fixes the size or allows less; at
        // density 2 the switch asks for 92 × 56 px.
        setMeasuredDimension(resolveSize((int) (46 * mDensity), widthMeasureSpec),
                resolveSize((int) (28 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + height);
        mPaint.setColor(mChecked ? 0xFF4CD964 : 0xFFE5E5E5);
        // A corner radius of half the height turns both ends of the track into semicircles.
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        // The thumb is inset 2 dp and centred one half-height from the end, in the middle of that
        // semicircle; at height 56 and density 2 its radius is 24.
        float radius = height / 2 - 2 * mDensity;
        float cx = mChecked ? mRect.right - height / 2 : mRect.left + height / 2;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, mRect.centerY(), radius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}
