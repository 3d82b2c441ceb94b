/*
 * Shows camps from a training list as title-only rows, using the AppAdapter base; the state icon
 * in the row layout is always hidden.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainListBean;
import com.bw.diary.utils.CommonUtils;

/**
 *    desc   : 我的执行训练营适配器
 */
public class TrainHomeItemAdapter extends AppAdapter<TrainListBean.TraincampsBean.TraincampBean> {

    public TrainHomeItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TrainHomeItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainHomeItemAdapter.ViewHolder();
    }

    /**
     * The views are looked up in field initialisers, which run after the base constructor has
     * received item_item_train_plan.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        private final AppCompatImageView ivState = findViewById(R.id.iv_state);

        private ViewHolder() {
            super(R.layout.item_item_train_plan);
        }

        @Override
        public void onBindView(int position) {
            // Hidden on every bind, so this adapter never shows the state icon that its row layout
            // contains.
            ivState.setVisibility(View.GONE);
            TrainListBean.TraincampsBean.TraincampBean item = getItem(position);
            tvTitle.setText(CommonUtils.getStr(item.title));
        }
    }
}
