/*
 * Shows a list of selectable named options from DemandlistBean items, where each item's own click
 * flag decides whether it is drawn as selected. A tap flips that flag on the bound item and
 * reports the item's id, as a String, together with the new state to POSClickListener. Every row
 * is then rebound so colours and backgrounds match. Several items can be selected at the same
 * time, because a tap changes only its own item.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DemandlistBean;
import com.bw.diary.widget.CircleImageView;

import java.util.List;

public class ZcSelectAdapter extends RecyclerView.Adapter<ZcSelectAdapter.MyViewHolder> {
    private List<DemandlistBean.DataDTO> mData;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener onPOSClickListener) {
        mPOSClickListener = onPOSClickListener;
    }

    private Context context;

    public ZcSelectAdapter(List<DemandlistBean.DataDTO> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(context, R.layout.item_zcxz, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DemandlistBean.DataDTO item = mData.get(position);
        holder.select_tv.setText(item.getName());
        // Selected and unselected items differ in both text colour and background drawable, and
        // both are taken from isClick.
        holder.select_tv.setTextColor(item.isClick() ? 0xFF31c5ca : 0xFF666666);
        holder.select_tv.setBackgroundResource(item.isClick() ? R.drawable.bg_radius_1_line_31c5ca : R.drawable.bg_radius_3_line_ededed);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the object captured at bind time, so the selection lives in the caller's
                // list and survives rebinding. For example, an unselected item with id 7 becomes
                // selected and reports Pos("7", true).
                item.setClick(!item.isClick());
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item.getId() + "", item.isClick());
                }
                // A full rebind is used so the toggled row picks up its new colour and background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives 0 rows.
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout bg_llyt;

        private CircleImageView head_iv1, head_iv2, head_iv3, head_iv4;

        private TextView timeStr, go, status, down_name_left, leader_name, qualification;
        private LottieAnimationView lottieLike;
        private ImageView grop_up;

        private TextView select_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            select_tv = itemView.findViewById(R.id.select_tv);
        }
    }

    public interface POSClickListener {
        void Pos(String evaluate, boolean statusS);
    }
}
