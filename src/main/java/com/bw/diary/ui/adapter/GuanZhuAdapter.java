/*
 * Lists users with avatar, name, signature and a follow button, whose text and colours come from
 * each user's numeric state. The list given to the constructor is held directly: setData refills
 * that same list in place, and setModifyUser changes one user's state after a follow or unfollow
 * result. The button is shown only when the userid passed in matches the logged-in user's mobile
 * from UserHelper. Row clicks go to GuanZhuOnClickListener with the user and the row's current
 * position.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.MyFollowBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.List;

/**
 * 关注粉丝列表适配器
 */
public class GuanZhuAdapter extends RecyclerView.Adapter<GuanZhuAdapter.GZFViewHolder>{
    public Context context;
    /**
     * This is the caller's own list reference. setData and setModifyUser mutate it, so the caller
     * sees those changes too.
     */
    public List<MyFollowBean.UsersBean> getUsers;
    public String userid;

    public GuanZhuAdapter(Context context, List<MyFollowBean.UsersBean> getUsers, String userid) {
        this.context = context;
        this.getUsers = getUsers;
        this.userid = userid;
    }

    public interface GuanZhuOnClickListener {
        void pos(MyFollowBean.UsersBean item, int pos);
    }

    public GuanZhuOnClickListener guanZhuOnClickListener;

    public void setGuanZhuOnClickListener(GuanZhuOnClickListener guanZhuOnClickListener) {
        this.guanZhuOnClickListener = guanZhuOnClickListener;
    }

    /**
     * Refills only when a list is held. If the constructor got null, the new users are dropped and
     * getItemCount stays 0.
     */
    public void setData(List<MyFollowBean.UsersBean> getUsers) {
        if (this.getUsers != null) {
            this.getUsers.clear();
            this.getUsers.addAll(getUsers);
        }
        notifyDataSetChanged();
    }
    /**
     * Unfollow turns state 0 into 2 and state 1 into 3. Follow success turns state 2 into 0 and
     * state 3 into 1. Any other text or state leaves the user unchanged, but the view model is
     * still updated and the row redrawn. A null mCallBackValue throws, because equals is called on
     * it.
     */
    public void setModifyUser(int pos,String mCallBackValue){
        if (mCallBackValue.equals("取消关注")){
            if (getUsers.get(pos).getState()==0)getUsers.get(pos).setState(2);
            else if (getUsers.get(pos).getState()==1)getUsers.get(pos).setState(3);
        }else if (mCallBackValue.equals("关注成功")){
            if (getUsers.get(pos).getState()==2)getUsers.get(pos).setState(0);
            else if (getUsers.get(pos).getState()==3)getUsers.get(pos).setState(1);
        }
        // Runs after either branch, so observers of customViewModel are told on every call, even
        // when no state changed.
        AppActivity.customViewModel.setGuanzhu("关注");
        notifyItemChanged(pos);
    }

    @Override
    public GZFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guanzhu_fans, parent, false);
        return new GZFViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GZFViewHolder holder, int position) {
        // TextUtils.isEmpty is true for both null and "", so a missing avatar is passed as ""
        // along with the default head drawable.
        GlideUtil.setImageNew(holder.head_iv, TextUtils.isEmpty(getUsers.get(position).getAvatar()) ? "" : getUsers.get(position).getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(getUsers.get(position).getName()) ? "" : getUsers.get(position).getName());
        holder.tv_sign.setText(!TextUtils.isEmpty(getUsers.get(position).getSign()) ? getUsers.get(position).getSign() : "");
        // States 0 and 1 get the outlined style with cyan text. State 2 and every other value get
        // the filled style with white text.
        if (getUsers.get(position).getState()==0){  //0互相关注  1已关注
            holder.tv_guanzhu.setText("互相关注");
            holder.tv_guanzhu.setTextColor(0xff31c5ca);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        }else if (1==getUsers.get(position).getState()){
            holder.tv_guanzhu.setText("已关注");
            holder.tv_guanzhu.setTextColor(0xff31c5ca);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_line1_31c5ca);
        }else if (2==getUsers.get(position).getState()){  //2回关 3关注
            holder.tv_guanzhu.setText("回关");
            holder.tv_guanzhu.setTextColor(0xffffffff);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        }else {
            holder.tv_guanzhu.setText("关注");
            holder.tv_guanzhu.setTextColor(0xffffffff);
            holder.tv_guanzhu.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        }
        // userid is compared against the stored mobile, so a null userid throws here.
        if (userid.equals(UserHelper.getUserBean(App.getContext()).user.mobile)){
            holder.tv_guanzhu.setVisibility(View.VISIBLE);
        }else {
            holder.tv_guanzhu.setVisibility(View.GONE);
        }
        // The click handler is attached only if a listener was set before this bind. Setting one
        // later affects only rows bound after that.
        if (guanZhuOnClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after rows move without being rebound.
                int pos = holder.getLayoutPosition();
                guanZhuOnClickListener.pos(getUsers.get(pos), pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty one.
        return getUsers != null && getUsers.size() != 0 ? getUsers.size() : 0;
    }

    class GZFViewHolder extends RecyclerView.ViewHolder {
        public ImageView head_iv;
        public TextView name;
        public TextView tv_sign;
        public TextView tv_guanzhu;


        public GZFViewHolder(View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
        }
    }
}
