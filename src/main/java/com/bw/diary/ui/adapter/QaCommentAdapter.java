/*
 * Lists comments on an answer, each row showing the commenter's avatar, name and text from
 * item_qa_comment. Rows are filled only from the list passed to setNewData, which replaces the
 * data wholesale and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.AnswerCommentListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QaCommentAdapter extends RecyclerView.Adapter<QaCommentAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<AnswerCommentListBean.DataDTO> mData = new ArrayList<>();
    private QaCommentAdapter.POSClickListener mPOSClickListener;
    private Context mContext;

    /**
     * The context given here inflates every row, so its theme is the one the inflated rows get.
     */
    public QaCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setPOSClickListener(QaCommentAdapter.POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public QaCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qa_comment, parent, false);
        return new QaCommentAdapter.ViewHolder(view);
    }

    /**
     * A null list becomes a new empty list. A non-null list is kept by reference, so later outside
     * changes appear only after the next notify.
     */
    public void setNewData(List<AnswerCommentListBean.DataDTO> mData) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final QaCommentAdapter.ViewHolder holder, final int position) {
        AnswerCommentListBean.DataDTO dataDTO = mData.get(position);
        // getUser() must not be null. A null or empty avatar URL is passed as an empty string
        // together with the default head drawable.
        GlideUtil.setImage(holder.avatar , TextUtils.isEmpty(dataDTO.getUser().getAvatar())?"":dataDTO.getUser().getAvatar() , R.drawable.mine_detaful_head);
        holder.name.setText(dataDTO.getUser().getName());
        holder.content.setText(dataDTO.getContent());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the avatar, name and content
     * views once per row.
     */
    static class ViewHolder extends  RecyclerView .ViewHolder {
        private CircleImageView avatar;
        private TextView name;
        private TextView content;
        public ViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

    public interface POSClickListener {
        void Pos(int type);
    }
}
