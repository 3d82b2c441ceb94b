/*
 * Shows a fixed array of label strings, one per row, and reports a tapped label by its row index
 * so the caller can read the text from the same array. The array is kept by reference and there is
 * no update method, so its length at each getItemCount call sets the row count, and it must not be
 * null.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class SearchLabelAdapter extends RecyclerView.Adapter <SearchLabelAdapter.SearchHolder>{
    public Context context;
    public String []list;
    public LabelOnClickListener labelOnClickListener;

    public void setLabelOnClickListener(LabelOnClickListener labelOnClickListener) {
        this.labelOnClickListener = labelOnClickListener;
    }

    public SearchLabelAdapter(Context context, String []list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search_label, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        holder.tv_name.setText(list[position]);
        // With no listener at bind time, the row gets no click handler at all.
        if (labelOnClickListener != null) {
            holder.layout_label.setOnClickListener(v -> {
                // Reads the current layout position when clicked, and that value indexes list
                // directly.
                int layoutPosition = holder.getLayoutPosition();
                labelOnClickListener.label(layoutPosition);
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.length;
    }
    public interface LabelOnClickListener{
        void label(int pos);
    }
    class SearchHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout layout_label;
        public SearchHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            layout_label=itemView.findViewById(R.id.layout_label);
        }
    }

}
