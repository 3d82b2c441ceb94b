/*
 * Shows coupon tickets in a RecyclerView, using the unused-ticket layout when type is 0 and the
 * used-ticket layout when type is 1 or 2; type is fixed for the whole adapter. The list passed to
 * the constructor is kept, and setNotify clears and refills that same list object, so the caller
 * and the adapter share it. For unused tickets, each item's mode string picks the artwork and
 * colors. The same mode string also picks which screen the use button opens, after which
 * TicketActivity is finished. Used tickets show only text, with the redemption time instead of the
 * claim time.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.bean.TicketBean;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.activity.TicketActivity;
import com.bw.diary.ui.activity.XunLianYingTrainActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.CouponHolder> {

    public Context context;
    /**
     * Backing list; setNotify mutates it in place, so it must be a mutable list.
     */
    public List<TicketBean.DataDTO> dataDTOList;
    /**
     * Kept apart from context because overridePendingTransition is an Activity method, called
     * right after the next screen is started.
     */
    public Activity activity;
    /**
     * Mode of the data currently shown; setNotify compares it with the incoming mode to choose
     * between appending and replacing.
     */
    public String mode;

    /**
     * Set only in the constructor: 0 selects unused-ticket rows, and 1 or 2 selects used-ticket
     * rows; both onCreateViewHolder and onBindViewHolder read it.
     */
    public int type;

    public TickOnClickListener tickOnClickListener;

    public void setTickOnClickListener(TickOnClickListener tickOnClickListener) {
        this.tickOnClickListener = tickOnClickListener;
    }

    public TicketAdapter(Context context, int type, List<TicketBean.DataDTO> dataDTOList, Activity activity, String mode) {
        this.context = context;
        this.activity = activity;
        this.type = type;
        this.dataDTOList = dataDTOList;
        this.mode = mode;
    }

    /**
     * Page 1 always replaces the rows and records the new mode. A later page is appended only when
     * its mode equals the stored one; otherwise the rows are replaced and the stored mode is left
     * as it was. Example: with mode "0" shown, page 2 in mode "0" appends, while page 2 in mode
     * "1" replaces the rows and this.mode stays "0".
     */
    public void setNotify(List<TicketBean.DataDTO> dataDTOList, int pageIndex, String mode) {
        if (pageIndex == 1) {
            this.mode = mode;
            this.dataDTOList.clear();
            this.dataDTOList.addAll(dataDTOList);
        } else {
            if (this.mode.equals(mode)) {
                this.dataDTOList.addAll(dataDTOList);
            } else {
                this.dataDTOList.clear();
                this.dataDTOList.addAll(dataDTOList);
            }
        }

        // Refreshes the whole list, because no changed item ranges are reported.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The layout follows the adapter-wide type, not viewType, so every row in one adapter uses
        // the same layout.
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_unused_ticket, parent, false);
        } else if (type == 1 || type == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_used_ticket, parent, false);
        }
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
        if (type == 0) {
            // Appending "" turns a null name into the text "null" rather than passing null to
            // setText.
            holder.tv_title.setText(dataDTOList.get(position).name + "");
            holder.tv_brief.setText(dataDTOList.get(position).brief + "");
            //去使用
            holder.tv_to_used.setOnClickListener(view -> {
                // Mode "0" opens SelfRightActivity and mode "1" opens XunLianYingTrainActivity,
                // and any other mode makes the button do nothing. Either way the transition
                // animation is switched off, the shared view model's home group is set to 1, and
                // TicketActivity is finished so it is not left behind.
                if (dataDTOList.get(position).mode.equals("0")) {
                    context.startActivity(new Intent(context, SelfRightActivity.class));
                    activity.overridePendingTransition(0, 0);
                    AppActivity.customViewModel.setHome_Group(1);
                    ActivityManager.getInstance().finishActivity(TicketActivity.class);
                } else if (dataDTOList.get(position).mode.equals("1")) {
                    context.startActivity(new Intent(context, XunLianYingTrainActivity.class));
                    activity.overridePendingTransition(0, 0);
                    AppActivity.customViewModel.setHome_Group(1);
                    ActivityManager.getInstance().finishActivity(TicketActivity.class);
                }
            });
            // Unused rows label the ticket id and show the claim time from add_time.
            holder.tv_num.setText("编号：" + dataDTOList.get(position).id);
            holder.tv_time.setText("领取日期：" + dataDTOList.get(position).add_time);

            // Mode "0" and any unrecognised mode get the same artwork, background and button
            // color; only mode "1" gets the alternate set.
            if (dataDTOList.get(position).mode.equals("0")) {
                GlideUtil.setImage(context, holder.img_uncoupon_kongkai, R.drawable.icon_ticket_one);
                holder.layout_coupon_bg.setBackgroundResource(R.drawable.icon_ticket_list);
                holder.tv_to_used.setBackgroundResource(R.drawable.bg_study_love);
                holder.tv_to_used.setTextColor(Color.parseColor("#31C5CA"));

            } else if (dataDTOList.get(position).mode.equals("1")) {
                GlideUtil.setImage(context, holder.img_uncoupon_kongkai, R.drawable.icon_ticket_two);
                holder.layout_coupon_bg.setBackgroundResource(R.drawable.icon_ticket_list_chengzhang);
                holder.tv_to_used.setBackgroundResource(R.drawable.bg_study_love_two);
                holder.tv_to_used.setTextColor(Color.parseColor("#F598A3"));
            } else {
                GlideUtil.setImage(context, holder.img_uncoupon_kongkai, R.drawable.icon_ticket_one);
                holder.layout_coupon_bg.setBackgroundResource(R.drawable.icon_ticket_list);
                holder.tv_to_used.setBackgroundResource(R.drawable.bg_study_love);
                holder.tv_to_used.setTextColor(Color.parseColor("#31C5CA"));
            }
        } else {
            // Used rows attach no button handler and show used_time, the redemption time, in place
            // of add_time.
            holder.tv_title.setText(dataDTOList.get(position).name + "");
            holder.tv_brief.setText(dataDTOList.get(position).brief + "");
            holder.tv_num.setText("编号：" + dataDTOList.get(position).id);
            holder.tv_time.setText("核销日期：" + dataDTOList.get(position).used_time);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no row is bound while the list is null.
        return dataDTOList == null || dataDTOList.size() == 0 ? 0 : dataDTOList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class CouponHolder extends RecyclerView.ViewHolder {

        TextView tv_to_used;
        TextView tv_title;
        TextView tv_num;
        TextView tv_time;
        TextView tv_brief;
        RelativeLayout layout_coupon_bg;
        ImageView img_uncoupon_kongkai;

        public CouponHolder(@NonNull View itemView) {
            super(itemView);
            tv_to_used = itemView.findViewById(R.id.tv_to_used);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_brief = itemView.findViewById(R.id.tv_brief);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            layout_coupon_bg = itemView.findViewById(R.id.layout_coupon_bg);
            img_uncoupon_kongkai = (ImageView) itemView.findViewById(R.id.img_uncoupon_kongkai);
        }
    }

    /**
     * Callback type held by tickOnClickListener; its one method takes no arguments.
     */
    public interface TickOnClickListener {
        void ticket();
    }
}
