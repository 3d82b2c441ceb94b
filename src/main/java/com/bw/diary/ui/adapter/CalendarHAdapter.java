/*
 * Shows group entries in the item_h_preselection layout, with their times, a signed-up count, and
 * the leader's name and avatar, and keeps at most one entry flagged as shown. setNewData swaps in
 * the list and redraws. A row tap clears every show flag, sets it on the tapped entry and redraws.
 * Each bind of the shown entry reports it to POSClickListener and switches its background to the
 * selected drawable.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupListByDateBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CalendarHAdapter extends RecyclerView.Adapter<CalendarHAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference, so tapping changes the show flags on the caller's own
     * beans.
     */
    private List<GroupListByDateBean.DataBean> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public interface POSClickListener {
        /**
         * Receives the shown entry on every bind of its row, so it can be called repeatedly for
         * the same entry.
         */
        void Pos(GroupListByDateBean.DataBean dataBean);
    }

    @NonNull
    @Override
    public CalendarHAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_h_preselection, parent, false);
        return new CalendarHAdapter.ViewHolder(view);
    }


    @SuppressLint({"NotifyDataSetChanged"})
    public void setNewData(List<GroupListByDateBean.DataBean> list) {
        // A null list is replaced with an empty one, so mData never holds null after this call.
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;
        }
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CalendarHAdapter.ViewHolder holder, final int position) {
        final GroupListByDateBean.DataBean item = mData.get(position);
        holder.startTime.setText(TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime());
        // The end time, or an empty string, is followed by the fixed "结束" suffix.
        holder.endTime.setText((TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) + "结束");
        // A null member list counts as zero signed up; for example, a limit of 8 then shows
        // "已报名0/8".
        if (item.getMembers() != null) {
            holder.memberNum.setText("已报名" + item.getMembers().size() + "/" + item.getMemberNum());
        } else {
            holder.memberNum.setText("已报名0/" + item.getMemberNum());
        }
        // The leader is dereferenced directly, so an entry without a leader fails here.
        holder.name.setText(item.getLeader().getName());

        GlideUtil.setImage(holder.iv_mine_image1, TextUtils.isEmpty(item.getLeader().getAvatar()) ? "" : item.getLeader().getAvatar(), R.drawable.mine_detaful_head);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the tapped item is cleared too, !isShow() is always true afterwards, so
                // a tap always selects and never unselects.
                for (GroupListByDateBean.DataBean bean : mData) {
                    bean.setShow(false);
                }
                item.setShow(!item.isShow());
                notifyDataSetChanged();
            }
        });
        // Reporting happens at bind time, so each redraw that rebinds the shown row calls the
        // listener again.
        if (item.isShow()) {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(item);
            }
        }
        // The selected background follows the show flag, which redraws keep in step after each
        // tap.
        holder.group_llyt.setBackgroundResource(item.isShow() ? R.drawable.item_preselection_yes_bg : R.drawable.item_preselection_bg);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView startTime;
        private TextView endTime;
        private TextView memberNum;
        private TextView name;
        private CircleImageView iv_mine_image1;
        private LinearLayout group_llyt;

        public ViewHolder(View view) {
            super(view);
            startTime = view.findViewById(R.id.startTime);
            endTime = view.findViewById(R.id.endTime);
            memberNum = view.findViewById(R.id.memberNum);
            iv_mine_image1 = view.findViewById(R.id.iv_mine_image1);
            name = view.findViewById(R.id.name);
            group_llyt = view.findViewById(R.id.group_llyt);
        }
    }
}
