/*
 * Shows past coupons in the same row layout as the usable list, with the name, amount, validity
 * range and a status label. A brief under 50 characters is shown inline. A longer one is hidden
 * behind a use_sm button that opens ConsultSMDialog with the full text, and an empty brief shows
 * neither. setNewData replaces the rows by copying the given list.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultPlaneCouponsBean;
import com.bw.diary.ui.dialog.ConsultSMDialog;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryConsultAdapter extends RecyclerView.Adapter<MyHistoryConsultAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String id);
    }

    private List<ConsultPlaneCouponsBean.DataBean> mData = new ArrayList<>();
    private boolean isPl = false;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_coupon, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<ConsultPlaneCouponsBean.DataBean> mData){
        // The internal list is kept and refilled. A null argument throws from addAll.
        this.mData.clear();
        this.mData.addAll(mData);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConsultPlaneCouponsBean.DataBean item = mData.get(position);

        // Each item must have a coupon, since getCoupon() is dereferenced directly here and below.
        holder.name.setText(item.getCoupon().getName());
        holder.deductable.setText(item.getCoupon().getDeductable()+"");
        holder.time.setText(item.getBegin_date()+" - "+item.getEnd_date());

        // Both views are reset to a default before the brief checks so that a recycled holder
        // starts from the same state.
        holder.brief.setVisibility(View.GONE);
        holder.use_sm.setVisibility(View.VISIBLE);

        // There are three cases. An empty brief hides both views. A brief under 50 characters is
        // shown inline, for example one of 30 characters. A brief of 50 or more, for example one
        // of 80, stays hidden and leaves the button visible.
        if(TextUtils.isEmpty(item.getCoupon().getBrief())){
            holder.use_sm.setVisibility(View.GONE);
        }else if(item.getCoupon().getBrief().length() < 50){
            holder.brief.setVisibility(View.VISIBLE);
            holder.use_sm.setVisibility(View.GONE);

            holder.brief.setText(item.getCoupon().getBrief());
        }

        // Status 0 and 1 set the same label and status 2 sets a different one, all in the same
        // grey. Any other status leaves use_tv's text and color as they were.
        if(0 == item.getStatus()){
            holder.use_tv.setText("已使用");
            holder.use_tv.setTextColor(0xff999999);
        }
        if(1 == item.getStatus()){
            holder.use_tv.setText("已使用");
            holder.use_tv.setTextColor(0xff999999);
        }
        if(2 == item.getStatus()){
            holder.use_tv.setText("已过期");
            holder.use_tv.setTextColor(0xff999999);
        }

        // The listener is attached on every bind, but it can only fire when use_sm is visible,
        // which means a brief of 50 or more characters.
        holder.use_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a dialog showing the coupon's full brief text.
                new ConsultSMDialog.Builder(view.getContext(), item.getCoupon().getBrief()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView deductable;
        private TextView time;
        private TextView brief;
        private TextView use_tv;
        private LinearLayout use_sm;

        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            deductable = (TextView) view.findViewById(R.id.deductable);
            time = (TextView) view.findViewById(R.id.time);
            brief =  (TextView) view.findViewById(R.id.brief);
            use_tv =  (TextView) view.findViewById(R.id.use_tv);
            use_sm =  (LinearLayout) view.findViewById(R.id.use_sm);
        }
    }
}
