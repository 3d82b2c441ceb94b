/*
 * Holder for indicator views; its nested view registers itself with a PageIndicatorHelper in its
 * constructor, passes the list and page width on through setRecyclerView and setPageColumn, and
 * stores page and total in onPageSelected before measuring and drawing a centred dot row.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.widget.Snaprecycleview.GravityPageChangeListener;
import com.bw.diary.widget.Snaprecycleview.PageIndicatorHelper;

/**
 * Page indicators for paged RecyclerViews.
 */
public final class SnapRecycleViewIndicator {

    private SnapRecycleViewIndicator() {
    }

    /**
     * A row of dots, one per page of a paged horizontal list, the shown page's dot dark.
     * In XML: com.bw.diary.widget.SnapRecycleViewIndicator$CircleRecyclerPageIndicator.
     */
    public static class CircleRecyclerPageIndicator extends View implements GravityPageChangeListener {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final PageIndicatorHelper mHelper = new PageIndicatorHelper();
        private final float mDensity;
        private int mPage;
        private int mTotal;

        public CircleRecyclerPageIndicator(Context context) {
            this(context, null);
        }

        public CircleRecyclerPageIndicator(Context context, AttributeSet attrs) {
            super(context, attrs);
            mDensity = getResources().getDisplayMetrics().density;
            mHelper.setOnPageChangeListener(this);
        }

        public void setRecyclerView(RecyclerView recyclerView) {
            mHelper.setRecyclerView(recyclerView);
        }

        public void setPageColumn(int column) {
            mHelper.setPageColumn(column);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int currentRow, int currentPage, int totalPage) {
            mPage = currentPage;
            mTotal = totalPage;
            // Width depends on the page total, so a new total needs a new measure.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 12dp per page wide and 8dp tall; before any onPageSelected the total is 0, so a
            // wrap-content width measures 0 and nothing is drawn.
            setMeasuredDimension(resolveSize((int) (mTotal * 12 * mDensity), widthMeasureSpec),
                    resolveSize((int) (8 * mDensity), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float step = 12 * mDensity;
            // First dot centre, putting the (total - 1) steps between centres in the middle; e.g.
            // density 1, total 3 and width 36 give centres 6, 18 and 30, each dot with a 3dp
            // radius.
            float start = (getWidth() - mTotal * step + step) / 2f;
            for (int i = 0; i < mTotal; i++) {
                mPaint.setColor(i == mPage ? 0xFF666666 : 0xFFDDDDDD);
                canvas.drawCircle(start + i * step, getHeight() / 2f, 3 * mDensity, mPaint);
            }
        }
    }
}
