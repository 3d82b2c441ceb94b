/*
 * Lists the tracks of a meditation series with a two-digit number, name, duration and an icon that
 * shows whether each track is unlocked. A tap on a locked track of a series that is not free opens
 * the membership purchase page. Any other tap opens the practice screen and passes it the track,
 * the whole series bean and the VIP, unlocked and free flags. Text comes from the content list,
 * but the unlocked flag comes from mingXiangBean.data.content. Both are indexed by the same
 * position, so the two lists must line up row for row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.MingXiangLianXiActivity;

import java.util.List;

public class MingXiangSeriesAdapter extends RecyclerView.Adapter<MingXiangSeriesAdapter.SeriesHolder> {

    public Context context;
    public Activity activity;
    public boolean isVip;
    public List<MingXiangDetailsBean.Content> content;
    private MingXiangDetailsBean mingXiangBean;

    public MingXiangSeriesAdapter(Context context, Activity activity,
                                  List<MingXiangDetailsBean.Content> content,
                                  boolean isVip, MingXiangDetailsBean mingXiangBean
    ) {
        this.context = context;
        this.activity = activity;
        this.content = content;
        this.isVip = isVip;
        this.mingXiangBean = mingXiangBean;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesHolder(LayoutInflater.from(context).inflate(R.layout.item_series, parent, false));
    }

    /**
     * No bind reads isVip, so the refresh changes nothing on screen. The new value only reaches
     * the intent extras on the next tap.
     */
    public void setVip(boolean isVip) {
        this.isVip = isVip;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, final int position) {

        // Position 0 is shown as "01" and position 9 as "10", giving two digits up to 99 rows.
        if (position < 9) {
            holder.tv_num.setText("0" + (position + 1));
        } else {
            holder.tv_num.setText((position + 1) + "");
        }

        // The unlocked flag is read through the series bean, not through content, so a position
        // beyond that bean's list throws even when content is long enough.
        if (mingXiangBean.data.content.get(position).isGot) {
            holder.img_play.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_series_play));
        } else {
            holder.img_play.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mingxiang_no_play));
        }

        holder.tv_time.setText(content.get(position).duration + "");
        holder.tv_name.setText(content.get(position).name + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // locked and not free: go to the purchase page instead
                if (!mingXiangBean.data.content.get(position).isGot) {
                    // A free series skips the purchase page, so its locked tracks still open the
                    // practice screen, with isGot false and isFree true.
                    if (!mingXiangBean.data.isFree) {
                        activity.startActivity(new Intent(activity, BuyMemberXinLiActivity.class)
                                .putExtra("vip","3")
                                .putExtra("vip_source","5"));
                        return;
                    }
                }

                // The track and the whole series bean travel as intent extras, so both types must
                // be Serializable or Parcelable for putExtra to accept them.
                activity.startActivity(new Intent(activity, MingXiangLianXiActivity.class)
                        .putExtra("data", content.get(position))
                        .putExtra("mingXiangBean", mingXiangBean)
                        .putExtra("isVip", isVip)
                        .putExtra("isGot", content.get(position).isGot)
                        .putExtra("isFree", mingXiangBean.data.isFree));
            }
        });
    }

    @Override
    public int getItemCount() {
        return content != null && content.size() > 0 ? content.size() : 0;
    }

    class SeriesHolder extends RecyclerView.ViewHolder {
        TextView tv_num, tv_name, tv_time;
        ImageView img_play;
        public SeriesHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_play = itemView.findViewById(R.id.img_play);
        }
    }

}
