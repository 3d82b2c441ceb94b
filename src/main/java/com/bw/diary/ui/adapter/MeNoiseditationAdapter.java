/*
 * Shows noise tracks and keeps a selection of up to three in mNewData, mirroring membership onto
 * each item's user flag so rows can draw a highlight. Taps toggle an item in or out, and when
 * three are already chosen a new tap evicts the oldest. setRandom replaces the selection with
 * three random picks, upNewData removes one by index, and setNewData empties it. Most changes hand
 * the current selection list to the listener and redraw every row.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeNoiseditationAdapter extends RecyclerView.Adapter<MeNoiseditationAdapter.ViewHolder> {

    /**
     * Full list shown by the rows; each row's user flag marks whether that item is in mNewData.
     */
    private List<MeditationBean.DataBean> mData = new ArrayList<>();
    /**
     * Current selection in the order chosen, so index 0 is the oldest and the one evicted when a
     * fourth item is tapped. This same list object is passed to the listener.
     */
    private List<MeditationBean.DataBean> mNewData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;
    /**
     * Scratch flag the tap handler sets when the tapped item was already selected; reset at the
     * end of each tap.
     */
    private boolean isHave = false;

    public void setPOSClickListener(POSClickListener onClickListener) {
        mPOSClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noise_meditation, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the selection but leaves the user flags on the incoming items as they are.
     */
    public void setNewData(List<MeditationBean.DataBean> data) {
        mData = data == null ? new ArrayList<MeditationBean.DataBean>() : data;
        mNewData.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the user flag on every item whose id matches data, then removes the selection entry
     * at pos, which is an index into mNewData, not mData.
     */
    public void upNewData(MeditationBean.DataBean data, int pos) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == data.getId()) {
                mData.get(i).setUser(false);
            }
        }

        mNewData.remove(pos);
        if (mPOSClickListener != null) mPOSClickListener.Pos(mNewData);
        notifyDataSetChanged();
    }

    public void setRandom() {
        // A previous selection is cleared and all flags reset first, so old highlights do not
        // remain.
        if (mNewData.size() > 0) {
            mNewData.clear();
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setUser(false);
            }
        }
        Random random = new Random();
        // Each pick draws an independent index, so the same item can be chosen more than once;
        // mData must not be empty, since nextInt(0) throws IllegalArgumentException.
        for (int i = 0; i < 3; i++) {
            mNewData.add(mData.get(random.nextInt(mData.size())));
        }

        // Rows are matched by id, not by reference; any row matching one of the three picks is
        // flagged.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == mNewData.get(0).getId()) {
                mData.get(i).setUser(true);
            }
            if (mData.get(i).getId() == mNewData.get(1).getId()) {
                mData.get(i).setUser(true);
            }
            if (mData.get(i).getId() == mNewData.get(2).getId()) {
                mData.get(i).setUser(true);
            }

        }

        if (mPOSClickListener != null) mPOSClickListener.Pos(mNewData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MeditationBean.DataBean item = mData.get(position);
        holder.name.setText(item.getName());
        GlideUtil.loadImg(holder.icon.getContext(), item.getIcon(), 1, holder.icon);
        // Cleared first because a recycled holder keeps the previous row's background.
        holder.play_bg.setBackground(null);
        // Selected rows get one background; if the row is also playing, the second call replaces
        // it with the other.
        if (item.isUser()) {
            holder.play_bg.setBackgroundResource(R.drawable.noise_bg2);
            if (item.isPlay())
                holder.play_bg.setBackgroundResource(R.drawable.noise_bg1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewData != null) {
                    // Empty selection: the tapped item is added and flagged directly.
                    if (mNewData.size() == 0) {
                        item.setUser(true);
                        mNewData.add(item);
                    } else if (mNewData.size() <= 2) {
                        for (int i = 0; i < mNewData.size(); i++) {
                            if (mNewData.get(i).getId() == item.getId()) {
                                mNewData.remove(i);
                                item.setUser(false);
                                isHave = true;
                                break;
                            }

                        }
                        if (!isHave) {
                            mNewData.add(item);
                            item.setUser(true);
                        }

                    } else {
                        // Three selected: a selected item is removed as above; another item evicts
                        // index 0 and is appended, so [A,B,C] plus D becomes [B,C,D].
                        for (int i = 0; i < mNewData.size(); i++) {
                            if (mNewData.get(i).getId() == item.getId()) {
                                mNewData.remove(i);
                                item.setUser(false);
                                isHave = true;
                                break;
                            }
                        }
                        if (!isHave) {
                            // The evicted item's flag is cleared by id across mData before it
                            // leaves the selection.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getId() == mNewData.get(0).getId()) {
                                    mData.get(i).setUser(false);
                                }
                            }
                            mNewData.remove(0);
                            mNewData.add(item);
                            item.setUser(true);
                        }
                    }
                    notifyDataSetChanged();
                    if (mPOSClickListener != null) mPOSClickListener.Pos(mNewData);
                    // Reset so the next tap starts with no match recorded.
                    isHave = false;

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView text;
        private TextView getInto;
        private TextView singlePrice;
        private TextView time;
        private TextView type;

        private ImageView icon;
        private ImageView play_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.icon);
            play_bg = itemView.findViewById(R.id.play_bg);

        }
    }

    /**
     * Receives the live selection list after a change.
     */
    public interface POSClickListener {
        void Pos(List<MeditationBean.DataBean> newData);
    }

}
