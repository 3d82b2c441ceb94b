/*
 * Shows a list of label and value pairs. Each row reads its text from a map's "key" and "value"
 * entries, and the row backgrounds cycle through three tinted rounded drawables by position.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.List;
import java.util.Map;

public class FieldsAdapter extends RecyclerView.Adapter<FieldsAdapter.FieldsHolder> {
    public List<Map<String, String>> fieldsList;
    public Context context;

    public FieldsAdapter(Context context, List<Map<String, String>> fieldsList) {
        this.context = context;
        this.fieldsList = fieldsList;
    }

    @NonNull
    @Override
    public FieldsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FieldsAdapter.FieldsHolder(LayoutInflater.from(context).inflate(R.layout.item_fields, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FieldsHolder holder, int position) {
        // Each map is expected to hold "key" and "value". A missing entry yields null, which is
        // passed to setText as it is.
        Map<String, String> map = fieldsList.get(position);
        holder.tv_title.setText(map.get("key"));
        holder.tv_content.setText(map.get("value"));
        // Backgrounds repeat every three rows. For example, position 4 gives 4 % 3 = 1, so it gets
        // the f9f3f0 background, the same as position 1.
        switch (position % 3) {
            case 0:
                holder.layout_bg.setBackgroundResource(R.drawable.bg_radius_8_eaf4f4);
                break;
            case 1:
                holder.layout_bg.setBackgroundResource(R.drawable.bg_radius_8_f9f3f0);
                break;
            case 2:
                holder.layout_bg.setBackgroundResource(R.drawable.bg_radius_8_eef4fb);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return fieldsList == null ? 0 : fieldsList.size();
    }

    class FieldsHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_content;
        LinearLayout layout_bg;

        public FieldsHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            layout_bg = itemView.findViewById(R.id.layout_bg);
        }
    }
}
