/*
 * Supplies a RecyclerView adapter whose holders are inner classes, so each holder reaches the
 * adapter's context, its attached RecyclerView and its click listeners. On every bind the holder
 * first makes itself the click listener of the item view and of each registered child id, and then
 * the subclass fills the views. A click is routed back by position, either to the item listener or
 * to the child listener keyed by the clicked view's id.
 */
package com.bw.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.action.ResourcesAction;

/**
 * RecyclerView adapter base. Its ViewHolder inflates a layout id and binds through onBindView;
 * item and child clicks reach the listeners set on the adapter.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ResourcesAction {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by view id, so putting an id again replaces its listener. Only ids registered before a
     * holder is bound get wired on that holder.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bindListeners();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept as the inflate parent for new holders and as the first argument handed to click
        // listeners. It is null again after detach.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Clicks on the view with this id inside any item go to the listener.
     */
    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(int id) {
            // Inflating against a parent without attaching lets the layout's layout_width and
            // layout_height become real params. Before the adapter is attached, a throwaway
            // FrameLayout stands in as the parent.
            this(LayoutInflater.from(getContext()).inflate(id,
                    mRecyclerView != null ? mRecyclerView : new FrameLayout(getContext()), false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        void bindListeners() {
            // Read at bind time, so a listener set later only reaches holders bound after that.
            // bindListeners runs again on every onBindViewHolder.
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                View child = findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // getLayoutPosition gives -1 (RecyclerView.NO_POSITION) while an item is being removed
            // or not yet laid out, so such clicks are dropped.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            // Any view other than the item view that gets here was registered in bindListeners
            // under its id, so the id finds its listener.
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
