/*
 * Shows a list of comments, each with the author's avatar, name, creation time and text.
 * setNewData replaces the backing list and redraws everything, and onBindViewHolder reads the
 * entry at a position and fills the row's views. getUser() is dereferenced without a check, so
 * every entry needs a non-null user.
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
import com.bw.diary.net.okhttputil.bean.GetMedCommentListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MxCommentAdapter extends RecyclerView.Adapter<MxCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<GetMedCommentListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public MxCommentAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    public interface POSClickListener {
        void Pos(int position);
    }

    @Override
    public MxCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mx_comment, parent, false);
        return new MxCommentAdapter.ViewHolder(view);
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes to that list show after the
     * next redraw; null is swapped for a new empty list.
     */
    public void setNewData(List<GetMedCommentListBean.DataDTO> data) {
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetMedCommentListBean.DataDTO dto = mData.get(position);
        // A null or empty avatar is normalised to "" before being handed to GlideUtil together
        // with the mine_detaful_head drawable resource.
        GlideUtil.setImage(holder.avatar, TextUtils.isEmpty(dto.getUser().getAvatar()) ? "" : dto.getUser().getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(dto.getUser().getName());
        holder.createAt.setText(dto.getCreateAt());
        holder.content.setText(dto.getContent());

    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * Static holder that caches the avatar, name, time and content views looked up from
     * item_mx_comment.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView createAt;
        private TextView name;
        private TextView content;
        private ImageView select_yes;

        public ViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            createAt = (TextView) view.findViewById(R.id.createAt);
            content = (TextView) view.findViewById(R.id.content);
        }

    }
}
