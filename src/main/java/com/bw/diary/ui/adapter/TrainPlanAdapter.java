/*
 * Shows companion plans as titled groups, each with its own nested vertical list backed by a
 * TrainPlanItemAdapter. A click on an inner row is forwarded to the outer OnItemItemClickListener
 * with both the group position and the position of the inner row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainPlanBean;
import com.bw.diary.utils.CommonUtils;

/**
 *    desc   : 陪伴计划适配器
 */
public class TrainPlanAdapter extends AppAdapter<TrainPlanBean.TrainProgramsBean> {

    public TrainPlanAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TrainPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainPlanAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        private final RecyclerView recyclerView = findViewById(R.id.recyclerView);

        private ViewHolder() {
            super(R.layout.item_train_plan);
        }

        @Override
        public void onBindView(int position) {
            TrainPlanBean.TrainProgramsBean item = getItem(position);
            tvTitle.setText(CommonUtils.getStr(item.title));
            // A fresh layout manager and a fresh inner adapter are created on every bind, so a
            // recycled group never shows the rows of the group it held before.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            TrainPlanItemAdapter adapter = new TrainPlanItemAdapter(getContext());
            // position is the outer bind position captured by the lambda, and position1 comes from
            // the inner adapter. Example: tapping the third row of the second group calls
            // onItemClick(1, 2).
            adapter.setOnItemClickListener((recyclerView1, itemView, position1)->{
                // listener is read when the click happens, so it may be set after the groups are
                // bound.
                if (listener != null) {
                    listener.onItemClick(position, position1);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setData(item.trainprogram);
            // Nested scrolling is switched off so the inner list does not scroll on its own inside
            // the outer one.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    // 条目点击监听（暴露给外部）
    private OnItemItemClickListener listener;
    public void setOnItemItemClickListener(OnItemItemClickListener listener) {
        this.listener = listener;
    }

    // 条目点击回调接口（外层RecyclerView位置、内层条目位置）
    public interface OnItemItemClickListener {
        void onItemClick(int groupPosition, int itemPosition);
    }

}
