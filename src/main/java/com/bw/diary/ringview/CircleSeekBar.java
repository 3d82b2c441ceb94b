/*
 * Each setter stores its value and calls invalidate. onDraw rebuilds the geometry from the current
 * size on every pass, so the ring follows size and padding changes without extra state.
 */
package com.bw.diary.ringview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度: a ring in the unreached colour with the part cur / max (max 100 unless set) drawn in
 * the reached colour clockwise from the top.
 */
public class CircleSeekBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mMaxProcess = 100;
    private float mCurProcess;
    private int mReachedColor = 0xFF9C8CFF;
    private int mUnreachedColor = 0xFFEEEEEE;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCurProcess(float curProcess) {
        mCurProcess = curProcess;
        invalidate();
    }

    public void setMaxProcess(float maxProcess) {
        mMaxProcess = maxProcess;
        invalidate();
    }

    public void setReachedColor(int color) {
        mReachedColor = color;
        invalidate();
    }

    public void setUnreachedColor(int color) {
        mUnreachedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        // The stroke is a tenth of the shorter side, and the radius leaves half a stroke inside
        // the box because the stroke is centred on the arc. A 200 px square gives stroke 20 and
        // radius 90, so the outer edge lands on the box.
        float stroke = size / 10;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float radius = (size - stroke) / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mUnreachedColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mMaxProcess > 0 && mCurProcess > 0) {
            mPaint.setColor(mReachedColor);
            // -90 starts the arc at twelve o'clock, and the value is capped at max. So cur 30 of
            // 100 sweeps 108°, and anything above max draws the full ring; the max > 0 check keeps
            // the division from being by zero.
            canvas.drawArc(mOval, -90, 360 * Math.min(mCurProcess, mMaxProcess) / mMaxProcess, false, mPaint);
        }
    }
}
