/*
 * Shows Equities as cards with a name, a price after the U+00A5 sign and an optional discount
 * label, and highlights the card at position isCheck. The highlight starts on the first item and
 * moves only when a caller invokes setCheck, which redraws every row. A tap does not move the
 * highlight; it hands the tapped item and its position to the WriteOnClickListener, and the caller
 * decides whether to call setCheck.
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
import com.bw.diary.net.okhttputil.bean.GroupDataBean;

import java.util.List;

public class GroupZfQuanAdapter extends RecyclerView.Adapter<GroupZfQuanAdapter.WriteHolder> {
    public Context context;
    public List<GroupDataBean.Equities> equities;
    /**
     * Position of the highlighted card. 0 highlights the first item before any selection, and a
     * value outside the list highlights nothing.
     */
    public int isCheck = 0;
    public WriteOnClickListener writeOnClickListener;
    public Activity activity;

    public GroupZfQuanAdapter(Context context, List<GroupDataBean.Equities> equities, Activity activity){
        this.context = context;
        this.equities = equities;
        this.activity = activity;
    }

    public void setWriteOnClickListener(WriteOnClickListener writeOnClickListener) {
        this.writeOnClickListener = writeOnClickListener;
    }
    /**
     * Every row is rebound because both the previously highlighted card and the newly highlighted
     * one need new backgrounds.
     */
    public void setCheck(int position) {
         isCheck = position;
         notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_zf_quan, parent, false);
        return new WriteHolder(view);
    }

    @Override
    public void onBindViewHolder(WriteHolder holder, int position) {
        if (position==isCheck) {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_mingxiang_bian_select));
        } else {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_quan_default));
        }
        holder.tv_title.setText(equities.get(position).name+"");
        // Removes a trailing dot plus any zeros that run to the end: "12.00" and "12." both become
        // "12", while "12.50" stays as it is because "50" is not all zeros.
        String price = equities.get(position).price.replaceAll("\\.0*$","");
        holder.tv_price.setText("\u00A5"+price);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the discount label.
        if (TextUtils.isEmpty(equities.get(position).discount)) {
           holder.tv_xianshi.setVisibility(View.GONE);
        } else {
            holder.tv_xianshi.setVisibility(View.VISIBLE);
            holder.tv_xianshi.setText(equities.get(position).discount+"");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (writeOnClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so the reported
                    // index matches the row's current layout position.
                    final int pos = holder.getLayoutPosition();
                    writeOnClickListener.write(equities.get(pos),pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return equities != null && equities.size() != 0 ? equities.size() : 0;
    }

    class WriteHolder extends RecyclerView.ViewHolder {
        TextView tv_xianshi,tv_title,tv_price;
        RelativeLayout layout_xianshi;
        public WriteHolder(@NonNull View itemView) {
            super(itemView);
            tv_xianshi = itemView.findViewById(R.id.tv_xianshi);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            layout_xianshi = itemView.findViewById(R.id.layout_xianshi);
        }
    }

    /**
     * Receives the tapped Equities item and its layout position.
     */
    public interface WriteOnClickListener {
         void write(GroupDataBean.Equities msg,int pos);
    }
}
