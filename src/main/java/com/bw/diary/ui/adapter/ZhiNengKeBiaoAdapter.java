/*
 * Lists schedule days, each row showing a day label and a nested vertical list of that day's
 * tasks. Binding a day creates a new ZhiNengRenWuAllAdapter from the day's content, unlock flag
 * and planId, and sets it on the row's inner RecyclerView. The public zhiNengRenWuAllAdapter field
 * therefore refers to the adapter of whichever row was bound most recently. Tapping a day's outer
 * layout sends only its current position to ZhiNengKeBiaoOnCLickListener.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.List;

public class ZhiNengKeBiaoAdapter extends RecyclerView.Adapter<ZhiNengKeBiaoAdapter.StudyHolder> {
    public Context context;
    /**
     * Passed to RcyUtils when each holder builds the layout manager for its inner list.
     */
    public Activity activity;
    private List<ZhiNengKeBiaoScheDuelBean.DataDTO> data;
    public ZhiNengKeBiaoOnCLickListener zhiNengKeBiaoOnCLickListener;
    public ZhiNengRenWuAllAdapter zhiNengRenWuAllAdapter;

    public void setZhiNengOnCLickListener(ZhiNengKeBiaoOnCLickListener zhiNengKeBiaoOnCLickListener) {
        this.zhiNengKeBiaoOnCLickListener = zhiNengKeBiaoOnCLickListener;
    }

    public ZhiNengKeBiaoAdapter(Context context, Activity activity, List<ZhiNengKeBiaoScheDuelBean.DataDTO> data) {
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhineng_kebiao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        holder.tv_xingqi.setText(data.get(position).dayStr);

        LogUtils.e("data.get(position).planId---------" + data.get(position).planId);
        // A fresh nested adapter is built on each bind, so a recycled row shows the newly bound
        // day's tasks rather than the previous day's.
        zhiNengRenWuAllAdapter = new ZhiNengRenWuAllAdapter(context, data.get(position).content, data.get(position).isUnlock, data.get(position).planId);
        holder.rcy_kebiao.setAdapter(zhiNengRenWuAllAdapter);

        if (zhiNengKeBiaoOnCLickListener != null) {
            // Attached only when a listener was set before binding. The handler reads the layout
            // position at click time.
            holder.layout_kebiao.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                zhiNengKeBiaoOnCLickListener.zhineng(pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty data yields no rows.
        return (null == data || data.size() == 0) ? 0 : data.size();
    }

    // 自定义一个VH，维护效果所展示的组件
    class StudyHolder extends RecyclerView.ViewHolder {
        private TextView tv_xingqi;
        private RelativeLayout layout_kebiao;
        private RecyclerView rcy_kebiao;

        public StudyHolder(View itemView) {
            super(itemView);
            tv_xingqi = itemView.findViewById(R.id.tv_xingqi);
            layout_kebiao = itemView.findViewById(R.id.layout_kebiao);
            rcy_kebiao = itemView.findViewById(R.id.rcy_kebiao);
            // Set once per holder, so rebinding only swaps the adapter and keeps the layout
            // manager.
            rcy_kebiao.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(activity));
        }
    }

    //定义接口以及方法
    public interface ZhiNengKeBiaoOnCLickListener {
        void zhineng(int pos);
    }
}
