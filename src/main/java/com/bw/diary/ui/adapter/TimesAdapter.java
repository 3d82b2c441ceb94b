/*
 * Lists purchasable session counts as selectable chips and highlights the row whose position
 * equals isChick. setType swaps in a new list, selects the first entry and reports it to the
 * listener straight away. setCheck moves the highlight. A row click only reports the tapped item
 * and its position to the listener and does not change isChick, so the listener must call setCheck
 * to move the highlight.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantBuyOrderBean;

import java.util.List;

public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.ProductsHolder> {

    public Context context;
    public List<ConsultantBuyOrderBean.Items> items;
    /**
     * Position of the highlighted row; -1 highlights nothing, because no position equals -1.
     */
    public int isChick = -1;
    private TimesListener timesListener;

    public void setTimesListener(TimesListener timesListener) {
        this.timesListener = timesListener;
    }

    public TimesAdapter(Context context, List<ConsultantBuyOrderBean.Items> items) {
        this.context = context;
        this.items = items;
    }

    public void setCheck(int position) {
        isChick = position;
        notifyDataSetChanged();
    }

    /**
     * Reads items.get(0), so the new list must not be empty. The selection is reset to row 0
     * before the listener is told about it.
     */
    public void setType(List<ConsultantBuyOrderBean.Items> items) {
        this.items = items;
        this.isChick = 0;
        if (timesListener != null) {
            timesListener.product(items.get(0), isChick);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_times, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductsHolder holder, final int position) {
        holder.fifteen.setText(items.get(position).times + "");
        // Both states set the background and the text color on every bind, so a recycled row never
        // keeps the selected look.
        if (position == isChick) {
            holder.layout_fifteen.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_31c5ca));
            holder.fifteen.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.layout_fifteen.setBackground(context.getResources().getDrawable(R.drawable.bg_e9e9e9__3));
            holder.fifteen.setTextColor(Color.parseColor("#666666"));
        }
        // A click handler is attached only if a listener was set before the row was bound.
        if (timesListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's layout position at click time instead of the bound
                    // position, so the reported item matches the row as it is currently laid out.
                    int layoutPosition = holder.getLayoutPosition();
                    timesListener.product(items.get(layoutPosition), layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() == 0 ? 0 : items.size();
    }


    class ProductsHolder extends RecyclerView.ViewHolder {
        TextView fifteen;
        RelativeLayout layout_fifteen;

        public ProductsHolder(@NonNull View itemView) {
            super(itemView);
            layout_fifteen = itemView.findViewById(R.id.layout_fifteen);
            fifteen = itemView.findViewById(R.id.fifteen);
        }
    }

    public interface TimesListener {
        void product(ConsultantBuyOrderBean.Items items, int item_pos);
    }
}
