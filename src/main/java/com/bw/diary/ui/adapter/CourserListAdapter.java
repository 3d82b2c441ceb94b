/*
 * Lists course sections as rows showing a two-digit index, the name and the play state, and keeps
 * at most one section marked as playing. setNewData replaces the list and redraws it, and
 * onBindViewHolder styles each row from the item's isPlay and isFree flags. When a click is
 * allowed, it clears isPlay on every section, sets it on the clicked one, redraws all rows and
 * reports the section and its layout position to the POSClickListener. Any section can be clicked
 * when the VIP value from PreferenceManager is 2; with any other value, only free sections can be.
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

public class CourserListAdapter extends RecyclerView.Adapter<CourserListAdapter.ViewHolder> {
    /**
     * setNewData refills this list in place and nothing reassigns it, so it is never null. The
     * isPlay flags are written straight onto the beans, so anyone else holding the same bean
     * objects sees the change.
     */
    private List<CourseDetailBean.DataDTO.SectionsDTO> mData = new ArrayList<>();
    private boolean mIsGot=false;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_course, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Copies the elements of data, so data must not be null, because ArrayList.addAll throws on
     * null. Later changes to the caller's list do not reach the adapter until this is called
     * again.
     */
    public void setNewData(List<CourseDetailBean.DataDTO.SectionsDTO> data, int isGot) {
        mData.clear();
        mData.addAll(data);
        mIsGot=isGot == 0;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CourseDetailBean.DataDTO.SectionsDTO item = mData.get(position);
        // Gives a one-based index, zero-padded below 10: position 0 shows "01", and position 9
        // becomes pos 10 and shows "10".
        int pos = position + 1;
        //当前数据
        holder.num_tv.setTextColor(item.isPlay() ? 0xff31c5ca : 0xff333333);
        holder.num_tv.setText(pos > 9 ? "" + pos : "0" + pos);
        holder.name_tv.setTextColor(item.isPlay() ? 0xff31c5ca : 0xff333333);
        holder.name_tv.setText(item.getName());
        holder.rl_bg.setBackgroundResource(item.isPlay() ? R.drawable.bg_radius_3_e2f5f9 : R.drawable.bg_radius_3_f7f8fa);
        // The isFree icon shows only on sections that are not free. On the playing row, the Lottie
        // wave replaces the play icon.
        holder.isFree.setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
        holder.lottieLike.setVisibility(item.isPlay() ?  View.VISIBLE :View.GONE);
        holder.play_iv.setVisibility(item.isPlay() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIP value of 2 may start any section. Any other value may start only free
                // sections and gets a toast otherwise.
                if (PreferenceManager.getInstance().getVIP() == 2) {
                    // Clearing every flag before setting the clicked one keeps at most one section
                    // playing. The full redraw then updates both the old row and the new one.
                    for (CourseDetailBean.DataDTO.SectionsDTO bean : mData) {
                        bean.setPlay(false);
                    }
                    item.setPlay(true);
                    notifyDataSetChanged();
                    if (mPOSClickListener != null) {
                        // Reads the holder's layout position at click time instead of using the
                        // position captured when the row was bound.
                        int pos = holder.getLayoutPosition();
                        mPOSClickListener.Pos(item, pos);
                    }
                }else {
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
                        ToastUtils.show("请开通会员");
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
        private TextView name_tv;
        private ImageView play_iv;
        private ImageView isFree;
        private LottieAnimationView lottieLike;

        private RelativeLayout rl_bg;

        public ViewHolder(View view) {
            super(view);
            num_tv = (TextView) view.findViewById(R.id.num_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            isFree = (ImageView) view.findViewById(R.id.isFree);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            play_iv = (ImageView) view.findViewById(R.id.play_iv);
            // Loads and starts the animation once for each holder; onBindViewHolder only shows or
            // hides it.
            lottieLike = view.findViewById(R.id.lottieLike);
            //【方式1】在Java文件里面设置资源
            // 设置播放文件
            lottieLike.setAnimation(R.raw.sound_wave);
            // 开始播放
            lottieLike.playAnimation();
        }
    }

    /**
     * Receives the section that just became playing and its layout position. It is called only if
     * set, and only after the selection has changed.
     */
    public interface POSClickListener {
        void Pos(CourseDetailBean.DataDTO.SectionsDTO item, int pos);
    }

}
