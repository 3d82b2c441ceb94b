/*
 * Lays out a vertical RecyclerView as a wheel picker. onMeasure makes the view exactly MAX_ITEM
 * rows high, using the height of item 0 as the row height for every item. It then pads the top and
 * bottom so that the first and last items can reach the middle row. After every layout and scroll,
 * scaleChildren shrinks and fades each child by its distance from the centre. The
 * LinearSnapHelper, attached when the view joins a window, settles scrolling on the nearest item,
 * and each time scrolling goes idle the listener gets the position of that item.
 */
package com.bw.diary.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚轮选择: a vertical list three items high whose middle item is the picked one. Items shrink
 * and fade away from the middle, a fling comes to rest on an item, and the listener hears the
 * picked position whenever the list stops.
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Rows visible at once. An odd count puts one row exactly in the middle; with 3, the padding
     * is one row height on each side.
     */
    private static final int MAX_ITEM = 3;

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    /**
     * Set in onAttachedToWindow. Until then onMeasure falls back to the default measuring.
     */
    private RecyclerView mRecyclerView;
    private OnPickerListener mListener;

    private PickerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    /**
     * Returns the adapter position of the view the snap helper would settle on, which is the child
     * nearest the centre. Returns 0 when no child is laid out, so an empty list also reports 0.
     */
    public int getPickedPosition() {
        View view = mSnapHelper.findSnapView(this);
        return view == null ? 0 : getPosition(view);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Children are drawn into the padding, so the rows above and below the middle stay
        // visible.
        view.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getItemCount() == 0 || mRecyclerView == null) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Measures a view for position 0 and gives it back to the recycler. Its decorated height,
        // margins included, becomes the row height.
        View item = recycler.getViewForPosition(0);
        measureChildWithMargins(item, 0, 0);
        int itemHeight = getDecoratedMeasuredHeight(item);
        recycler.recycleView(item);
        // Example: itemHeight 100 with MAX_ITEM 3 gives padding 100 on each side. In a 300-high
        // view, the first item then centres at 150, the middle.
        int padding = itemHeight * (MAX_ITEM - 1) / 2;
        // Padding is only written when it differs from the wanted value.
        if (mRecyclerView.getPaddingTop() != padding || mRecyclerView.getPaddingBottom() != padding) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), padding, mRecyclerView.getPaddingRight(), padding);
        }
        // Width is the spec's size whatever its mode. Height is always MAX_ITEM rows.
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), itemHeight * MAX_ITEM);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Rescaling happens after the base class has moved the children, so it sees their new
        // positions.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports on every change to idle. The listener is skipped when none is set.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            mListener.onPicked(mRecyclerView, getPickedPosition());
        }
    }

    private void scaleChildren() {
        float middle = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // away is the distance from the centre as a fraction of the view height, capped at 1.
            // Max(1, height) avoids division by zero before the view has a height. Example: height
            // 300, middle 150, a child centred at 50 gives away = 100/300 ≈ 0.33, so scale 0.8 and
            // alpha 0.6.
            float away = Math.min(1, Math.abs(center - middle) / Math.max(1, getHeight()));
            child.setScaleX(1 - away * 0.6f);
            child.setScaleY(1 - away * 0.6f);
            // Alpha falls faster than scale: at away 0.5 the scale is 0.7 but the alpha is 0.4.
            child.setAlpha(1 - away * 1.2f);
        }
    }

    /**
     * The only way to create the manager, since its constructor is private. It carries just the
     * context.
     */
    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext);
        }
    }

    /**
     * Gets the RecyclerView and the picked adapter position each time scrolling stops.
     */
    public interface OnPickerListener {
        void onPicked(RecyclerView recyclerView, int position);
    }
}
