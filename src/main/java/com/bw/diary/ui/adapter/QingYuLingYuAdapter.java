/*
 * Shows each string of a fixed array as one text row; the array is kept by reference from the
 * constructor, and a null or empty array gives no rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class QingYuLingYuAdapter extends RecyclerView.Adapter<QingYuLingYuAdapter.LabelHolder> {


    public String[] label;
    public Context context;


    public QingYuLingYuAdapter(Context context, String[] label) {
        this.context = context;
        this.label = label;
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // No parent is passed to inflate, so the layout_ attributes on the item's root element are
        // not applied.
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_qingyu_share_lingyu, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position) {

        holder.tv_item_label.setText("" + label[position]);
    }

    @Override
    public int getItemCount() {

        if (label == null || label.length == 0) {
            return 0;
        } else {
            return label.length;
        }
    }


    class LabelHolder extends RecyclerView.ViewHolder {
        TextView tv_item_label;

        public LabelHolder(View itemView) {
            super(itemView);
            tv_item_label = itemView.findViewById(R.id.tv_item_label);
        }
    }
}
