/*
 * Shows the participants who picked one choice, each row with avatar, name, signature and a follow
 * button. Rows come from setNewData, which replaces the list and redraws everything. Tapping an
 * avatar opens the logged-in user's own home page when the row's mobile matches theirs, and the
 * other-user home page otherwise. Tapping the follow area changes nothing here: it hands the row's
 * mobile and position to the POSClickListener, so the request and any list update are left to the
 * caller.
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
import com.bw.diary.net.okhttputil.bean.AttitudeResulBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StatementFriendsAdapter extends RecyclerView.Adapter<StatementFriendsAdapter.ViewHolder> {
    /**
     * Receives follow-button taps; while it is null, taps on the follow area do nothing.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<AttitudeResulBean.DataBean.ChoicesBean.ParticipantsBean> mData;
    private String type;

    public StatementFriendsAdapter() {
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public StatementFriendsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statement_friends, parent, false);
        return new StatementFriendsAdapter.ViewHolder(view);
    }

    public void setNewData(List<AttitudeResulBean.DataBean.ChoicesBean.ParticipantsBean> mData) {
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder can index
        // safely. A non-null list is kept by reference, so later changes to the caller's list
        // appear only after another notify.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StatementFriendsAdapter.ViewHolder holder, int i) {
        final AttitudeResulBean.DataBean.ChoicesBean.ParticipantsBean bean = mData.get(i);

        // A missing avatar is passed on as an empty string, together with the mine_detaful_head
        // drawable.
        GlideUtil.setImage(holder.head_iv, TextUtils.isEmpty(bean.getAvatar()) ? "" : bean.getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        holder.mTvSign.setText(!TextUtils.isEmpty(bean.getSign()) ? bean.getSign() : "");
        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in user's own row leads to PersonalHomeActivity with their stored
                // mobile; any other row leads to Personal2HomeActivity for that participant's
                // mobile.
                if (UserHelper.getUserMobile(v.getContext()).equals(bean.getMobile())){
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                }else {
                    Personal2HomeActivity.start(v.getContext(), bean.getMobile());
                }
            }
        });
        // The followed flag sets the label, text colour and background together: followed gives
        // "已关注", 0xff999999 text and the line drawable, and not followed gives "关注", 0xff333333
        // text and the filled drawable. All three are set on every bind, so a recycled row never
        // keeps the previous row's look.
        holder.guanzhu_tv.setText(bean.isFollowed() ? "已关注" : "关注");
        holder.guanzhu_tv.setTextColor(bean.isFollowed() ? 0xff999999 : 0xff333333);
        holder.guanzhu_ll.setBackgroundResource(bean.isFollowed() ? R.drawable.bg_radius_13_line_999999 : R.drawable.bg_radius_17_ffc64b);
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    // Passes the participant's mobile and the position this row had when it was
                    // bound.
                    mPOSClickListener.Pos(bean.getMobile(), i);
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
        private TextView mTvSign;
        private CircleImageView head_iv;
        private LinearLayout guanzhu_ll;
        private TextView guanzhu_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            head_iv = (CircleImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.name);
            mTvSign = (TextView) itemView.findViewById(R.id.tv_sign);
            guanzhu_ll = (LinearLayout) itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_tv = (TextView) itemView.findViewById(R.id.guanzhu_tv);

        }
    }

    /**
     * s is the participant's mobile and pos the row position at bind time.
     */
    public interface POSClickListener {
        void Pos(String s, int pos);
    }

}
