/*
 * Lists letter conversations, one row each. A row shows the friend's name with a fixed fallback
 * string, a coloured status label and an optional right-hand icon derived from the numeric state,
 * and the content of the first letter. The holder keeps the layout's original icon so that rows
 * reused after a state-4 entry can be restored.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TransactionRecordsBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.widget.CircleImageView;

public class TransactionRecordsAdapter extends AppAdapter<TransactionRecordsBean.LettersBeanX> {
    private Context mContext;

    public TransactionRecordsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName, tvState, tvContent;
        ImageView rightIcon;
        /**
         * The drawable the layout supplies for right_icon, captured before any bind replaces it
         * with the reply arrow.
         */
        Drawable defaultIcon;

        private ViewHolder() {
            super(R.layout.item_transaction_records);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvState = itemView.findViewById(R.id.tv_state);
            tvContent = itemView.findViewById(R.id.content);
            rightIcon = itemView.findViewById(R.id.right_icon);
            defaultIcon = rightIcon.getDrawable();

        }

        @Override
        public void onBindView(int position) {
            TransactionRecordsBean.LettersBeanX data = getItem(position);
            tvName.setText(CommonUtils.getStr(data.getFriendDetail().getName(), "亲爱的陌生人"));
            String state = "";
            // Hide the icon and restore the default drawable before the switch, so a recycled row
            // never keeps the previous entry's icon.
            rightIcon.setVisibility(View.GONE);
            rightIcon.setImageDrawable(defaultIcon);
            // State 1 keeps the icon hidden, states 2 and 3 show the default icon, and state 4
            // shows the reply arrow. Any other value leaves the label empty and the icon hidden.
            switch (data.getState()) {
                case 1:
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_00ddd1));
                    state = "已发送";
                    break;
                case 2:
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_ff6b6b));
                    state = "新邮件";
                    rightIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvState.setTextColor(mContext.getResources().getColor(R.color.common_ffac2b));
                    state = "未回复";
                    rightIcon.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tvState.setTextColor(mContext.getResources().getColor(R.color.color_505050));
                    state = "已回复";
                    rightIcon.setVisibility(View.VISIBLE);
                    rightIcon.setImageResource(R.drawable.reply_arrow);
                    break;
            }
            tvState.setText(state);
            // Selected for every state except 4, including values the switch does not handle.
            tvState.setSelected(data.getState() != 4);
            // Assumes the letters list has at least one entry; an empty list throws
            // IndexOutOfBoundsException.
            tvContent.setText(data.getLetters().get(0).getLetter().getContent());
        }
    }
}
