/*
 * Base for a vertical picker wheel whose subclass draws each item. It keeps a copy of the data, a
 * selected index and a drag offset: moves shift the offset and step the selection each time it
 * passes half an item, release animates the offset back to zero, and onDraw places items around
 * the middle band from selection and offset.
 */
package com.bw.diary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: a vertical wheel showing three items with the selected one in the middle. Dragging
 * turns it, letting go settles on the nearest item and tells the listener. With circulation the
 * ends join up.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int VISIBLE_COUNT = 3;

    private final List<T> mData = new ArrayList<>();
    private int mSelected;
    private boolean mCirculation;
    private OnSelectedListener mListener;
    /** Drag distance of the wheel from its resting place, in px. */
    private float mOffset;
    private float mLastY;
    private int mSelectedBeforeDrag;
    private ValueAnimator mAnimator;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws one item in the band from top with the given height; closeness is 1 in the middle. */
    protected abstract void drawItem(Canvas canvas, T item, float top, float height, float closeness);

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Clamps the old selection into the new list; an empty list gives max(0, -1) = 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        invalidate();
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    public void setIsCirculation(boolean circulation) {
        mCirculation = circulation;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_COUNT;
    }

    /**
     * Returns -1 outside the list when not circular; circular positions wrap with a double modulo
     * that also handles negatives, e.g. size 5 and -1 give 4. Callers return early on empty data,
     * since a size of zero would divide by zero here.
     */
    private int index(int position) {
        if (!mCirculation) {
            return position >= 0 && position < mData.size() ? position : -1;
        }
        return (position % mData.size() + mData.size()) % mData.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float height = itemHeight();
        float center = (getHeight() - height) / 2f;
        // Runs from -2 to 2, one item more on each side than shown, so items sliding in during a
        // drag are drawn; closeness falls linearly to 0 one item height from the middle, e.g.
        // offset 20 with height 100 gives the middle item 0.8.
        for (int i = -VISIBLE_COUNT / 2 - 1; i <= VISIBLE_COUNT / 2 + 1; i++) {
            int index = index(mSelected + i);
            if (index < 0) {
                continue;
            }
            float top = center + i * height + mOffset;
            drawItem(canvas, mData.get(index), top, height, Math.max(0, 1 - Math.abs(top - center) / height));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty() || !isEnabled()) {
            return false;
        }
        float height = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running settle so it does not keep overwriting the offset the new drag
                // starts from.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mSelectedBeforeDrag = mSelected;
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down past half an item selects the previous one and pulls the offset
                // back by an item height, e.g. height 100 and offset 130 become one item up with
                // offset 30; at a non-circular end the clamp below holds the wheel at half an
                // item.
                while (mOffset > height / 2 && index(mSelected - 1) >= 0) {
                    mSelected = index(mSelected - 1);
                    mOffset -= height;
                }
                while (mOffset < -height / 2 && index(mSelected + 1) >= 0) {
                    mSelected = index(mSelected + 1);
                    mOffset += height;
                }
                mOffset = Math.max(-height / 2, Math.min(height / 2, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    private void settle() {
        mAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        // The listener fires at release while the settle animation is still running, and only if
        // the selection differs from the one at the start of the drag; setSelectedPosition never
        // fires it.
        if (mSelected != mSelectedBeforeDrag && mListener != null) {
            mListener.onSelected(this, mSelected);
        }
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }
}
