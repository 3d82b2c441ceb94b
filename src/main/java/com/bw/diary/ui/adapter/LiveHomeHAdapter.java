/*
 * Shows live broadcasts as calendar rows with date, weekday, time, name, picture and a status
 * label. While a broadcast is live (status 2) a Lottie animation plays. Each bind resets the
 * animation first, so recycled rows do not keep playing. A tap opens the playback video for ended
 * broadcasts (status 3), or the live page for any other status. setNewData copies the given items
 * into the adapter's own list.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.LiveBroadcastListBean;
import com.bw.diary.ui.activity.ActLiveActivity;
import com.bw.diary.ui.activity.VideoPlayNewActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeHAdapter extends RecyclerView.Adapter<LiveHomeHAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }


    /**
     * Owned by the adapter: setNewData copies into it, so later changes to the caller's list do
     * not show here.
     */
    private List<LiveBroadcastListBean.DataDTO> mData = new ArrayList<>();
    private boolean isPl=false;
    public LiveHomeHAdapter() {
    }

    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_act_calendar, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears, then copies all items; passing null throws from addAll after the list has already
     * been cleared.
     */
    public void setNewData(List<LiveBroadcastListBean.DataDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LiveBroadcastListBean.DataDTO item = mData.get(position);
        
        holder.date_tv.setText(item.getDate());
        // Week index 0 maps to 周一 up to 6 for 周日; any other value leaves the text from the
        // holder's previous bind.
        if(item.getWeek()==0){
            holder.week_tv.setText("周一");
        }
        if(item.getWeek()==1){
            holder.week_tv.setText("周二");
        }
        if(item.getWeek()==2){
            holder.week_tv.setText("周三");
        }
        if(item.getWeek()==3){
            holder.week_tv.setText("周四");
        }
        if(item.getWeek()==4){
            holder.week_tv.setText("周五");
        }
        if(item.getWeek()==5){
            holder.week_tv.setText("周六");
        }
        if(item.getWeek()==6){
            holder.week_tv.setText("周日");
        }
        holder.time_tv.setText(item.getTime());
        holder.name_tv.setText(item.getName());
        // The corner value 3 is passed to GlideUtil along with the picture URL.
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getPic(),3,holder.pic_iv);
        // Stops and rewinds the animation to frame 0 before the status checks; otherwise a
        // recycled holder that showed a live item would keep animating.
        holder.lottieLike.cancelAnimation();
        holder.lottieLike.setProgress(0f);
        // Status 1 is 预约中, 2 is 直播中 and 3 is 已结束; any other value leaves status_tv as it was.
        if(item.getStatus()==1){
            holder.status_tv.setText("预约中");
        }
        if(item.getStatus()==2){
            holder.status_tv.setText("直播中");

            // Only the live status loads the yp1 raw animation and starts it.
            holder.lottieLike.setAnimation(R.raw.yp1);   //设置动画json文件
            holder.lottieLike.playAnimation();//开始播放
        }
        if(item.getStatus()==3){
            holder.status_tv.setText("已结束");
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // An ended broadcast with an empty playback URL shows a toast instead of opening
                // the player.
                if(item.getStatus()==3){
                    //去观看回放视频
                    if (TextUtils.isEmpty(item.getPlayback())) {
                        ToastUtils.showToast("视频上传中");
                    } else {
                        VideoPlayNewActivity.start(v.getContext(), "视频回放",item.getPlayback());
                    }
                }else{
                    //去观看直播
                    ActLiveActivity.start(v.getContext(), item.getLink());
                }
            }
        });
        
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date_tv;
        private TextView week_tv;
        private TextView time_tv;
        private TextView name_tv;
        private ImageView pic_iv;
        private TextView status_tv;
        private LottieAnimationView lottieLike;

        
        public ViewHolder(View itemView) {


            super(itemView);

            date_tv = itemView.findViewById(R.id.date_tv);
            week_tv = itemView.findViewById(R.id.week_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            pic_iv = itemView.findViewById(R.id.pic_iv);
            status_tv = itemView.findViewById(R.id.status_tv);
            lottieLike = itemView.findViewById(R.id.animation_view);
        }

        
    }

    
    public interface POSClickListener {
        void Pos(String type);
    }
}
