/*
 * Lists the medals of one group, each row showing its name and a goal line made of a fixed prefix,
 * the goal value and the unit. setNewData stores the items together with the id of the user whose
 * medals are shown. A row tap compares that id with the signed-in user's mobile number to choose
 * between the owner's medal detail screen and the detail screen for someone else's medal.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserMedalsBean;
import com.bw.diary.ui.activity.HeMedalDetailsActivity;
import com.bw.diary.ui.activity.MedalDetailsActivity;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MedalChildrenListAdapter extends RecyclerView.Adapter<MedalChildrenListAdapter.ViewHolder> {

    private List<UserMedalsBean.DataBean.ItemsBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    /**
     * Compared with the signed-in user's mobile number, so it must hold a mobile number for the
     * own-medal branch to be taken.
     */
    private String userId;
    private String type;

    public void setPOSClickListener(POSClickListener onClickListener) {
        mPOSClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal_children, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null list becomes an empty one, so getItemCount and binding see zero rows.
     */
    public void setNewData(List<UserMedalsBean.DataBean.ItemsBean> data, String userId) {
        mData = data == null ? new ArrayList<UserMedalsBean.DataBean.ItemsBean>() : data;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final UserMedalsBean.DataBean.ItemsBean item = mData.get(position);
        // Plain concatenation: a goal value of 30 with unit "km" gives the prefix followed by
        // "30km".
        holder.goalUnit.setText("累计" + item.getGoalValue() + item.getGoalUnit());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling equals with a null userId returns false, so the other-user branch runs.
                if (UserHelper.getUserMobile(v.getContext()).equals(userId))
                    MedalDetailsActivity.start(v.getContext(), item.getMid() + "", item.getLevel());
                else {
                    // An empty creation time counts as not yet earned: a short toast is shown and
                    // no screen opens.
                    if (TextUtils.isEmpty(item.getCreateAt())) {
                        ToastUtils.showShort("暂未获得该徽章");
                        return;
                    }
                    // Opens with the item's own icon, name, creation time and level plus userId,
                    // using fields already held by the item.
                    HeMedalDetailsActivity.start(v.getContext(), userId, item.getIcon(), item.getName(), item.getCreateAt(), item.getLevel());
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
        private TextView guanzhu_tv;
        private TextView goalUnit;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            goalUnit = itemView.findViewById(R.id.goalUnit);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);

        }
    }

    public interface POSClickListener {
        void Pos(String level);
    }

}
