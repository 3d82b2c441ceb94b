/*
 * Shows comments as rows with the author's avatar, name, time and text. Missing text fields are
 * replaced with empty strings. Tapping the avatar opens the current user's own home screen when
 * the author's mobile matches the logged-in user's mobile, and the other-user home screen
 * otherwise. Tapping the row's `znl_llyt` area passes the author's mobile to the listener that was
 * set, if any.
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
import com.bw.diary.square.DTDetailBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * Holds the caller's list itself, not a copy. Changes made by the caller show after the next
     * redraw.
     */
    private List<DTDetailBean.CommentsBean> mData = new ArrayList<>();


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_comment, viewGroup, false));
        return viewHolder;
    }

    public void setNewData(List<DTDetailBean.CommentsBean> data) {
        // A null list becomes an empty one, so `getItemCount` returns 0 instead of failing.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each comment must carry a non-null user. Every field below is read through `getUser()`.
        final DTDetailBean.CommentsBean item = mData.get(position);
        GlideUtil.setImage(holder.head_iv, TextUtils.isEmpty(item.getUser().getAvatar()) ? "" : item.getUser().getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(item.getUser().getName()) ? "" : item.getUser().getName());
        holder.mTvSign.setText(TextUtils.isEmpty(item.getRecommend_time()) ? "" : item.getRecommend_time());
        holder.reason.setText(!TextUtils.isEmpty(item.getContent()) ? item.getContent() : "");
        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `equals` is called on the stored mobile of the logged-in user, so that value
                // must be non-null. A null author mobile simply counts as another user.
                if (UserHelper.getUserMobile(v.getContext()).equals(item.getUser().getMobile())) {
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                } else
                    Personal2HomeActivity.start(v.getContext(), item.getUser().getMobile());

            }
        });
        holder.znl_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on this area do nothing.
                if (mPOSClickListener != null)
                    mPOSClickListener.Pos(item.getUser().getMobile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head_iv;
        private TextView name;
        private TextView mTvSign;
        private TextView reason;
        private LinearLayout znl_llyt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            reason = itemView.findViewById(R.id.reason);
            znl_llyt = itemView.findViewById(R.id.znl_llyt);
        }
    }

    public interface POSClickListener {
        void Pos(String message);


    }
}
