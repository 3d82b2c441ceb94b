/*
 * Shows each string of a label array as a text chip using item_label. The array is kept by
 * reference, and a null or empty array gives no rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder> {

    public Context context;
    public String[] label;

    public LabelAdapter(Context context, String[] label) {
        this.context = context;
        this.label = label;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_label, null, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        // Concatenating with "" turns a null entry into the text "null" instead of passing null to
        // setText.
        holder.tv_item_label.setText("" + label[position]);
    }

    @Override
    public int getItemCount() {
        return label != null && label.length != 0 ? label.length : 0;
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        TextView tv_item_label;

        public LabelHolder(View itemView) {
            super(itemView);
            tv_item_label = itemView.findViewById(R.id.tv_item_label);
        }
    }


}
