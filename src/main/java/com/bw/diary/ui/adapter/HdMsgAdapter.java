/*
 * Lists interaction messages, each showing a time, content text, the sender's avatar and name, and
 * the title of the source. setNewData either starts a fresh list or appends a page, depending on
 * the page number. Tapping a row opens QaDetailsActivity for that message's question id.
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
import com.bw.diary.net.okhttputil.bean.UserSystemMessageListBean;
import com.bw.diary.ui.activity.QaDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动消息
 */
public class HdMsgAdapter extends RecyclerView.Adapter<HdMsgAdapter.ViewHolder> {
    private List<UserSystemMessageListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获得视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hd_msg, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Page 1 clears the list and any other page appends to it. For example, page 1 with 10
     * messages and then page 2 with 10 more gives 20 rows. Every call redraws the whole list.
     */
    public void setNewData(List<UserSystemMessageListBean.DataDTO> mData, int currentPage) {
        if (currentPage == 1) {
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserSystemMessageListBean.DataDTO item = mData.get(position);
        holder.time.setText(item.getCreateAt());
        holder.content.setText(item.getContent());
        // getByUser() and getSource() are dereferenced without checks, so each message needs both.
        // An empty avatar falls back to the default head drawable.
        GlideUtil.setImage(holder.iv_mine_image, TextUtils.isEmpty(item.getByUser().getAvatar()) ? "" : item.getByUser().getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(item.getByUser().getName());
        holder.title.setText(item.getSource().getTitle());

        // A new listener is set on every bind. The item it captures is the one bound last, so a
        // recycled row opens the right question.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question id is turned into a string with + "" before being passed to the
                // activity.
                QaDetailsActivity.start(v.getContext(), item.getQuestionId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String ID);
    }

    /**
     * Looks up every child view once per inflated row. friend_llyt is never assigned, so it stays
     * null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_mine_image;
        private TextView time, name, content, title;
        private LinearLayout friend_llyt;

        public ViewHolder(View view) {
            super(view);
            iv_mine_image = (CircleImageView) view.findViewById(R.id.iv_mine_image);
            time = (TextView) view.findViewById(R.id.time);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            title = (TextView) view.findViewById(R.id.title);
        }
    }


}
