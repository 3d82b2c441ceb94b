/*
 * Lists users who recently viewed the current user, showing avatar, name, signature, visit time,
 * visit count and follow state. setNewData swaps in the caller's list and redraws. Each bound row
 * wires a follow button and an avatar tap. Both act only when the current account's user type is
 * not "0", leading to a follow callback or to the viewer's personal home page.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.ViewMeBean;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近谁看过我
 */
public class ViewMeListAdapter  extends RecyclerView.Adapter<ViewMeListAdapter.ViewHolder> {
    /**
     * After setNewData this refers to the caller's list itself, not a copy.
     */
    private List<ViewMeBean.UsersBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener item) {
        this.mPOSClickListener = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_me, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * 对外提供更新数据的方法
     */
    public void setNewData(List<ViewMeBean.UsersBean> data) {
        // Null becomes an empty list, so binding and counting never see null. A non-null list is
        // stored as is, so later changes by the caller appear after the next notify.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ViewMeBean.UsersBean item = mData.get(position);
        // A missing avatar passes an empty string to GlideUtil, together with the default head
        // drawable.
        GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(TextUtils.isEmpty(item.getSign()) ? "" : item.getSign());
        holder.timeStr.setText(TextUtils.isEmpty(item.getTime_str()) ? "" : item.getTime_str());
        // A count of 3, for example, shows "看了3次".
        holder.numView.setText("看了"+item.getNum_view()+"次");
        // State 0 means mutual follow and 1 means already following, both on a grey-outlined
        // background. State 2 offers "关注TA" on a yellow-outlined background. Any other value
        // leaves the text and background from this row's previous binding.
        if(item.getState()==0){
            holder.mTvState.setText("已互关");
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_11_line_eeeeee);
        }else if(1==item.getState()){
            holder.mTvState.setText("已关注");
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_11_line_eeeeee);
        }else if(2==item.getState()){
            holder.mTvState.setText("关注TA");
            holder.llytState.setBackgroundResource(R.drawable.bg_radius_11_line_ffc64b);
        }

        holder.llytState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow callback fires only for state 2 and only when the current user's type
                // is not "0". The type is read at tap time, not at bind time, and the target's
                // mobile identifies whom to follow.
                if(2==item.getState()){
                    String useType = UserHelper.getUserBean(App.getContext()).user.userType;
                    if (!"0".equals(useType)) {
                        if(mPOSClickListener!=null){
                            mPOSClickListener.Pos(item.getMobile());
                        }
                    }
                }
            }
        });

        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same user-type gate applies; the viewer's personal page opens by mobile,
                // using the application context.
                String useType = UserHelper.getUserBean(App.getContext()).user.userType;
                if (!"0".equals(useType)) {
                    PersonalHomeActivity.start(App.getContext(),item.getMobile());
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
        private TextView mTvSign;
        private TextView timeStr;
        private TextView numView;
        private TextView mTvState;
        private LinearLayout llytState;

        public ViewHolder(View view) {
            super(view);
            headIv = view.findViewById(R.id.head_iv);
            name = view.findViewById(R.id.name);
            mTvSign = view.findViewById(R.id.tv_sign);
            timeStr = view.findViewById(R.id.time_str);
            numView = view.findViewById(R.id.num_view);
            mTvState = view.findViewById(R.id.state);
            llytState = view.findViewById(R.id.llyt_state);
        }
    }

    /**
     * Receives the mobile of the user to follow.
     */
    public interface POSClickListener {
        void Pos(String toMobile);
    }

}
