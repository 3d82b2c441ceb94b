/*
 * Shows usable coupons, each row with its name, deductible amount, validity range and brief.
 * setNewData replaces the rows by copying the given list into an internal one. Tapping a row's use
 * button hands that row's whole coupon record to the host through POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultPlaneCouponsBean;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyConsultAdapter extends RecyclerView.Adapter<MyConsultAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        /**
         * Receives the full record, not just an id, so the host can read coupon and date fields
         * directly.
         */
        void Pos(ConsultPlaneCouponsBean.DataBean item);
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
        // Clearing and then adding keeps the internal list object and never null. A null argument
        // throws from addAll.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConsultPlaneCouponsBean.DataBean item = mData.get(position);

        // Each item must carry a coupon, since getCoupon() is read without a null check for the
        // name, amount and brief.
        holder.name.setText(item.getCoupon().getName());
        // Appending "" makes the amount a String. If the value were an int, setText would
        // otherwise choose the overload that treats it as a resource id.
        holder.deductable.setText(item.getCoupon().getDeductable()+"");
        // The begin and end dates are shown as they are, joined by " - ".
        holder.time.setText(item.getBegin_date()+" - "+item.getEnd_date());
        holder.brief.setText(item.getCoupon().getBrief());

        holder.use_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap on use does nothing.
                if(mPOSClickListener != null){
                    mPOSClickListener.Pos(item);
                }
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

        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private LinearLayout friend_llyt;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            deductable = (TextView) view.findViewById(R.id.deductable);
            time = (TextView) view.findViewById(R.id.time);
            brief =  (TextView) view.findViewById(R.id.brief);
            use_tv =  (TextView) view.findViewById(R.id.use_tv);
        }
    }
}
