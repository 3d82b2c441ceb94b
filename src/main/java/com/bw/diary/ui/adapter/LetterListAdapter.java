/*
 * Binds letters to rows that show a stamp image, the content, the sender name, an unread mark and
 * a time line. setNewData replaces the list and the friend detail together and redraws every row.
 * onBindViewHolder then compares each letter's receive time with the device clock to decide
 * whether the letter is still travelling or has arrived. A letter still travelling to the current
 * user is shown blurred and can't be clicked. Every other row forwards clicks to the registered
 * POSClickListener with its LettersBean.
 */
package com.bw.diary.ui.adapter;

import android.graphics.BlurMaskFilter;
import android.text.TextUtils;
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
import com.bw.diary.utils.CountDownHour;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LetterListAdapter extends RecyclerView.Adapter<LetterListAdapter.ViewHolder> {

    /**
     * Never null after setNewData, which swaps a null argument for an empty list, so binding and
     * counting can read it directly.
     */
    private List<EmailDetailNewBean.LettersBean> mData = new ArrayList<>();
    private EmailDetailNewBean.FriendDetailBean mFriendDetailBean;
    private POSClickListener mPOSClickListener;
    /**
     * Parses receive times; text not in this pattern makes parse throw ParseException, which
     * onBindViewHolder catches.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
    private SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式


    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_letter_list, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<EmailDetailNewBean.LettersBean> data, EmailDetailNewBean.FriendDetailBean friendDetailBean) {
        mData = data == null ? new ArrayList<>() : data;
        mFriendDetailBean = friendDetailBean;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The wrapper at this position must hold a non-null letter. The stamp is optional: a
        // missing stamp leaves the image URL empty.
        EmailDetailNewBean.LettersBean.LetterBean dataBean = mData.get(position).getLetter();
        String image = dataBean.getStamp() != null ? CommonUtils.getStr(dataBean.getStamp().getImage()) : "";
        holder.tvContent.setText(CommonUtils.getStr(dataBean.getContent()));
        // Holders are recycled, so any blur an earlier row set on the content paint is removed
        // before this row decides whether to blur.
        holder.tvContent.getPaint().setMaskFilter(null);
        GlideUtil.setImage(holder.itemView.getContext(), holder.ivEmail, image);
        if (!TextUtils.isEmpty(mData.get(position).getReceiveTime())) {
            try {
                Date date1 = df.parse(mData.get(position).getReceiveTime());//收信时间
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                // A receive time later than now means the letter is still on its way.
                if (curDate.before(date1)) {
                    // A sender mobile equal to the signed-in user's mobile marks the current user
                    // as the sender. The sender user and its mobile must both be non-null here, or
                    // this line throws.
                    if (mData.get(position).getSenderUser().getMobile().equals(UserHelper.getUserMobile(holder.sendType.getContext()))) {
                        // The remaining time is converted to whole seconds; for example, a receive
                        // time 90,500 ms ahead gives 90 after integer division.
                        holder.tvTime.setText("寄信中…  还需" + CountDownHour.timeConversion((date1.getTime() - curDate.getTime()) / 1000) + "后寄到");
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mPOSClickListener != null) {
                                    mPOSClickListener.Pos(mData.get(position));
                                }
                            }
                        });
                    } else {
                        holder.tvTime.setText("收信中…  还需" + CountDownHour.timeConversion((date1.getTime() - curDate.getTime()) / 1000) + "后收到");
                        // The listener is cleared because a recycled holder may still carry the
                        // handler of a clickable row.
                        holder.itemView.setOnClickListener(null);
                        // The blur radius equals the text size in pixels, so the incoming content
                        // can't be read until the receive time passes.
                        BlurMaskFilter filter = new BlurMaskFilter(holder.tvContent.getTextSize(), BlurMaskFilter.Blur.NORMAL);
                        holder.tvContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        holder.tvContent.getPaint().setMaskFilter(filter);
                    }
                } else {
                    GlideUtil.setImage(holder.itemView.getContext(), holder.ivEmail, image);
                    String updateTime = CommonUtils.getStr(dataBean.getUpdateTime());
                    // Only strings longer than 16 characters are cut down to a date. A value
                    // shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy年MM月dd日", built from characters
                    // 0-4, 5-7 and 8-10. Shorter values are shown unchanged.
                    if (updateTime.length() > 16) {
                        String substring_yy = updateTime.substring(0, 4);
                        String substring_dd = updateTime.substring(5, 7);
                        String substring_mm = updateTime.substring(8, 10);
                        String substring_h = updateTime.substring(11, 16);
                        updateTime = substring_yy + "年" + substring_dd + "月" + substring_mm +"日";
                    }
                    holder.tvTime.setText(updateTime);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos(mData.get(position));
                            }

                        }
                    });
                }

            } catch (ParseException e) {
                // A receive time that fails to parse is only printed, so this bind sets neither
                // the time text nor the click handler for the row.
                e.printStackTrace();
            }


        } else {

            // With no receive time, the letter is treated as delivered and rendered the same way
            // as the arrived branch above.
            GlideUtil.setImage(holder.itemView.getContext(), holder.ivEmail, image);
            String updateTime = CommonUtils.getStr(dataBean.getUpdateTime());
            if (updateTime.length() > 16) {
                String substring_yy = updateTime.substring(0, 4);
                String substring_dd = updateTime.substring(5, 7);
                String substring_mm = updateTime.substring(8, 10);
                String substring_h = updateTime.substring(11, 16);
                updateTime = substring_yy + "年" + substring_dd + "月" + substring_mm + "日";
            }
            holder.tvTime.setText(updateTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(mData.get(position));
                    }

                }
            });
        }
        // The sender user must be non-null here. getStr is given a default text meaning "dear
        // stranger" for this name.
        holder.mEmailName.setText(CommonUtils.getStr(mData.get(position).getSenderUser().getName(), "亲爱的陌生人"));
        // The unread marker is visible only while isRead is false.
        holder.read.setVisibility(mData.get(position).isRead() ? View.GONE : View.VISIBLE);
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
        private ImageView sendType;
        private TextView read;
        private ImageView mIvVague;

        public ViewHolder(View view) {
            super(view);
            ivEmail = itemView.findViewById(R.id.iv_email);
            tvTime = itemView.findViewById(R.id.email_time);
            tvContent = itemView.findViewById(R.id.email_content);
            mEmailName = itemView.findViewById(R.id.email_name);
            sendType = itemView.findViewById(R.id.send_type);
            read = itemView.findViewById(R.id.read);
            mIvVague = itemView.findViewById(R.id.iv_vague);
        }
    }

    /**
     * The handler receives the whole LettersBean of the clicked row, not just the letter, so it
     * also sees the receive time and the sender.
     */
    public interface POSClickListener {
        void Pos(EmailDetailNewBean.LettersBean lettersBean);
    }

}
