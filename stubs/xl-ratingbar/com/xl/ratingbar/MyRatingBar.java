/*
 * Stand-in for MyRatingBar (com.xl.ratingbar), a replacement written for this project: a row of
 * starCount stars, the first `star` of them filled (fractions fill part of a star). When touchable,
 * tapping or dragging sets whole stars and reports them; "empty" lets the rating go down to 0.
 */
package com.xl.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float ratingCount);
    }

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mDefaultSize;
    private final float mSpacing;
    private int mStarCount = 5;
    private float mStar;
    private boolean mEmpty = true;
    private boolean mTouchable;
    private OnRatingChangeListener mListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultSize = 24 * density;
        mSpacing = 6 * density;
        mFillPaint.setColor(0xFFFFB400);
        mEmptyPaint.setColor(0xFFE0E0E0);
    }

    public void setStarCount(int starCount) {
        mStarCount = Math.max(1, starCount);
        requestLayout();
        invalidate();
    }

    public void setStar(float star) {
        mStar = Math.max(0, Math.min(star, mStarCount));
        invalidate();
    }

    public void setEmpty(boolean empty) {
        mEmpty = empty;
    }

    public void setmTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private float starSize() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h : mDefaultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) mDefaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = h - getPaddingTop() - getPaddingBottom();
        int w = (int) (mStarCount * size + (mStarCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        buildStar(size);
        for (int i = 0; i < mStarCount; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(mStarPath, mEmptyPaint);
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(mStarPath, mFillPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star filling a size x size square. */
    private void buildStar(float size) {
        mStarPath.reset();
        float c = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle)), y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int star = (int) Math.ceil(x / (starSize() + mSpacing));
            star = Math.max(mEmpty ? 0 : 1, Math.min(star, mStarCount));
            if (star != mStar) {
                mStar = star;
                invalidate();
                if (mListener != null) {
                    mListener.onRatingChange(this, star);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
