/*
 * Shows a follower list. Each row has the user's avatar, name and signature, plus a follow-state
 * button that is visible only when the list's userid matches the signed-in user's mobile. The
 * adapter works on the list passed into its constructor: setData refills that list in place, and
 * setModifyUser changes one entry's state after a follow action. Row taps are forwarded to
 * GuanZhuOnClickListener together with the row's current position.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.MyFollowBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.List;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.GZFViewHolder> {
    /**
     * Holds the caller's list itself, so setData's clear and addAll also change the caller's copy.
     * A null list keeps the adapter empty, and in that case setData does nothing except notify.
     */
    public List<MyFollowBean.UsersBean> getUsers;
    public Context context;
    public String userid;
    public GuanZhuOnClickListener guanZhuOnClickListener;

    public FansAdapter(Context context, List<MyFollowBean.UsersBean> getUsers, String userid) {
        this.context = context;
        this.getUsers = getUsers;
        this.userid = userid;
    }

    public void setGuanZhuOnClickListener(GuanZhuOnClickListener guanZhuOnClickListener) {
        this.guanZhuOnClickListener = guanZhuOnClickListener;
    }

    public void setData(List<MyFollowBean.UsersBean> mData) {
        if (getUsers != null) {
            getUsers.clear();
            getUsers.addAll(mData);
        }
        notifyDataSetChanged();
    }

    /**
     * "取消关注" (unfollowed) sets state 2, so the row offers follow-back. "关注成功" (follow succeeded)
     * sets state 0, marking the two users as mutual followers. Any other text leaves the state as
     * it is.
     */
    public void setModifyUser(int userPos, String strcontent) {
        if (strcontent.equals("取消关注")) {
            getUsers.get(userPos).setState(2);
        } else if (strcontent.equals("关注成功")) {
            getUsers.get(userPos).setState(0);
        }
        // Posts "fans" to the shared customViewModel on every call, even when strcontent matched
        // neither text.
        AppActivity.customViewModel.setFans("fans");
        notifyItemChanged(userPos);
    }

    @NonNull
    @Override
    public GZFViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guanzhu_fans, parent, false);
        return new GZFViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GZFViewHolder holder, int position) {
        GlideUtil.setImageNew(holder.head_iv, TextUtils.isEmpty(getUsers.get(position).getAvatar()) ? "" : (getUsers.get(position).getAvatar()), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(getUsers.get(position).getName()) ? "" : getUsers.get(position).getName());
        holder.tv_sign.setText(TextUtils.isEmpty(getUsers.get(position).getSign()) ? "" : getUsers.get(position).getSign());
        // State 0 is shown as mutual and state 1 as already followed, both with a teal outline.
        // State 2 gets a filled teal "回关" (follow back) button. Any other state leaves whatever
        // text the recycled holder had before.
        if (getUsers.get(position).getState() == 0) {// 互相关注
            holder.tv_guanzhu.setText("互相关注");
            holder.tv_guanzhu.setTextColor(0xff31C5CA);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        } else if (1 == getUsers.get(position).getState()) { // 已关注
            holder.tv_guanzhu.setText("已关注");
            holder.tv_guanzhu.setTextColor(0xff31C5CA);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        } else if (2 == getUsers.get(position).getState()) { // 关注,未关注
            holder.tv_guanzhu.setText("回关");
            holder.tv_guanzhu.setTextColor(0XFFFFFFFF);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        }
        // The follow button appears only when the list's owner id equals the signed-in user's
        // mobile, meaning the user is viewing their own fans.
        if (userid.equals(UserHelper.getUserBean(App.getContext()).user.mobile)) {
            holder.tv_guanzhu.setVisibility(View.VISIBLE);
        } else {
            holder.tv_guanzhu.setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener was set before this bind. A listener
        // set afterwards reaches only rows bound later.
        if (guanZhuOnClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                // The position is read when the tap happens, not when the row was bound, so rows
                // moved by inserts or removals still report the right user.
                int layoutPosition = holder.getLayoutPosition();
                guanZhuOnClickListener.pos(getUsers.get(layoutPosition), layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and for an empty one.
        return getUsers != null && getUsers.size() != 0 ? getUsers.size() : 0;
    }

    class GZFViewHolder extends RecyclerView.ViewHolder {
        public ImageView head_iv;
        public TextView name;
        public TextView tv_guanzhu;
        public TextView tv_sign;

        public GZFViewHolder(View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
        }
    }


    public interface GuanZhuOnClickListener {
        void pos(MyFollowBean.UsersBean usersBean, int usersPos);
    }
}
