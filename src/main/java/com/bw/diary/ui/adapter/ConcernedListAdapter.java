/*
 * Lists the users the current user follows, each with avatar, name, signature and a badge showing
 * the follow state. Tapping the badge passes the user's mobile to the listener only for rows in
 * state 2, where the badge offers a follow-back. Tapping the avatar opens the own-profile screen
 * when the row's mobile matches the signed-in user's, and otherwise opens the other-user home
 * screen.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.MyFollowBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConcernedListAdapter extends RecyclerView.Adapter<ConcernedListAdapter.ViewHolder> {
    private List<MyFollowBean.UsersBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    public ConcernedListAdapter() {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_concerned, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<MyFollowBean.UsersBean> data) {
        // Holds the caller's list by reference. null becomes an empty list, so getItemCount
        // returns 0.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyFollowBean.UsersBean item = mData.get(position);
        // A null or empty avatar is passed as an empty string, together with the default head
        // drawable.
        GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(!TextUtils.isEmpty(item.getSign()) ? item.getSign() : "");
        // State 0 shows "已互关" (mutual follow) and state 1 shows "已关注" (following), both on an
        // outlined badge. State 2 shows "回关" (follow back) in white on a filled badge.
        if (item.getState() == 0) {
            holder.mTvState.setText("已互关");
            holder.mTvState.setTextColor(0xff31c5ca);
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        } else if (1 == item.getState()) {
            holder.mTvState.setText("已关注");
            holder.mTvState.setTextColor(0xff31c5ca);
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        } else if (2 == item.getState()) {
            holder.mTvState.setText("回关");
            holder.mTvState.setTextColor(0xffffffff);
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        }

        holder.llytState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the follow-back state reacts to a tap, and the listener receives the row's
                // mobile number.
                if (2 == item.getState()) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(item.getMobile());
                    }
                }
            }
        });

        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching mobiles open the own-profile screen with the stored mobile. Any other
                // row opens the other-user screen with that row's mobile.
                if (UserHelper.getUserMobile(v.getContext()).equals(item.getMobile())) {
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                } else {
                    Personal2HomeActivity.start(v.getContext(), item.getMobile());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headIv;
        private TextView name;
        private TextView mTvLevel;
        private TextView mTvSign;
        private TextView mTvState;
        private LinearLayout llytState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            mTvLevel = itemView.findViewById(R.id.tv_level);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            mTvState = itemView.findViewById(R.id.state);
            llytState = itemView.findViewById(R.id.llyt_state);
        }
    }

    /**
     * Receives the mobile number of the user to follow back, even though the parameter is named
     * username.
     */
    public interface POSClickListener {
        void Pos(String username);
    }
}
