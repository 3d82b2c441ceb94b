/*
 * Draws a centred row of page marks for a ViewPager2 and moves a highlighted mark as it scrolls.
 * setViewPager registers one callback, dropping it from any earlier pager, and its onPageScrolled
 * maps the adapter position to a real page and keeps a drag fraction. onMeasure sizes the row from
 * count and type; onDraw paints every mark in the normal colour, then one more in the selected
 * colour at position plus fraction.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page indicator under a banner: one short bar (type 0) or dot (other types) per page, the
 * current page's drawn in the strong colour. A looping banner's extra edge pages are mapped to
 * the real ones.
 */
public class MyViewPagerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private ViewPager2 mViewPager;
    private int mCount;
    private int mPosition;
    private float mOffset;
    private boolean mSlide;
    private int mType;
    private int mNormalColor = 0x80FFFFFF;
    private int mSelectedColor = 0xFFFFFFFF;

    private final ViewPager2.OnPageChangeCallback mCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = realPosition(position);
            // The fraction is kept only in slide mode and never on the last real page, so the
            // highlight cannot move past the last mark.
            mOffset = mSlide && mPosition < mCount - 1 ? positionOffset : 0;
            invalidate();
        }
    };

    public MyViewPagerIndicator(Context context) {
        this(context, null);
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager2 viewPager, int count) {
        setViewPager(viewPager, count, false);
    }

    /**
     * Follows viewPager's pages; count is the number of real pages. With slide the mark moves
     * along while a page is dragged, else it jumps when the page changes.
     */
    public void setViewPager(ViewPager2 viewPager, int count, boolean slide) {
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mCallback);
        }
        mViewPager = viewPager;
        mCount = count;
        mSlide = slide;
        // Computed after mViewPager is set so realPosition checks the new pager's adapter.
        mPosition = realPosition(viewPager.getCurrentItem());
        mOffset = 0;
        viewPager.registerOnPageChangeCallback(mCallback);
        // Width depends on count, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /** Dark marks, for banners on a light background. */
    public void setColor() {
        mNormalColor = 0x1A000000;
        mSelectedColor = 0xFF9C8CFF;
        invalidate();
    }

    /** 0: bars, else dots. */
    public void setType(int type) {
        mType = type;
        requestLayout();
        invalidate();
    }

    /**
     * An adapter holding more items than count is treated as a looping banner with one extra page
     * in front, e.g. count 3 maps positions 0 to 4 to 2, 0, 1, 2, 0; the double modulo keeps
     * negative values in range. A count of zero or less returns 0 before any modulo.
     */
    private int realPosition(int position) {
        if (mCount <= 0) {
            return 0;
        }
        RecyclerView.Adapter<?> adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter != null && adapter.getItemCount() > mCount) {
            return ((position - 1) % mCount + mCount) % mCount;
        }
        return position % mCount;
    }

    private float itemWidth() {
        return (mType == 0 ? 12 : 6) * mDensity;
    }

    private float gap() {
        return 5 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * (itemWidth() + gap())) + getPaddingLeft() + getPaddingRight();
        int height = (int) (6 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float step = itemWidth() + gap();
        // The row is count steps minus one trailing gap wide, so this centres it; e.g. density 2
        // with bars gives step 34 and a 92px row starting at (width - 92) / 2.
        float start = (getWidth() - mCount * step + gap()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setColor(mNormalColor);
        for (int i = 0; i < mCount; i++) {
            drawItem(canvas, start + i * step, cy);
        }
        mPaint.setColor(mSelectedColor);
        drawItem(canvas, start + (mPosition + mOffset) * step, cy);
    }

    private void drawItem(Canvas canvas, float left, float cy) {
        // Bars are 12dp by 3dp and dots 6dp square; a corner radius of half the height rounds the
        // ends, so a dot becomes a circle.
        float half = (mType == 0 ? 1.5f : 3f) * mDensity;
        mRect.set(left, cy - half, left + itemWidth(), cy + half);
        canvas.drawRoundRect(mRect, half, half, mPaint);
    }
}
