/*
 * Shows each string of a label array as a chip using item_label, restyled in code with text colour
 * #31C5CA and the bg_31c5ca_solid_8 background. The array is kept by reference, and a null or
 * empty array gives no rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class LabelHomeAdapter extends RecyclerView.Adapter<LabelHomeAdapter.LabelHolder> {

    public Context context;
    public String[] label;

    public LabelHomeAdapter(Context context, String[] label) {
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
        holder.tv_item_label.setText("" + label[position]);

        // The colour and background are set on every bind, so every chip looks the same whatever
        // defaults item_label holds.
        holder.tv_item_label.setTextColor(Color.parseColor("#31C5CA"));
        holder.tv_item_label.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_solid_8));
    }

    @Override
    public int getItemCount() {
        // For example, {"a","b"} gives 2 rows, and null or an empty array gives 0.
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
