/*
 * Lists the tracks of a meditation series and marks the one whose id matches the id given at
 * construction as the current track. The current track shows a looping sound-wave Lottie animation
 * if it is unlocked. Other rows show a play or locked icon depending on their isGot flag. A tap on
 * an unlocked track hands it and its position to the play listener. A tap on a locked track first
 * calls the dismiss listener, then opens the membership purchase page. Both tap paths run only
 * when a play listener has been set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;

import java.util.List;

public class MingXiangDetailsListAdapter extends RecyclerView.Adapter<MingXiangDetailsListAdapter.SeriesHolder> {
    public Context context;
    public Activity activity;
    public List<MingXiangDetailsBean.Content> content;
    public String id;
    public MingXiangOnClickListener mingXiangOnClickListener;
    public void setMingXiangOnClickListener(MingXiangOnClickListener mingXiangOnClickListener) {
        this.mingXiangOnClickListener = mingXiangOnClickListener;
    }
    public MingXiangDimissOnClickListener mingXiangDimissOnClickListener;
    public void setMingXiangDimissOnClickListener(MingXiangDimissOnClickListener mingXiangDimissOnClickListener) {
        this.mingXiangDimissOnClickListener = mingXiangDimissOnClickListener;
    }

    public MingXiangDetailsListAdapter(Context context, Activity activity,
                                       List<MingXiangDetailsBean.Content> content,
                                       String id) {
        this.context = context;
        this.activity = activity;
        this.content = content;
        this.id = id;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesHolder(LayoutInflater.from(context).inflate(R.layout.item_series_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, final int position) {
        // Appending an empty string means a null id is compared as the text "null". The track's
        // own id must be non-null, or equals throws.
        if (content.get(position).id.equals(id + "")) {
            // This branch changes no visibility, so the animation or play icon shows whatever the
            // recycled holder was last given.
            if (content.get(position).isGot) {
                holder.lottieLike.setVisibility(View.VISIBLE);
                holder.img_play.setVisibility(View.GONE);
                holder.lottieLike.setAnimation(R.raw.sound_wave);
                holder.lottieLike.playAnimation();
            }else{
                holder.img_play.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mingxiang_no_play));
            }
        } else {
            holder.lottieLike.setVisibility(View.GONE);
            holder.img_play.setVisibility(View.VISIBLE);
            // Holders are recycled, so a row that was the current track may come back here with
            // its animation still running. Cancelling it stops work on a hidden view.
            if (holder.lottieLike.isAnimating()) {
                holder.lottieLike.cancelAnimation();
            }
            if (content.get(position).isGot) {
                holder.img_play.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_series_play));
            }else{
                holder.img_play.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mingxiang_no_play));
            }

        }

        // Pads one-digit numbers to two characters: position 0 shows "01", position 8 shows "09",
        // and position 9 shows "10".
        if (position < 9) {
            holder.tv_num.setText("0" + (position + 1));
        } else {
            holder.tv_num.setText((position + 1) + "");
        }

        holder.tv_time.setText(content.get(position).duration + "");
        holder.tv_name.setText(content.get(position).name + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a play listener a tap does nothing at all, including the purchase
                // redirect for locked tracks.
                if (mingXiangOnClickListener != null) {
                    if (content.get(position).isGot) {
                        mingXiangOnClickListener.mingxiang(content.get(position), position);
                    }else{
                        // The dismiss callback runs before the purchase activity starts, so the
                        // host can close its own dialog or panel first.
                        if (mingXiangDimissOnClickListener != null) {
                            mingXiangDimissOnClickListener.dimiss_mingxiang();
                        }
                        activity.startActivity(new Intent(activity, BuyMemberXinLiActivity.class)
                                .putExtra("vip","3")
                                .putExtra("vip_source","9"));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return content != null && content.size() > 0 ? content.size() : 0;
    }

    class SeriesHolder extends RecyclerView.ViewHolder {
        TextView tv_num, tv_name, tv_time;
        LottieAnimationView lottieLike;
        ImageView img_play;
        public SeriesHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            lottieLike = itemView.findViewById(R.id.lottieLike);
            img_play = itemView.findViewById(R.id.img_play);
        }
    }

    public interface MingXiangOnClickListener {
        public void mingxiang(MingXiangDetailsBean.Content mData, int pos);
    }
    public interface MingXiangDimissOnClickListener {
        public void dimiss_mingxiang();
    }
}
