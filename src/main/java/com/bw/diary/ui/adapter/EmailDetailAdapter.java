/*
 * Shows a conversation's letters in a RecyclerView, one row per LettersBean supplied through
 * setNewData. Each row loads the stamp image through GlideUtil and shows a reshaped update time
 * and the sender's name, with a fixed placeholder string passed to CommonUtils.getStr. The letter
 * text appears only when the entry is marked read. A row tap hands that row's LettersBean to the
 * registered POSClickListener, if one is set.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class EmailDetailAdapter extends RecyclerView.Adapter<EmailDetailAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount and binding work before setNewData is first called;
     * setNewData replaces it rather than copying into it.
     */
    private List<EmailDetailNewBean.LettersBean> mData = new ArrayList<>();
    private EmailDetailNewBean.FriendDetailBean mFriendDetailBean;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_details, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<EmailDetailNewBean.LettersBean> letterList, EmailDetailNewBean.FriendDetailBean
            friendDetailBean) {
        // A null list becomes an empty one so mData.get and size never see null;
        // notifyDataSetChanged then rebinds every visible row.
        this.mData = letterList == null ? new ArrayList<>() : letterList;
        this.mFriendDetailBean = friendDetailBean;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EmailDetailNewBean.LettersBean.LetterBean letter = mData.get(position).getLetter();

        String stampImage = "";
        if (letter.getStamp() != null) {
            stampImage = CommonUtils.getStr(letter.getStamp().getImage());
        }
        GlideUtil.setImage(holder.itemView.getContext(), holder.ivEmail, stampImage);

        String updateTime = CommonUtils.getStr(letter.getUpdateTime());
        String time = updateTime;
        // Only strings longer than 16 characters are reshaped, and the substrings assume a
        // "yyyy-MM-dd HH:mm..." layout: characters 11 to 16 give HH:mm, 5 to 7 the month and 8 to
        // 10 the day. The text becomes the time, two spaces, then month and day with their unit
        // characters; shorter strings are shown unchanged.
        if (updateTime.length() > 16) {
            String year = updateTime.substring(0, 4);
            String month = updateTime.substring(5, 7);
            String day = updateTime.substring(8, 10);
            time = updateTime.substring(11, 16) + "  " + month + "月" + day + "日";
        }
        holder.tvTime.setText(time);
        // Unread entries get empty content, so the letter text only appears once the entry's read
        // flag is true.
        if (mData.get(position).isRead()) { //如果阅读属性为true
            holder.tvContent.setText(CommonUtils.getStr(letter.getContent()));
        } else {
            holder.tvContent.setText("");
        }


        // The listener reads mData at click time, using the position captured in this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(mData.get(position));
                }
            }
        });
        // getSenderUser() must not be null here, unlike the stamp, which is null-checked above.
        String senderUserName = CommonUtils.getStr(mData.get(position).getSenderUser().getName(), "亲爱的陌生人");
        holder.mEmailName.setText(senderUserName);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivEmail;
        private TextView tvTime;
        private TextView tvContent;
        private TextView mEmailName;

        public ViewHolder(@NonNull View view) {
            super(view);

            ivEmail = view.findViewById(R.id.iv_email);
            tvTime = view.findViewById(R.id.email_time);
            tvContent = view.findViewById(R.id.email_content);
            mEmailName = view.findViewById(R.id.email_name);
        }
    }

    /**
     * Row-tap callback; it receives the whole LettersBean of the tapped row.
     */
    public interface POSClickListener {
        void Pos(EmailDetailNewBean.LettersBean bean);
    }

}
