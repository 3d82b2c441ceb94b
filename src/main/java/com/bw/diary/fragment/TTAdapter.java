/*
 * Binds a plain String array to a RecyclerView, one item_tt row per element, with the element as
 * the row's text. The array reference is kept as given and its length is the item count. It must
 * not be null, and the owner must call a notify method after changing its contents.
 */
package com.bw.diary.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class TTAdapter extends RecyclerView.Adapter<TTAdapter.TTHolder>{
    Context context;
    String[] items;

    public TTAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public TTHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent.
        return new TTHolder(LayoutInflater.from(context).inflate(R.layout.item_tt,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull TTHolder holder, int position) {
        holder.tv.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Caches the row's TextView so each bind avoids another findViewById.
     */
    class TTHolder extends RecyclerView.ViewHolder{

        TextView tv;
        public TTHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
