/*
 * A RecyclerView adapter for chat rows keeps an ordered list of delegates and a private copy of
 * the items. getItemViewType encodes which delegate matched and whether the item is a sent
 * EMMessage. onCreateViewHolder decodes that value to ask the same delegate for a holder, and
 * onBindViewHolder passes EMMessage items to the holder.
 */
package com.bw.diary.chat.chatview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A message list adapter made of delegates: each item gets the first delegate that takes it, on
 * the sender's or the receiver's side.
 */
public abstract class MyEaseBaseDelegateAdapter<T> extends RecyclerView.Adapter<MyEaseChatRowViewHolder> {
    /**
     * The order of adding sets each delegate's index and so its view types; delegates should be
     * added before items are shown.
     */
    private final List<MyEaseMessageAdapterDelegate<T, ? extends MyEaseChatRowViewHolder>> delegates = new ArrayList<>();
    private final List<T> data = new ArrayList<>();

    public void addDelegate(MyEaseMessageAdapterDelegate<T, ? extends MyEaseChatRowViewHolder> delegate) {
        delegates.add(delegate);
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to the caller's list
     * are not seen. A null list fails after the clear, and every row is redrawn.
     */
    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Items that are not EMMessage always count as received.
     */
    private boolean isSend(T item) {
        return item instanceof EMMessage && ((EMMessage) item).direct() == EMMessage.Direct.SEND;
    }

    /** Twice the delegate's index, plus one for a sent message. */
    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i * 2 + (isSend(item) ? 1 : 0);
            }
        }
        // Reached only when no delegate accepts the item, so at least one must match every item.
        throw new IllegalStateException("No delegate for item " + position);
    }

    @Override
    public MyEaseChatRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, view type 5 gives delegate index 5 / 2 = 2, and 5 % 2 == 1 means the
        // sender's side.
        return delegates.get(viewType / 2).onCreateViewHolder(parent, viewType % 2 == 1);
    }

    @Override
    public void onBindViewHolder(MyEaseChatRowViewHolder holder, int position) {
        T item = data.get(position);
        // Items of other types get no data bound.
        if (item instanceof EMMessage) {
            holder.setData((EMMessage) item, position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
