/*
 * Shows purchasable plans as cards with a title, a price and an optional discount label, and draws
 * one card, at index isCheck, with the selected border. Taps are only reported to the listener
 * with the tapped index and plan. The highlight moves only when the host calls setSelect, so the
 * click and the redraw are separate steps.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangBean;

import java.util.List;

public class MingXiangPayAdapter extends RecyclerView.Adapter<MingXiangPayAdapter.WriteHolder> {

    public Context context;
    public List<MingXiangBean.Equities> equities;
    public WriteOnClickListener writeOnClickListener;

    public void setWriteOnClickListener(WriteOnClickListener writeOnClickListener) {
        this.writeOnClickListener = writeOnClickListener;
    }

    public Activity activity;
    /**
     * Index of the highlighted card. It starts at 0, so the first plan is highlighted before any
     * selection. A value outside the list highlights nothing.
     */
    public int isCheck = 0;

    public MingXiangPayAdapter(Context context, List<MingXiangBean.Equities> equities, Activity activity) {
        this.context = context;
        this.equities = equities;
        this.activity = activity;
    }

    /**
     * Redraws every card because both the old and the new highlighted cards change background.
     */
    public void setSelect(int position) {
        isCheck = position;
        notifyDataSetChanged();

    }

    @Override
    public WriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WriteHolder(LayoutInflater.from(context).inflate(R.layout.item_mingxiang_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(WriteHolder holder, final int position) {

        if (position == isCheck) {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_mingxiang_bian_select));
        } else {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_mingxiang_bian_default));
        }

        holder.tv_title.setText(equities.get(position).name + "");
        // strip a trailing ".0", ".00" etc. from the price
        holder.tv_price.setText("¥" + equities.get(position).price.replaceAll("\\.0*$", ""));
        // TextUtils.isEmpty treats null and "" alike, so a plan without a discount hides the label
        // instead of showing "null".
        if (TextUtils.isEmpty(equities.get(position).discount)) {
            holder.tv_xianshi.setVisibility(View.GONE);
        } else {
            holder.tv_xianshi.setVisibility(View.VISIBLE);
            holder.tv_xianshi.setText(equities.get(position).discount + "");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (writeOnClickListener != null) {
                    // The position is read when the tap happens rather than taken from the bind
                    // call, so it matches the card's current place in the layout.
                    int position = holder.getLayoutPosition();
                    writeOnClickListener.write(position, equities.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return equities == null || equities.size() == 0 ? 0 : equities.size();
    }

    class WriteHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_price, tv_xianshi;
        RelativeLayout layout_xianshi;
        public WriteHolder(View itemView) {
            super(itemView);
            layout_xianshi = itemView.findViewById(R.id.layout_xianshi);
            tv_xianshi = itemView.findViewById(R.id.tv_xianshi);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    public interface WriteOnClickListener {
        public void write(int position, MingXiangBean.Equities equities);
    }

}
