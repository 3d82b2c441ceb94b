/*
 * Lists coupons in one of two layouts, fixed at construction by type: 0 uses the unused-coupon
 * layout with a use button, while 1 and 2 share the used-coupon layout. setNotify pages like the
 * consultant adapters, replacing on page 1 and appending otherwise. Binding shows name, brief and
 * end date, and formats the value by each coupon's own type string. "0" shows the fuhao view with
 * a trailing dot-and-zeros removed; any other value shows the minutes view with the unit and the
 * raw prize. For unused coupons, the button's jompTo code chooses which activity to start.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CouponBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.ConsultantListHomeActivity;
import com.bw.diary.ui.activity.SelfRightActivity;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    public Context context;
    /**
     * An adapter-wide mode, not a per-row one: it selects both the layout in onCreateViewHolder
     * and the branch in onBindViewHolder.
     */
    public int type;
    public List<CouponBean.DataDTO> dataDTOList;

    public CouponAdapter(Context context, int type, List<CouponBean.DataDTO> dataDTOList) {
        this.context = context;
        this.type = type;
        this.dataDTOList = dataDTOList;
    }

    /**
     * The parameter shadows the field, hence this. on the field. For example, page 1 with 5
     * coupons then page 2 with 5 gives 10 rows.
     */
    public void setNotify(List<CouponBean.DataDTO> dataDTOList, int page) {
        if (page == 1) {
            this.dataDTOList.clear();
            this.dataDTOList.addAll(dataDTOList);
        } else {
            this.dataDTOList.addAll(dataDTOList);
        }
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // The layout follows the adapter-wide type, not the viewType argument; only 0, 1 and 2
        // have cases.
        switch (type) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_unused_coupon, parent, false);
                break;

            case 1:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_used_coupon, parent, false);
                break;

        }


        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // Only the unused branch wires tv_to_used; the else branch repeats the field binding
        // without a click handler.
        if (type == 0) {
            holder.tv_name.setText("" + dataDTOList.get(position).name);
            holder.tv_brief.setText("" + dataDTOList.get(position).brief);
            holder.tv_time.setText("有效期至：" + dataDTOList.get(position).endDate);
            // Each coupon's type must be non-null because equals is called on it.
            if (dataDTOList.get(position).type.equals("0")) {
                holder.fuhao.setVisibility(View.VISIBLE);
                holder.minutes.setVisibility(View.GONE);
                // The regex removes a dot followed only by zeros at the end, so "20.00" becomes
                // "20" while "20.50" and "20" stay as they are.
                holder.tv_coupon_price.setText("" + dataDTOList.get(position).prize.replaceAll("\\.0*$", ""));
            } else {
                holder.fuhao.setVisibility(View.GONE);
                holder.minutes.setVisibility(View.VISIBLE);
                holder.minutes.setText("" + dataDTOList.get(position).unit);
                holder.tv_coupon_price.setText("" + dataDTOList.get(position).prize);
            }
            holder.tv_to_used.setOnClickListener(v -> {
                // Code 1 opens ConsultantListActivity and 15 opens ConsultantListHomeActivity.
                // Codes 11, 13 and 14 open BuyMemberXinLiActivity with vip "1", "2" and "3" and
                // vip_source "6", and 19 opens SelfRightActivity. Any other code does nothing.
                if (dataDTOList.get(position).jompTo == 1) {
                    context.startActivity(new Intent(context, ConsultantListActivity.class));
                } else if (dataDTOList.get(position).jompTo == 11) {
                    context.startActivity(new Intent(context, BuyMemberXinLiActivity.class).putExtra("vip", "1").putExtra("vip_source", "6"));
                } else if (dataDTOList.get(position).jompTo == 13) {
                    context.startActivity(new Intent(context, BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "6"));
                } else if (dataDTOList.get(position).jompTo == 14) {
                    context.startActivity(new Intent(context, BuyMemberXinLiActivity.class).putExtra("vip", "3").putExtra("vip_source", "6"));
                } else if (dataDTOList.get(position).jompTo == 15) {
                    context.startActivity(new Intent(context, ConsultantListHomeActivity.class));
                } else if (dataDTOList.get(position).jompTo == 19) {
                    context.startActivity(new Intent(context, SelfRightActivity.class));
                }
            });
        } else {
            holder.tv_name.setText("" + dataDTOList.get(position).name);
            holder.tv_brief.setText("" + dataDTOList.get(position).brief);
            holder.tv_time.setText("有效期至：" + dataDTOList.get(position).endDate);
            if (dataDTOList.get(position).type.equals("0")) {
                holder.fuhao.setVisibility(View.VISIBLE);
                holder.minutes.setVisibility(View.GONE);
                // Same trailing-zero stripping as the unused branch.
                holder.tv_coupon_price.setText("" + dataDTOList.get(position).prize.replaceAll("\\.0*$", ""));
            } else {
                holder.fuhao.setVisibility(View.GONE);
                holder.minutes.setVisibility(View.VISIBLE);

                holder.tv_coupon_price.setText("" + dataDTOList.get(position).prize);
                holder.minutes.setText("" + dataDTOList.get(position).unit);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dataDTOList == null || dataDTOList.size() == 0) {
            return 0;
        }


        return dataDTOList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to the default keeps every row on a single view type.
        return super.getItemViewType(position);
    }

    /**
     * One holder class serves both layouts, looking up the same seven ids in each.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        TextView tv_to_used, tv_coupon_price, tv_name, tv_brief, tv_time, fuhao, minutes;

        public CouponHolder(View itemView) {
            super(itemView);
            this.tv_to_used = itemView.findViewById(R.id.tv_to_used);
            this.tv_coupon_price = itemView.findViewById(R.id.tv_coupon_price);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_brief = itemView.findViewById(R.id.tv_brief);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.fuhao = itemView.findViewById(R.id.fuhao);
            this.minutes = itemView.findViewById(R.id.minutes);

        }
    }
}
