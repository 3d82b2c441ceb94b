/*
 * Lists a user's coupons in pages, with each row showing a name, a deduction value, a validity
 * range, a status label and either an inline brief or a button that opens the brief in
 * ConsultSMDialog. setNewData clears the list on page 1, appends on other pages, and records in
 * isDown whether the latest page was short. onBindViewHolder uses isDown to show the `down` view
 * beneath the final row only. Tapping a row opens MembershipInterestsActivity with "1".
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
import com.bw.diary.net.okhttputil.bean.GetUserCouponListNewBean;
import com.bw.diary.ui.activity.MembershipInterestsActivity;
import com.bw.diary.ui.dialog.ConsultSMDialog;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNewConsultAdapter extends RecyclerView.Adapter<MyNewConsultAdapter.ViewHolder> {

    /**
     * setNewData adds pages to this list in place, so it grows across calls until a page-1 call
     * clears it.
     */
    private List<GetUserCouponListNewBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    private boolean isPl = false;

    boolean isDown = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_coupon, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Page 1 clears the list and any other page appends; data must be non-null, and a page of 4
     * items sets isDown while a page of 10 clears it.
     */
    public void setNewData(List<GetUserCouponListNewBean.DataDTO> data, int page) {
        if (page == 1) {
            mData.clear();
        }

        isDown = data.size() >= 10 ? false : true;
        mData.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        GetUserCouponListNewBean.DataDTO dataBean = mData.get(position);
        holder.name.setText(dataBean.getName());

        // Coupon type 1 shows the prize as a bare number, and any other type appends a suffix, so
        // a prize of 8 reads "8" for type 1 and "8" plus the suffix otherwise.
        holder.deductable.setText(dataBean.getCouponType() == 1 ? dataBean.getPrize() + "" : dataBean.getPrize() + "折");
        holder.time.setText(dataBean.getBeginDate() + " - " + dataBean.getEndDate());
        // The brief is hidden first so a recycled row never keeps an earlier coupon's brief.
        holder.brief.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dataBean.getBrief())) {
            // A brief of 49 characters shows inline and hides the button, while one of 50 or more
            // stays hidden and shows use_sm so the dialog can show it; an empty or null brief
            // hides both.
            if (dataBean.getBrief().length() < 50) {
                holder.brief.setVisibility(View.VISIBLE);
                holder.use_sm.setVisibility(View.GONE);
                holder.brief.setText(dataBean.getBrief());
            } else {
                holder.use_sm.setVisibility(View.VISIBLE);
            }
        } else {
            holder.use_sm.setVisibility(View.GONE);
        }


        // 0未使用，1已使用，2已过期
        if (dataBean.getStatus() == 0) {
            holder.use_tv.setText("立即使用");
            holder.use_tv.setTextColor(0xFF31C5CA);
        }

        if (dataBean.getStatus() == 1) {
            holder.use_tv.setText("已使用");
            holder.use_tv.setTextColor(0xFF999999);
        }

        if (dataBean.getStatus() == 2) {
            holder.use_tv.setText("已过期");
            holder.use_tv.setTextColor(0xFF999999);
        }

        // The dialog gets the full brief of the bean captured when this row was bound.
        holder.use_sm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConsultSMDialog.Builder(v.getContext(), dataBean.getBrief()).show();
                }
            });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到会员权益页面
                MembershipInterestsActivity.start(v.getContext(), "1");
            }
        });

        // Only the last row can show `down`, and only after a short page. Every other row hides it
        // explicitly because row views are reused.
        if (position == mData.size() - 1) {
            holder.down.setVisibility(isDown ? View.VISIBLE : View.GONE);
        } else {
            holder.down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds each row's views by id once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView deductable;
        private TextView time;
        private TextView brief;
        private TextView use_tv;
        private LinearLayout use_sm;
        private TextView down;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private LinearLayout friend_llyt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            deductable = itemView.findViewById(R.id.deductable);
            time = itemView.findViewById(R.id.time);

            brief = itemView.findViewById(R.id.brief);
            use_tv = itemView.findViewById(R.id.use_tv);
            use_sm = itemView.findViewById(R.id.use_sm);
            down = itemView.findViewById(R.id.down);
        }
    }

    public interface POSClickListener {
        void Pos(ConsultPlaneCouponsBean.DataBean item);
    }
}
