/*
 * Binds consultation example cards into rows of the card layout, each pairing a title and content
 * with a commenter's name, avatar and comment. onBindView reads each item through getItem, and a
 * tap anywhere on the row starts the example detail screen with that item. The adapter also keeps
 * one selected index, and setCurrentPosition refreshes both the newly chosen and the previously
 * chosen row when that index changes.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.ConsultBean;
import com.bw.diary.ui.activity.ConsultExampleActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

public class ConsultHomeExampleAdapter extends AppAdapter<ConsultBean.ConsultExampleBean> {
    /**
     * Starts at 0, so the first real change notifies row 0 as well as the new row.
     */
    private int currentPosition = 0;

    public ConsultHomeExampleAdapter(@NonNull Context context) {
        super(context);
    }


    /**
     * A call with the stored index is a no-op. Example: stored 0, call with 3, rows 3 and 0 are
     * notified and 3 becomes the stored index.
     */
    public void setCurrentPosition(int position) {
        int oldPosition = currentPosition;
        if (oldPosition != position) {
            currentPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(oldPosition);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView mCommentsNameTv;
        private TextView mCommentsContentTv;
        private CircleImageView mCommentsHeadTv;
        private TextView mCardTitleTv;
        private TextView mCardContentTv;

        private ViewHolder() {
            super(R.layout.layout_consult_vp_card);
            mCommentsNameTv = findViewById(R.id.comments_name_tv);
            mCommentsContentTv = findViewById(R.id.comments_content_tv);
            mCommentsHeadTv = findViewById(R.id.comments_head_tv);
            mCardTitleTv = findViewById(R.id.card_title_tv);
            mCardContentTv = findViewById(R.id.card_content_tv);
        }

        @Override
        public void onBindView(int position) {
            ConsultBean.ConsultExampleBean exampleBean = getItem(position);
            // Each item must carry a commenter object; the reads of getComment_by here and below
            // assume it is non-null, or binding throws.
            mCommentsNameTv.setText(exampleBean.getComment_by().getName());
            // The avatar is loaded only when non-empty. Otherwise the layout's default image is
            // shown, so a recycled holder drops the avatar it showed before.
            if (!TextUtils.isEmpty(exampleBean.getComment_by().getAvatar())) {
                GlideUtil.setImage(getContext(), mCommentsHeadTv, exampleBean.getComment_by().getAvatar());
            } else {
                GlideUtil.setImage(getContext(), mCommentsHeadTv, R.drawable.ph_image);
            }
            mCommentsContentTv.setText(exampleBean.getComment());
            mCardTitleTv.setText(exampleBean.getTitle());
            mCardContentTv.setText(exampleBean.getContent());
            // Set on the whole row at each bind, so a recycled holder always opens the example it
            // now displays; the clicked view's own context is used to start the screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultExampleActivity.start(view.getContext(), exampleBean);
                }
            });
        }
    }


}
