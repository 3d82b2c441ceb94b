/*
 * Ring progress view: onDraw strokes a full track circle inside the padding, then an arc for
 * current out of max, starting at the top and sweeping clockwise; both setters only store a value
 * and invalidate.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度: a grey ring with the part current / max drawn over it clockwise from the top.
 */
public class MyCircleProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mCurrent;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void SetMax(int max) {
        mMax = max;
        invalidate();
    }

    public void SetCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the 4dp stroke so the stroke's outer edge stays inside the padding instead
        // of being clipped.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // Skipping a max of zero or less avoids dividing by it, and current above max is capped to
        // a full ring; e.g. max 100 and current 25 sweep 90 degrees from -90, the top.
        if (mMax > 0 && mCurrent > 0) {
            mPaint.setColor(0xFF9C8CFF);
            canvas.drawArc(mOval, -90, 360f * Math.min(mCurrent, mMax) / mMax, false, mPaint);
        }
    }
}
