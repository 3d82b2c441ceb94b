/*
 * Part of the stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), a replacement written
 * for this project: one wheel of values. Five rows show; the middle one is the choice, drawn in the
 * centre colour between two divider lines. Dragging turns the wheel, release snaps to a row.
 */
package com.bigkoo.pickerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class WheelView extends View {

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private List<String> mItems = new ArrayList<>();
    private String mLabel = "";
    private boolean mCenterLabelOnly = true;
    private int mCenterColor, mOutColor;
    private float mLineSpacing = 1.6f;
    private int mXOffset;
    private int mCurrent;
    private float mScroll;
    private float mLastY;
    private OnItemSelectedListener mListener;

    WheelView(Context context) {
        super(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setStyle(float textSizePx, int centerColor, int outColor, int dividerColor, float lineSpacing,
                  String label, boolean centerLabelOnly, int xOffset) {
        mTextPaint.setTextSize(textSizePx);
        mCenterColor = centerColor;
        mOutColor = outColor;
        mDividerPaint.setColor(dividerColor);
        mLineSpacing = lineSpacing;
        mLabel = label != null ? label : "";
        mCenterLabelOnly = centerLabelOnly;
        mXOffset = xOffset;
        requestLayout();
    }

    void setItems(List<String> items) {
        mItems = items;
        mCurrent = Math.max(0, Math.min(mCurrent, items.size() - 1));
        invalidate();
    }

    void setCurrentItem(int index) {
        mCurrent = Math.max(0, Math.min(index, mItems.size() - 1));
        mScroll = 0;
        invalidate();
    }

    int getCurrentItem() {
        return mCurrent;
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return mTextPaint.getTextSize() * mLineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = mCurrent + i;
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float y = centerY + i * row + mScroll;
            boolean center = Math.abs(y - centerY) < row / 2;
            mTextPaint.setColor(center ? mCenterColor : mOutColor);
            String text = mItems.get(index) + (center || !mCenterLabelOnly ? mLabel : "");
            canvas.drawText(text, getWidth() / 2f + mXOffset, y + baseline, mTextPaint);
        }
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mDividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScroll += event.getY() - mLastY;
                mLastY = event.getY();
                float row = rowHeight();
                while (mScroll > row / 2 && mCurrent > 0) {
                    mScroll -= row;
                    mCurrent--;
                }
                while (mScroll < -row / 2 && mCurrent < mItems.size() - 1) {
                    mScroll += row;
                    mCurrent++;
                }
                invalidate();
                return true;
            // Release only animates back to the current row and reports it at once, even after a
            // tap that changed nothing; the library's wheel flings with inertia and reports the
            // item once scrolling stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ValueAnimator snap = ValueAnimator.ofFloat(mScroll, 0).setDuration(150);
                snap.addUpdateListener(a -> {
                    mScroll = (Float) a.getAnimatedValue();
                    invalidate();
                });
                snap.start();
                if (mListener != null) {
                    mListener.onItemSelected(mCurrent);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
