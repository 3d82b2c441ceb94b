/*
 * Gives a RecyclerView's rows click and long-click listeners without touching the adapter. A
 * child-attach listener hands each row the shared handlers as it attaches. Those handlers turn the
 * row view back into an adapter position before calling the user's listener. A static weak map
 * keeps one instance per RecyclerView, so repeated addTo calls reuse it and share its listeners.
 */
package com.bw.diary.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click and long-click listeners for a RecyclerView, set on each row as it attaches.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * Values are weak references because the instance is reachable from the RecyclerView through
     * its attach listener. A strong value would keep the weak key reachable, so the entry would
     * never be dropped.
     */
    private static final Map<RecyclerView, WeakReference<ItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mOnClickListener = v -> {
        // The position is read at click time, so it reflects moves and removals since binding.
        // NO_POSITION, as during a removal, is ignored.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
        }
    };

    private final View.OnLongClickListener mOnLongClickListener = v -> {
        int position = mRecyclerView.getChildAdapterPosition(v);
        // Returns false when there is no listener or position, so the long press is not consumed.
        return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                && mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Handlers are set only if a listener exists at attach time. Rows already attached
                // when a listener is first set do not get it until they reattach.
                if (mOnItemClickListener != null) {
                    view.setOnClickListener(mOnClickListener);
                }
                if (mOnItemLongClickListener != null) {
                    view.setOnLongClickListener(mOnLongClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * The support of recyclerView; one per RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        WeakReference<ItemClickSupport> ref = SUPPORTS.get(recyclerView);
        ItemClickSupport support = ref != null ? ref.get() : null;
        // A cleared weak reference means the earlier instance is gone, so a new one is made and
        // registered.
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
            SUPPORTS.put(recyclerView, new WeakReference<>(support));
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }
}
