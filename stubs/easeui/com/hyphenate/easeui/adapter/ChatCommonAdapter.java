// Stand-in for the EaseIMKit variant's ChatCommonAdapter (the list of common phrases under the
// chat input): a replacement written for this project. Tapping a phrase hands it to the listener.
package com.hyphenate.easeui.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.ChatCommonBean;
import com.hyphenate.easeui.modules.chat.interfaces.OnCommonListener;

import java.util.ArrayList;
import java.util.List;

public class ChatCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ChatCommonBean.Data> data = new ArrayList<>();
    private OnCommonListener listener;

    public void setData(List<ChatCommonBean.Data> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnCommonListener(OnCommonListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.DKGRAY);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatCommonBean.Data item = data.get(position);
        ((TextView) holder.itemView).setText(item.content);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.common(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
