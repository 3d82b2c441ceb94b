/*
 * RecyclerView adapter that inflates one item_huifu row for each comment in a list. Each holder
 * looks up its container, image, name, time and content views once, when it is created. The item
 * count treats a null list the same as an empty one.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.CommentBean;

import java.util.List;

/**
 * The list is held by reference, so callers that change it must notify the adapter themselves.
 */
public class HuiFuAdapter extends RecyclerView.Adapter<HuiFuAdapter.HuiFuHolder> {

    public Context context;
    /**
     * May be null; getItemCount then reports zero rows instead of throwing.
     */
    public List<CommentBean.CommentsBean> list;

    public HuiFuAdapter(Context context, List<CommentBean.CommentsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public HuiFuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        HuiFuAdapter.HuiFuHolder ruleHolder = new HuiFuAdapter.HuiFuHolder(LayoutInflater.from(context).inflate(R.layout.item_huifu, parent, false));
        return ruleHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HuiFuHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Caches the row's child views so they are found only once per holder and not on every bind.
     */
    class HuiFuHolder extends RecyclerView.ViewHolder {

        RelativeLayout layout_huifu;
        ImageView image_huifu;
        TextView name, time, content;

        public HuiFuHolder(@NonNull View itemView) {
            super(itemView);
            layout_huifu = itemView.findViewById(R.id.layout_huifu);
            image_huifu = itemView.findViewById(R.id.image_huifu);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

}
