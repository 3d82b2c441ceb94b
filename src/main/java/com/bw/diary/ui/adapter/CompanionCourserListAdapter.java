/*
 * Lists the sections of a course, numbering each one, highlighting the section flagged as playing
 * and marking the last row. The data lives in a list owned by the adapter, which setNewData
 * refills. Taps report the position and the section's free flag through POSClickListener. The
 * sound-wave animation starts once when each holder is built, and binds only change its
 * visibility.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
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

public class CompanionCourserListAdapter extends RecyclerView.Adapter<CompanionCourserListAdapter.ViewHolder> {


    /**
     * Created empty in the constructor, so the count is zero until setNewData runs. setNewData
     * copies the given items in instead of keeping the caller's list.
     */
    private List<CourseDetailBean.DataDTO.SectionsDTO> mData;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    private boolean isPl = false;

    public CompanionCourserListAdapter() {
        mData = new ArrayList<>();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companion_audio, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CourseDetailBean.DataDTO.SectionsDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CourseDetailBean.DataDTO.SectionsDTO itemBean = mData.get(position);
        // Every text and the divider take one colour value when the section is playing and another
        // otherwise. The item background and the sound-wave view follow the same flag.
        holder.num_tv.setTextColor(itemBean.isPlay() ? -13515318 : -13421773);
        // Builds a two-digit number from the one-based position. Position 0 gives "01", position 8
        // gives "09" and position 9 gives "10", because only values above 9 skip the leading zero.
        holder.num_tv.setText((position + 1 > 9 ? "" + (position + 1) : "0" + (position + 1)));
        holder.name_tv.setTextColor(itemBean.isPlay() ? -13515318 : -13421773);
        holder.name_tv.setText(itemBean.getName());
        holder.times.setTextColor(itemBean.isPlay() ? -13515318 : -13421773);
        holder.times.setText("" + itemBean.getTime_str());
        holder.learnerNum.setTextColor(itemBean.isPlay() ? -13515318 : -13421773);
        holder.learnerNum.setText(itemBean.getLearnerNum() + "人 学过");
        holder.line_tv.setBackgroundColor(itemBean.isPlay() ? -13515318 : -13421773);
        holder.layout_item.setBackgroundResource(itemBean.isPlay() ? R.drawable.bg_radius_3_e9f8e9 : R.drawable.bg_radius_3_f7f8fa);
        holder.lottieLike.setVisibility(itemBean.isPlay() ? View.VISIBLE : View.GONE);
        // The play_iv icon appears only for sections that are not free.
        if (itemBean.isFree()) {
            holder.play_iv.setVisibility(View.GONE);
        } else {
            holder.play_iv.setVisibility(View.VISIBLE);
        }

        // The second argument is the free flag, even though the listener names it isVip. The
        // position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position, itemBean.isFree());
                }
            }
        });

        // Only the last row shows tv_continued. With 5 sections, only position 4 meets 5 == 4 + 1.
        if (mData.size() == position + 1) {
            holder.tv_continued.setVisibility(View.VISIBLE);
        } else {
            holder.tv_continued.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView num_tv, name_tv, line_tv, times, learnerNum;
        private ImageView play_iv;
        private LottieAnimationView lottieLike;
        private ImageView isFree, imgVip;
        private RelativeLayout rl_bg, layout_item;
        private TextView tv_continued;

        public ViewHolder(View view) {
            super(view);
            num_tv = view.findViewById(R.id.num_tv);
            name_tv = view.findViewById(R.id.name_tv);
            play_iv = view.findViewById(R.id.play_iv);
            lottieLike = view.findViewById(R.id.lottieLike);
            // Starts the animation once for each holder. onBindViewHolder never restarts it and
            // only sets its visibility.
            lottieLike.setAnimation(R.raw.sound_wave);
            lottieLike.playAnimation();
            rl_bg = view.findViewById(R.id.rl_bg);
            line_tv = view.findViewById(R.id.line_tv);
            times = view.findViewById(R.id.times);
            learnerNum = view.findViewById(R.id.learnerNum);
            imgVip = view.findViewById(R.id.img_vip);
            layout_item = view.findViewById(R.id.layout_item);
            tv_continued = view.findViewById(R.id.tv_continued);
        }
    }


    public interface POSClickListener {
        void Pos(int pos, boolean isVip);
    }
}
