/*
 * Renders the letters of a mail conversation, one row each, with the sender's name and avatar, the
 * letter content and a date. Rows the logged-in user sent get grey date text and a left arrow;
 * rows from others get orange text and the other arrow. setNewData keeps the given list, with null
 * turned into an empty list, and redraws.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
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
import com.bw.diary.utils.MyLinearLayout;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FromEmailAdapter extends RecyclerView.Adapter<FromEmailAdapter.ViewHolder> {

    private Context mContext;
    private List<EmailDetailNewBean.LettersBean> mData = new ArrayList<>();

    public FromEmailAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_from_email, parent, false));
    }

    public void setNewData(List<EmailDetailNewBean.LettersBean> list) {
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final EmailDetailNewBean.LettersBean item = mData.get(position);
        // An empty sender name is replaced by the fixed fallback text given to CommonUtils.getStr.
        holder.tvName.setText(CommonUtils.getStr(item.getSenderUser().getName(), "亲爱的陌生人"));
        GlideUtil.setImage(holder.ivAvatar, CommonUtils.getStr(item.getSenderUser().getAvatar()), R.drawable.mine_detaful_head);
        holder.tvContent.setText(item.getLetter().getContent(), 6, true);
        String timeStr = CommonUtils.getStr(item.getUpdateTime());
        // Only strings longer than 16 characters are cut. The code assumes a "yyyy-MM-dd HH:mm:ss"
        // layout: characters 0–3 give the year, 5–6 the month and 8–9 the day, so the result reads
        // "yyyy年MM月dd日". Strings of 16 characters or fewer are shown as they are.
        if (timeStr.length() > 16) {
            // 只保留年月日
            String year = timeStr.substring(0, 4);
            String month = timeStr.substring(5, 7);
            String day = timeStr.substring(8, 10);
            timeStr = year + "年" + month + "月" + day + "日";
        }

        holder.tvMeTme.setText(timeStr);

        // Sender ownership is decided by comparing the logged-in mobile with the sender's mobile.
        // Each branch sets both the color and the arrow, so a recycled row never keeps the other
        // style.
        if (UserHelper.getUserMobile(mContext).equals(item.getSenderUser().getMobile())) {
            // ARGB color with full alpha, the grey used for the user's own letters.
            holder.tvMeTme.setTextColor(0xffC5C5C5);
            holder.backArrow.setImageResource(R.drawable.left_back_arrow);
        } else {
            // Full-alpha orange, used for letters from other people.
            holder.tvMeTme.setTextColor(0xffFFAC2B);
            holder.backArrow.setImageResource(R.drawable.back_arrow);
        }

        item.getLetter().getStamp();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvMeTme;
        MyLinearLayout tvContent;
        ImageView backArrow;
        private ImageView ivEmail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (MyLinearLayout) itemView.findViewById(R.id.tv_content);
            tvMeTme = (TextView) itemView.findViewById(R.id.tv_me_time);
            backArrow = (ImageView) itemView.findViewById(R.id.back_arrow);
            ivEmail = (ImageView) itemView.findViewById(R.id.iv_email);
        }
    }
}
