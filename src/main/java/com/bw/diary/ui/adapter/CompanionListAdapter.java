/*
 * Shows a course's sections as a numbered list in which the row flagged as playing gets
 * highlighted text, background and a sound-wave animation, and passes the tapped section to a
 * registered listener. setNewData replaces the list and stores isGot, which decides whether locked
 * sections can be chosen. A tap clears the play flag on every section, sets it on the tapped one
 * and redraws the whole list. The highlight is therefore stored in the section objects themselves,
 * not in the adapter.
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
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanionListAdapter extends RecyclerView.Adapter<CompanionListAdapter.ViewHolder> {
    private List<CourseDetailBean.DataDTO.SectionsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;
    /**
     * Zero means the course is not unlocked, so only free sections react to taps. Any other value
     * lets every section be chosen.
     */
    public int isGot;
    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }


    public CompanionListAdapter() {
    }

    @NonNull
    @Override
    public CompanionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item__companion, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the sections into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call. data must not be null, because addAll throws on null.
     */
    public void setNewData(List<CourseDetailBean.DataDTO.SectionsDTO> data, int isGot) {
        this.mData.clear();
        this.mData.addAll(data);
        this.isGot = isGot;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CourseDetailBean.DataDTO.SectionsDTO item = mData.get(position);
        holder.num_tv.setTextColor(item.isPlay()? 0xff31c5ca : 0xff999999);
        // Pads the 1-based number to two digits: position 0 shows "01", position 9 shows "10" and
        // position 99 shows "100".
        holder.num_tv.setText(position + 1 > 9 ? "" + (position + 1) : "0" + (position + 1));
        holder.name_tv.setTextColor(!item.isPlay() ? 0xff999999 : 0xff31c5ca);
        holder.name_tv.setText(item.getName());
        holder.time_tv.setText(item.getTime_str() + "");
        holder.rl_bg.setBackgroundResource(item.isPlay() ? R.drawable.bg_radius_3_e2f5f9 : R.drawable.bg_radius_3_f7f8fa);
        holder.lottieLike.setVisibility(item.isPlay() ? View.VISIBLE : View.GONE);
        // The lock icon shows only on sections that are not free.
        holder.isFree.setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlocked course: any section can be played.
                if (isGot != 0) {
                    // Clearing every flag first means that after the redraw only the tapped
                    // section carries the play flag.
                    for (CourseDetailBean.DataDTO.SectionsDTO dto : mData) {
                        dto.setPlay(false);
                    }
                    item.setPlay(true);
                    notifyDataSetChanged();
                    if (mPOSClickListener != null) {
                        // Reads the holder's position at click time rather than the bind-time
                        // position, which may be out of date by the time the tap happens.
                        int pos2 = holder.getLayoutPosition();
                        mPOSClickListener.Pos(item, pos2);
                    }

                } else {
                    // Locked course: a non-free section only shows a toast asking the user to
                    // unlock the course, and the current selection is left unchanged.
                    if (!item.isFree()) {
                        ToastUtils.show("请解锁课程");
                        return;
                    }
                    for (CourseDetailBean.DataDTO.SectionsDTO dto : mData) {
                        dto.setPlay(false);
                    }
                    item.setPlay(true);
                    notifyDataSetChanged();
                    if (mPOSClickListener != null) {
                        int pos2 = holder.getLayoutPosition();
                        mPOSClickListener.Pos(item, pos2);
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
        private ImageView play_iv;
        private TextView name_tv;
        private TextView time_tv;
        RelativeLayout rl_bg;
        ImageView isFree;
        LottieAnimationView lottieLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            num_tv = itemView.findViewById(R.id.num_tv);
            name_tv = itemView.findViewById(R.id.name_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            play_iv = itemView.findViewById(R.id.play_iv);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            isFree = itemView.findViewById(R.id.isFree);
            lottieLike = itemView.findViewById(R.id.lottieLike);
            // The animation is started once per holder. onBindViewHolder only toggles its
            // visibility, so it is visible only on the playing row.
            lottieLike.setAnimation(R.raw.sound_wave);
            lottieLike.playAnimation();
        }


    }

    /**
     * Receives the tapped section and its layout position at the moment of the tap.
     */
    public interface POSClickListener {
        void Pos(CourseDetailBean.DataDTO.SectionsDTO courseType, int pos);
    }
}
