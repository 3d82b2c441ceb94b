/*
 * Fills one horizontal strip with the content items of a single group: an icon, a tag for items
 * that aren't free, the name, and either a chapter count or a duration. Each click first checks
 * sign-in. A signed-in user goes to a series screen for series items, or to a practice screen for
 * single items. Single items are handed over as MingXiangDetailsBean.Content values built by
 * copying fields from the MingXiangBean.Content list. After each signed-in click, the
 * MingXiangItemOnClickListener is told, and the parent adapter relays that to its own listener.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.MingXiangLianXiActivity;
import com.bw.diary.ui.activity.MingXiangSeriesActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LianXiMingXiangItemAdapter extends RecyclerView.Adapter<LianXiMingXiangItemAdapter.MingXiangHolder> {
    public Context context;
    public Activity activity;
    /**
     * The same list the parent group bean holds. Its positions line up with the copied list built
     * on click, which lets that list be indexed by the adapter position.
     */
    public List<MingXiangBean.Content> content;
    /**
     * The parent group; its name goes into tracking events and its fields are copied into a
     * MingXiangDetailsBean.Data on click.
     */
    public MingXiangBean.Data data;
    public boolean isFree;
    /**
     * Selects the click branch only; the intent's "isVip" extra is taken from equities instead.
     */
    public boolean isVip;
    /**
     * Must be non-null when a single item is clicked, since equities.isVip is read there.
     */
    public MingXiangBean equities;
    public  MingXiangItemOnClickListener mingXiangItemOnClickListener;

    public void setMingXiangItemOnClickListener(MingXiangItemOnClickListener mingXiangItemOnClickListener) {
        this.mingXiangItemOnClickListener = mingXiangItemOnClickListener;
    }

    public LianXiMingXiangItemAdapter(Context context, Activity activity, List<MingXiangBean.Content> content,
                                      boolean isFree, boolean isVip, MingXiangBean.Data data, MingXiangBean equities) {
        this.context = context;
        this.activity = activity;
        this.content = content;
        this.isFree = isFree;
        this.isVip = isVip;
        this.data = data;
        this.equities = equities;
    }

    @NonNull
    @Override
    public MingXiangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lianxi_mingxiang_item, parent, false);
        return new MingXiangHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MingXiangHolder holder, int position) {

        //图标
        GlideUtil.loadImg(context, content.get(position).icon, ScreenUtils.dip2px(context, 3f), holder.img);
        //最后一个，右边位置
        if (position == content.size() - 1) {
            // The last item gets a 12dp right margin and the others 8dp. Both cases set the
            // margin, so a recycled view never keeps the wrong gap.
            DensityUtils.setMargins(holder.itemView, 0, 0, ScreenUtils.dip2px(holder.itemView.getContext(), 12f), 0);
        } else {
            DensityUtils.setMargins(holder.itemView, 0, 0, ScreenUtils.dip2px(holder.itemView.getContext(), 8f), 0);
        }
        //是否vip
        if (content.get(position).isFree) {
            // The tag is hidden for free items and shown otherwise. Both branches set it because
            // holders are recycled.
            holder.vip.setVisibility(View.GONE);
        } else {
            holder.vip.setVisibility(View.VISIBLE);
        }
        //内容名称
        holder.name.setText(content.get(position).name + "");
        //是否系列
        if (content.get(position).isSeries) {
            // Series items show their chapter count; for example, sectionNum 5 gives "5章·系列".
            // Other items show their duration as text, and string concatenation turns a null value
            // into "null".
            holder.time.setText(content.get(position).sectionNum + "章·系列");
        } else {
            holder.time.setText(content.get(position).duration + "");
        }
        //点击
        holder.itemView.setOnClickListener(view -> {
            // Sign-in is checked at tap time, not at bind time, so a user who signs in later can
            // tap without a rebind.
            if (PreferenceManager.getInstance().getLogin()) {
                if (isVip) { //是vip
                    if (content.get(position).isSeries) { //是否系列
                        // The series screen receives only the item id, an empty type and isGot; no
                        // other item fields are passed.
                        activity.startActivity(new Intent(activity, MingXiangSeriesActivity.class)
                                .putExtra("id", content.get(position).id)
                                .putExtra("type", "")
                                .putExtra("isGot", content.get(position).isGot)
                        );
                        //埋点   进入系列练习
                        HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                        // kid "1" marks an item tap, while the group's "more" button uses "2".
                        hashMap.put("kid", "1");
                        hashMap.put("title_name", data.name + "");
                        hashMap.put("content_name", content.get(position).name + "");
                        AppNetApi.getMaiDian(hashMap, null);
                    } else {


                        MingXiangDetailsBean.Data data1 = new MingXiangDetailsBean.Data();

                        data1.id = data.id;
                        data1.bgimage = data.bgimage;
                        data1.isSeries = data.isSeries;
                        data1.isFree = data.isFree;
                        data1.icon = data.icon;
                        data1.name = data.name;
                        data1.sectionNum = data.sectionNum;
                        List<MingXiangDetailsBean.Content> list = new ArrayList<>();
                        // Every item of the group is converted, not just the tapped one. Indexes
                        // match content one to one, so list.get(position) picks the copy of the
                        // tapped item.
                        for (int i = 0; i < content.size(); i++) {
                            MingXiangDetailsBean.Content data2 = new MingXiangDetailsBean.Content();
                            data2.id = content.get(i).id;
                            data2.isSeries = content.get(i).isSeries;
                            data2.name = content.get(i).name;
                            data2.duration = content.get(i).duration;
                            data2.bgm = content.get(i).bgm;
                            data2.bgmSize = content.get(i).bgmSize;
                            data2.bgpic = content.get(i).bgpic;
                            data2.icon = content.get(i).icon;
                            data2.sectionNum = content.get(i).sectionNum;
                            data2.slogan = content.get(i).slogan;
                            data2.isGot = content.get(i).isGot;
                            data2.isFree = content.get(i).isFree;
                            list.add(data2);
                        }
                        data1.content = list;

                        // The "isVip" extra comes from equities, not from this adapter's isVip
                        // field, and the whole equities bean goes along under "mmm".
                        activity.startActivity(new Intent(activity, MingXiangLianXiActivity.class)
                                .putExtra("data", list.get(position))
                                .putExtra("isVip", equities.isVip)
                                .putExtra("mmm", equities)
                                .putExtra("isGot", list.get(position).isGot)
                                .putExtra("isFree", list.get(position).isFree)

                        );
                        //埋点   进入非系列练习
                        HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                        hashMap.put("kid", "1");
                        hashMap.put("title_name", data.name + "");
                        hashMap.put("content_name", content.get(position).name + "");
                        AppNetApi.getMaiDian(hashMap, null);
                    }
                } else { //非Vip

                    // Navigation matches the VIP branch. Only the tracking below differs.
                    if (content.get(position).isSeries) { //是否系列
                        activity.startActivity(new Intent(activity, MingXiangSeriesActivity.class)
                                .putExtra("id", content.get(position).id)
                                .putExtra("type", "")
                                .putExtra("isGot", content.get(position).isGot)
                        );
                        //埋点   进入系列练习
                        HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                        hashMap.put("kid", "1");
                        hashMap.put("title_name", data.name + "");
                        hashMap.put("content_name", content.get(position).name + "");
                        AppNetApi.getMaiDian(hashMap, null);
                    } else {
                        MingXiangDetailsBean.Data data1 = new MingXiangDetailsBean.Data();

                        data1.id = data.id;
                        data1.bgimage = data.bgimage;
                        data1.isSeries = data.isSeries;
                        data1.isFree = data.isFree;
                        data1.icon = data.icon;
                        data1.name = data.name;
                        data1.sectionNum = data.sectionNum;
                        List<MingXiangDetailsBean.Content> list = new ArrayList<>();
                        for (int i = 0; i < content.size(); i++) {
                            MingXiangDetailsBean.Content data2 = new MingXiangDetailsBean.Content();
                            data2.id = content.get(i).id;
                            data2.isSeries = content.get(i).isSeries;
                            data2.name = content.get(i).name;
                            data2.duration = content.get(i).duration;
                            data2.bgm = content.get(i).bgm;
                            data2.bgmSize = content.get(i).bgmSize;
                            data2.bgpic = content.get(i).bgpic;
                            data2.icon = content.get(i).icon;
                            data2.sectionNum = content.get(i).sectionNum;
                            data2.slogan = content.get(i).slogan;
                            data2.isGot = content.get(i).isGot;
                            data2.isFree = content.get(i).isFree;
                            list.add(data2);
                        }
                        data1.content = list;

                        // This path posts no tracking event, unlike the other three navigation
                        // paths.
                        activity.startActivity(new Intent(activity, MingXiangLianXiActivity.class)
                                .putExtra("data", list.get(position))
                                .putExtra("isVip", equities.isVip)
                                .putExtra("mmm", equities)
                                .putExtra("isGot", list.get(position).isGot)
                                .putExtra("isFree", list.get(position).isFree)

                        );
                    }
                }

                // Runs after the new activity has been requested, for both VIP and non-VIP users,
                // so the parent adapter can report the tap.
                if(mingXiangItemOnClickListener != null){
                    mingXiangItemOnClickListener.mingxiang();
                }
            } else {
                // Signed-out taps open login and skip the listener.
                AppUtils.getLogin(activity);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Null or empty content yields zero items.
        return content != null && content.size() > 0 ? content.size() : 0;
    }


    class MingXiangHolder extends RecyclerView.ViewHolder {

        private TextView vip;
        private TextView name;
        private TextView time;
        private ImageView img;

        public MingXiangHolder(View itemView) {
            super(itemView);
            vip = itemView.findViewById(R.id.vip);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            img = itemView.findViewById(R.id.img);
        }
    }


    /**
     * Carries no data; the listener only learns that a signed-in tap happened.
     */
    public interface MingXiangItemOnClickListener {
        void mingxiang();
    }
}
