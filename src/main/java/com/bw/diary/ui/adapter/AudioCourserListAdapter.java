/*
 * Lists the sections of a course, each with a two-digit index, name, duration and learner count.
 * The section whose isPlay() is true is drawn in teal with a pale background and an animated wave
 * in place of the play icon, and the others are drawn in dark gray. setNewData copies rows into an
 * internal list and redraws them all. A tap reports the bound position and the section's free flag
 * to an optional POSClickListener, and the img_vip image is shown only for sections that are not
 * free.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AudioCourserListAdapter extends RecyclerView.Adapter<AudioCourserListAdapter.ViewHolder>
{
    /**
     * Owned by the adapter and never reassigned; setNewData replaces its contents, so the caller's
     * list is not kept.
     */
    private List<CourseDetailBean.DataDTO.SectionsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl =false;
    public void setPOSClickListener( POSClickListener POSClickListener ){
        mPOSClickListener = POSClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_audio, parent ,false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CourseDetailBean.DataDTO.SectionsDTO> data)
    {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CourseDetailBean.DataDTO.SectionsDTO item = mData.get(position);
        // The index is 1-based and padded to two digits: position 8 gives num 9 and shows "09",
        // and position 9 gives "10".
        final int num = position+1;
        // The colours are ARGB ints, and the 0xff prefix makes them fully opaque. The same
        // playing/not-playing choice is repeated for every text view so a recycled row never keeps
        // the colours of another section.
        holder.num_tv.setTextColor(item.isPlay()?0xff31C5CA:0xff333333);
        holder.num_tv.setText((num>9?"":"0")+num);
        holder.name_tv.setTextColor(item.isPlay()?0xff31C5CA:0xff333333);
        holder.name_tv.setText(item.getName());
        holder.times.setTextColor(item.isPlay()?0xff31C5CA:0xff333333);
        holder.times.setText(item.getTime_str()+"");
        holder.learnerNum.setTextColor(item.isPlay()?0xff31C5CA:0xff333333);
        holder.learnerNum.setText(item.getLearnerNum()+"人 学过");
        holder.line_tv.setBackgroundColor(item.isPlay()?0xff31C5CA:0xff333333);
        // Background, wave animation and play icon all switch on isPlay(), so only the playing
        // section shows the wave and all other rows show the play icon.
        holder.layout_item.setBackgroundResource(item.isPlay()?R.drawable.bg_radius_3_e9f8e9:R.drawable.bg_radius_3_f7f8fa);
        holder.lottieLike.setVisibility(item.isPlay()?View.VISIBLE:View.GONE);
        holder.play_iv.setVisibility(item.isPlay()?View.GONE:View.VISIBLE);
        if (item.isFree()){
            holder.imgVip.setVisibility(View.GONE);
        }else{
            holder.imgVip.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time together with the free flag, and does
                // nothing when no listener has been set.
                if (mPOSClickListener!=null)
                    mPOSClickListener.Pos(position,item.isFree());
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView num_tv,name_tv, learnerNum, line_tv,times;
        private ImageView play_iv,imgVip,isFree;
        private RelativeLayout rl_bg,layout_item;
        private LottieAnimationView lottieLike;

        public ViewHolder(View view) {
            super(view);
            num_tv = view.findViewById(R.id.num_tv);
            name_tv = view.findViewById(R.id.name_tv);
            play_iv = view.findViewById(R.id.play_iv);
            // The sound-wave animation is loaded and started once, when the holder is created.
            // Binding only toggles its visibility, so it is not restarted on each bind.
            lottieLike = (LottieAnimationView) view.findViewById(R.id.lottieLike);
            lottieLike.setAnimation(R.raw.sound_wave);
            lottieLike.playAnimation();
            rl_bg = view.findViewById(R.id.rl_bg);
            line_tv = view.findViewById(R.id.line_tv);
            times = view.findViewById(R.id.times);
            learnerNum = view.findViewById(R.id.learnerNum);
            imgVip = view.findViewById(R.id.img_vip);
            layout_item = view.findViewById(R.id.layout_item);
        }
    }


    /**
     * Receives the tapped section's index in the list and whether that section is free.
     */
    public interface POSClickListener{
        void Pos(int pos,boolean is_free);
    }
}
