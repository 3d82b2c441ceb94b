/*
 * Lists received letters, each showing the sender's name, the sender's avatar and the letter text.
 * setNewData keeps the given list (or an empty one for null) and redraws everything. Tapping a row
 * opens FromLetterActivity with the sender's name, the current user's name, the letter content and
 * the sender's mobile. Every letter needs a non-null sender, because both binding and the click
 * read from it.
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
import com.bw.diary.net.okhttputil.bean.IntimateEncounterBean;
import com.bw.diary.ui.activity.FromLetterActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IntimateEncounterAdapter extends RecyclerView.Adapter<IntimateEncounterAdapter.ViewHolder> {
    private List<IntimateEncounterBean.LettersBean> mData = new ArrayList<>();
    private Context mContext;

    public IntimateEncounterAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_intimate_encounter, parent, false));
    }

    public void setNewData(List<IntimateEncounterBean.LettersBean> list) {
        mData = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final IntimateEncounterBean.LettersBean item = mData.get(position);
        // "亲爱的陌生人" is the fallback text passed to CommonUtils.getStr along with the sender's name.
        holder.tvName.setText(CommonUtils.getStr(item.getSender().getName(), "亲爱的陌生人"));
        // mine_detaful_head is the placeholder drawable passed together with the avatar URL.
        GlideUtil.setImage(holder.ivAvatar, CommonUtils.getStr(item.getSender().getAvatar()), R.drawable.mine_detaful_head);
        holder.tvContent.setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current user's name is read when the row is clicked, not when it is bound,
                // and UserHelper must return a user bean at that moment.
                FromLetterActivity.start(mContext, item.getSender().getName(),
                        UserHelper.getUserBean(mContext).user.name, item.getContent(), item.getSender().getMobile());
            }
        });

        item.getStamp();

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Declared static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        private ImageView ivEmail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.content);
            ivEmail = itemView.findViewById(R.id.iv_email);


        }
    }


}
