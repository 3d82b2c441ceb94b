/*
 * Binds MingXiangBean.Content items into cards and opens the matching screen when one is tapped.
 * The content list comes from the caller and is mutated in place by setNotifyId and setAllisGot,
 * each followed by a full refresh. Tapping a series item opens the series screen by id. Tapping
 * any other item copies every entry into a detail bean and passes the tapped copy, the equities
 * bean, and its got and free flags to the practice screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.ui.adapter.LianXiMingXiangItemAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LianXiMingXiangListAdapter extends RecyclerView.Adapter<LianXiMingXiangListAdapter.MingXiangHolder> {

    public Context context;
    public List<MingXiangBean.Content> content;
    public Activity activity;
    public boolean isFree;
    public boolean isVip;
    public MingXiangBean equities;
    public LianXiMingXiangItemAdapter lianXiMingXiangItemAdapter;
    public LianXiMingXiangListAdapter(Context context, Activity activity, List<MingXiangBean.Content> content , boolean isFree, boolean isVip, MingXiangBean equities) {
        this.context = context;
        this.activity=activity;
        this.content = content;
        this.isFree=isFree;
        this.isVip=isVip;
        this.equities=equities;
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void setVip (boolean isVip) {
        this.isVip = isVip;
        this.notifyDataSetChanged();
    }

    /**
     * Marks every item whose id equals the given id as got, so duplicate ids are all marked. The
     * id must be non-null because equals is called on it.
     */
    public void setNotifyId(String id) {
        for (int i = 0; i < content.size(); i++) {
            if(id.equals(content.get(i).id))
            {
                content.get(i).isGot=true;
            }
        }
        notifyDataSetChanged();
    }

    public void setAllisGot() {
        for (int i = 0; i < content.size(); i++) {
            content.get(i).isGot=true;
        }
        notifyDataSetChanged();
    }

    @Override
    public MingXiangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MingXiangHolder(LayoutInflater.from(context).inflate(R.layout.mingxiang_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MingXiangHolder holder, final int position) {
        // The third argument is 3 dp converted to pixels for the current screen density.
        GlideUtil.loadImg(context, content.get(position).icon, ScreenUtils.dip2px(context,3), holder.img);
        // The vip label follows each item's own isFree, not the adapter-wide isFree passed to the
        // constructor.
        if(content.get(position).isFree) {
            holder.vip.setVisibility(View.GONE);
        }else {
            holder.vip.setVisibility(View.VISIBLE);
        }
        holder.name.setText(content.get(position).name+"");
        holder.jieshao.setText(content.get(position).text+"");

        // Series items show their chapter count; for example, sectionNum 5 gives 5章·系列. Single
        // items show the duration as text.
        if(content.get(position).isSeries) {
            holder.time.setText(content.get(position).sectionNum+"章"+"·系列");
        }else {
            holder.time.setText(content.get(position).duration+"");
        }

        // position is captured at bind time, so a tap acts on the item that sat at that index when
        // the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if(content.get(position).isSeries) {
                activity.startActivity(new Intent(activity,MingXiangSeriesActivity.class).putExtra("id",content.get(position).id).putExtra("type",""));
            }else {
                List<MingXiangDetailsBean.Content> list=new ArrayList<>();


                // Every item is copied, though only the copy at position is sent. Each copy
                // carries the fields listed here and not text.
                for (int i = 0; i < content.size(); i++) {
                    MingXiangDetailsBean.Content contentSer=new MingXiangDetailsBean.Content();

                    contentSer.id = content.get(i).id;
                    contentSer.isSeries = content.get(i).isSeries;
                    contentSer.name = content.get(i).name;
                    contentSer.duration = content.get(i).duration;
                    contentSer.bgm = content.get(i).bgm;
                    contentSer.bgmSize = content.get(i).bgmSize;
                    contentSer.bgpic = content.get(i).bgpic;
                    contentSer.icon = content.get(i).icon;
                    contentSer.sectionNum = content.get(i).sectionNum;
                    contentSer.slogan = content.get(i).slogan;
                    contentSer.isGot = content.get(i).isGot;
                    contentSer.isFree = content.get(i).isFree;
                    list.add(contentSer);

                }

                // The cast to Serializable lets the copy travel as an Intent extra; equities goes
                // under the key mmm.
                activity.startActivity(new Intent(activity,MingXiangLianXiActivity.class).putExtra("data", (Serializable) list.get(position)).putExtra("mmm", equities).putExtra("isGot",list.get(position).isGot).putExtra("isFree",list.get(position).isFree));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so nothing is bound before data is set.
        return content != null && content.size() > 0 ? content.size() : 0;
    }

    /**
     * Caches the five child views of one mingxiang_list row so binding skips repeated lookups.
     */
    class MingXiangHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView time;
        private TextView jieshao;
        private TextView vip;
        private ImageView img;

        public MingXiangHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            jieshao = (TextView) itemView.findViewById(R.id.jieshao);
            time = (TextView) itemView.findViewById(R.id.time);
            vip = (TextView) itemView.findViewById(R.id.vip);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
