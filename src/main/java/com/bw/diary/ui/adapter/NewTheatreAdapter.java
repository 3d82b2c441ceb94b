/*
 * Shows the story list as numbered tiles whose look depends on whether each story is unlocked and
 * on its star level. Tapping a locked story shows a toast. Tapping an unlocked one passes its
 * story id, as a string, to the listener set with setPOSClickListener. Data is replaced in bulk
 * through setNewData, and null becomes an empty list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.StoriesNewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本列表
 */
public class NewTheatreAdapter extends RecyclerView.Adapter<NewTheatreAdapter.ViewHolder> {
    private List<StoriesNewBean.DataBean> mData = new ArrayList<>();
    /**
     * Optional; when it is null, taps on unlocked stories do nothing.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_theatre, parent, false);
        return new ViewHolder(v);
    }

    public void setNewData(List<StoriesNewBean.DataBean> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StoriesNewBean.DataBean item = mData.get(position);

        // The tile shows its 1-based position rather than a story field, so the first item reads
        // 1.
        holder.name.setText("" + (position + 1));

        // For unlocked stories, the star level picks the badge. At 3 or more the badge is the
        // perfect style, at 1 or 2 the ordinary style, and at 0 there is no badge and a play icon
        // is shown instead of the lock.
        if (item.isIs_unlock()) {
            holder.clearance.setVisibility(View.VISIBLE);

            // A star level above 0 greys the number and hides the lock, marking a played story.
            if (item.getStar_level() > 0) {
                holder.name.setTextColor(0xFF999999);
                holder.lock.setVisibility(View.GONE);

                if (item.getStar_level() > 2) {
                    holder.clearance.setText("完美");
                    holder.clearance.setTextColor(0xFF333333);
                    holder.clearance.setBackgroundResource(R.drawable.bg_perfect);
                } else {
                    holder.clearance.setText("普通");
                    holder.clearance.setTextColor(0xFF6B83AB);
                    holder.clearance.setBackgroundResource(R.drawable.bg_ordinary);
                }

            } else {
                holder.name.setTextColor(0xFF333333);
                holder.clearance.setVisibility(View.GONE);
            }

            // Checked apart from the branch above, so a level of exactly 0 shows the play icon in
            // the lock slot.
            if (item.getStar_level() == 0) {
                holder.lock.setVisibility(View.VISIBLE);
                holder.lock.setImageResource(R.drawable.btn_play);
            }


        } else {
            // A locked story hides the badge and shows the lock icon, whatever its star level.
            holder.clearance.setVisibility(View.GONE);
            holder.lock.setVisibility(View.VISIBLE);
            holder.lock.setImageResource(R.drawable.type_lock);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Locked stories stop here with a toast and never reach the listener.
                if (!item.isIs_unlock()) {
                    ToastUtils.showToast("未解锁,还有未完成的剧情。");
                    return;
                }


                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item.getStory_id() + "");
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String story_id);
    }

    /**
     * Only the name, lock and clearance views are looked up; the other fields are never assigned.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView start3;
        private TextView name;
        private ImageView lock;
        private TextView time;
        private TextView content;
        private TextView unlock;
        private TextView clearance;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            lock = view.findViewById(R.id.lock);
            clearance = view.findViewById(R.id.clearance);
        }
    }
}
