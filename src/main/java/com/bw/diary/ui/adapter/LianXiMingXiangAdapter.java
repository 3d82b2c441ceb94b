/*
 * Shows a list of groups; each row holds the group's name, a horizontal list of its content items
 * driven by a LianXiMingXiangItemAdapter, and a "more" button. isVip and equities are handed down
 * unchanged to every item adapter and to the more screen. Clicks inside any item adapter, and taps
 * on "more" while signed in, are both reported through the one MingXiangOnClickListener, so the
 * host learns of navigation from either level.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.MingXiangMoreActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.HashMap;
import java.util.List;

public class LianXiMingXiangAdapter extends RecyclerView.Adapter<LianXiMingXiangAdapter.MingXiangHolder> {
    public Context context;

    public Activity activity;
    public List<MingXiangBean.Data> data;

    /**
     * Replaced on every bind, so after scrolling it refers to the adapter of whichever row was
     * bound most recently, not to any particular row.
     */
    public LianXiMingXiangItemAdapter lianXiMingXiangItemAdapter;
    public MingXiangOnClickListener mingXiangOnClickListener;

    /**
     * Read at bind time and at click time, so a new value from setNewData reaches a row only when
     * that row is bound again.
     */
    public boolean isVip;
    public MingXiangBean equities;


    public void setMingXiangOnClickListener(MingXiangOnClickListener mingXiangOnClickListener) {
        this.mingXiangOnClickListener = mingXiangOnClickListener;
    }

    /**
     * Clears the list held so far, unless it is newData itself, before swapping in newData. A list handed in earlier, for
     * example through the constructor, is therefore emptied for its other holders too. data must
     * be non-null here. Nothing is notified, so the caller must refresh.
     */
    public void setNewData(List<MingXiangBean.Data> newData, boolean isVip) {
        if (data != newData) {
            data.clear();
        }
        data = newData;
        this.isVip = isVip;
    }

    public LianXiMingXiangAdapter(Context context, Activity activity, List<MingXiangBean.Data> data, boolean isVip, MingXiangBean equities) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        this.isVip = isVip;
        this.equities = equities;
    }

    @NonNull
    @Override
    public MingXiangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lianxi_mingxiang, parent, false);
        return new MingXiangHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MingXiangHolder holder, int position) {
        //选项目录名称
        holder.tv_title.setText(data.get(position).name + "");
        //选项目录下的内容
        lianXiMingXiangItemAdapter = new LianXiMingXiangItemAdapter(context, activity, data.get(position).content, data.get(position).isFree, isVip, data.get(position), equities);
        // A fresh item adapter per bind means a recycled row never shows the previous group's
        // items. It uses this group's content list as is.
        holder.rcy_mingxiang_item.setAdapter(lianXiMingXiangItemAdapter);
        // Item clicks are relayed upward, so the host sees them through the same callback as the
        // "more" button.
        lianXiMingXiangItemAdapter.setMingXiangItemOnClickListener(new LianXiMingXiangItemAdapter.MingXiangItemOnClickListener() {
            @Override
            public void mingxiang() {
                if (mingXiangOnClickListener != null) {
                    mingXiangOnClickListener.mingxiang();
                }
            }
        });

        //查看更多
        holder.bzy_more.setOnClickListener(view -> {

            // Signed-out users are sent to login instead of the more screen, and no tracking event
            // is sent.
            if (PreferenceManager.getInstance().getLogin()) {

                // The whole group bean and the equities bean go in as extras, so both types must
                // be Serializable or Parcelable for these putExtra calls to compile.
                activity.startActivity(new Intent(activity, MingXiangMoreActivity.class)
                        .putExtra("mingxiang", data.get(position))
                        .putExtra("isFree", data.get(position).isFree)
                        .putExtra("isVip", isVip)
                        .putExtra("equities", equities)
                );

                //埋点  开始练习全部
                HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                // kid "2" tags this event as a "more" tap, while item taps in
                // LianXiMingXiangItemAdapter use "1".
                hashMap.put("kid", "2");
                hashMap.put("title_name", data.get(position).name + "");
                AppNetApi.getMaiDian(hashMap, null);

                if (mingXiangOnClickListener != null) {
                    mingXiangOnClickListener.mingxiang();
                }
            } else {

                // The cast requires the context given to the constructor to be an AppActivity; any
                // other Context throws ClassCastException here.
                AppUtils.getLogin((AppActivity) context);
            }

        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }


    /**
     * Inner rather than static because the constructor reads the outer activity to build the
     * horizontal layout manager.
     */
    class MingXiangHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView bzy_more;
        private RecyclerView rcy_mingxiang_item;

        public MingXiangHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            bzy_more = itemView.findViewById(R.id.bzy_more);
            rcy_mingxiang_item = itemView.findViewById(R.id.rcy_mingxiang_item);
            // The layout manager is set once per holder and kept across rebinds; onBindViewHolder
            // swaps only the adapter.
            rcy_mingxiang_item.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(activity));
        }
    }

    public interface MingXiangOnClickListener {
        void mingxiang();
    }
}
