/*
 * Shows course sections with an index, name, time text and play state, and keeps at most one
 * section marked as playing. setNewData replaces the sections and stores isGot, and
 * onBindViewHolder styles each row from isPlay and isFree. A click is restricted only when both
 * the VIP value from PreferenceManager and isGot are 0: then only free sections can be selected,
 * and paid ones show a toast. Otherwise any section can be selected. Selecting clears isPlay on
 * all sections, sets it on the clicked one, redraws every row and notifies the POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CourserStudyListAdapter extends RecyclerView.Adapter<CourserStudyListAdapter.ViewHolder> {
    private List<CourseDetailBean.DataDTO.SectionsDTO> mData = new ArrayList<>();
    /**
     * Public and read when a row is clicked, not when it is bound, so a new value from setNewData
     * or a direct write affects rows already on screen.
     */
    public int isGot;
    private boolean isPl = false;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_play_course, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Needs a non-null list, whose elements are copied into mData. isGot is stored exactly as
     * given.
     */
    public void setNewData(List<CourseDetailBean.DataDTO.SectionsDTO> data, int isGot) {
        mData.clear();
        mData.addAll(data);
        this.isGot = isGot;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CourseDetailBean.DataDTO.SectionsDTO item = mData.get(position);
        // For example, position 4 shows "05" and position 11 shows "12".
        int pos = position + 1;
        //当前数据
        holder.num_tv.setTextColor(item.isPlay() ? 0xff31c5ca : 0xff333333);
        holder.num_tv.setText(pos > 9 ? "" + pos : "0" + pos);
        holder.name_tv.setTextColor(item.isPlay() ? 0xff31c5ca : 0xff333333);
        holder.name_tv.setText(item.getName());
        // Concatenating with "" turns the value into display text whatever its type.
        holder.time_tv.setText("" + item.getTime_str());
        holder.rl_bg.setBackgroundResource(item.isPlay() ? R.drawable.bg_radius_3_e2f5f9 : R.drawable.bg_radius_3_f7f8fa);
        holder.lottieLike.setVisibility(item.isPlay() ?  View.VISIBLE :View.GONE);
        holder.isFree.setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
        holder.play_iv.setVisibility(item.isPlay() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, VIP 0 and isGot 0 on a paid section only shows the toast, while VIP
                // 0 and isGot 1 plays the section whether or not it is free.
                if (PreferenceManager.getInstance().getVIP() == 0&&isGot==0) {
                    if (item.isFree()) {
                        for (CourseDetailBean.DataDTO.SectionsDTO bean : mData) {
                            bean.setPlay(false);
                        }
                        item.setPlay(true);
                        notifyDataSetChanged();
                        if (mPOSClickListener != null) {
                            int pos = holder.getLayoutPosition();
                            mPOSClickListener.Pos(item, pos);
                        }
                    } else{
                        ToastUtils.show("请购买会员");
                    }

                }else {
                    // Same single-selection step as the restricted branch: clear every flag, mark
                    // this section, redraw all rows, then report.
                    for (CourseDetailBean.DataDTO.SectionsDTO bean : mData) {
                        bean.setPlay(false);
                    }
                    item.setPlay(true);
                    notifyDataSetChanged();
                    if (mPOSClickListener != null) {
                        // Reads the layout position at click time rather than the bound position.
                        int pos = holder.getLayoutPosition();
                        mPOSClickListener.Pos(item, pos);
                    }
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView num_tv;
        private TextView time_tv;
        private TextView name_tv;
        private ImageView play_iv;
        RelativeLayout rl_bg;
        ImageView isFree;
        LottieAnimationView lottieLike;

        /**
         * Starts the wave animation once per holder; binding only toggles its visibility.
         */
        public ViewHolder(View view) {
            super(view);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            play_iv = (ImageView) view.findViewById(R.id.play_iv);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            isFree = (ImageView) view.findViewById(R.id.isFree);
            lottieLike = view.findViewById(R.id.lottieLike);
            //【方式1】在Java文件里面设置资源
            // 设置播放文件
            lottieLike.setAnimation(R.raw.sound_wave);
            // 开始播放
            lottieLike.playAnimation();
        }
    }

    /**
     * Called after the selection has changed, and only when a listener is set.
     */
    public interface POSClickListener {
        void Pos(CourseDetailBean.DataDTO.SectionsDTO item, int pos);
    }

}
