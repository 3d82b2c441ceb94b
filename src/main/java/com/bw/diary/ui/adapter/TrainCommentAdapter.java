/*
 * Binds training camp review entries into rows through the AppAdapter base, which supplies
 * getItem, getContext and view lookup. Each row shows the reviewer's avatar, name and update date.
 * The review text goes into an ExpandableTextView, and its expand/collapse label is a localized
 * string fetched from LanguageUtils by key.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainCommentBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.ExpandableTextView;

import timber.log.Timber;

/**
 *    desc   : 训练营点评适配器
 */
public class TrainCommentAdapter extends AppAdapter<TrainCommentBean.TrainExperienceBean> {

    public TrainCommentAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TrainCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainCommentAdapter.ViewHolder();
    }

    /**
     * The field initialisers call findViewById. Java runs the base constructor, which is given
     * item_train_comment, before any field initialiser, so the row layout is already in place when
     * the views are looked up.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final CircleImageView ivAvatar = findViewById(R.id.iv_avatar);
        private final AppCompatTextView tvName = findViewById(R.id.tv_name);
        private final AppCompatTextView tvTime = findViewById(R.id.tv_time);
        private final TextView expandCollapse = findViewById(R.id.expand_collapse);
        private final ExpandableTextView expandableTextView = findViewById(R.id.expand_text_view);

        private ViewHolder() {
            super(R.layout.item_train_comment);
        }

        @Override
        public void onBindView(int position) {
            TrainCommentBean.TrainExperienceBean item = getItem(position);
            // The label is set again on every bind from a localized string looked up by its key.
            expandCollapse.setText(LanguageUtils.newInstance().getMyString("1000050250"));
            expandableTextView.setText(CommonUtils.getStr(item.userTrainExperience));
            // A new listener is installed on every bind, replacing the one left from the holder's
            // previous item; it only logs the new expanded state.
            expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    Timber.i("回调" + isExpanded);
                }
            });
            // item.trainuser is dereferenced directly here and again for the avatar, so every
            // entry needs a non-null trainuser.
            tvName.setText(CommonUtils.getStr(CommonUtils.getStr(item.trainuser.name)));
            tvTime.setText(CommonUtils.getStr(CommonUtils.getStr(item.updateDate)));
            GlideUtil.setImage(getContext(), ivAvatar, CommonUtils.getStr(item.trainuser.avatar),R.drawable.mine_detaful_head);
        }
    }
}
