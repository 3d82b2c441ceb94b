/*
 * Lays out the same evaluation cards as a grid on top of AppAdapter, making each card half of the
 * screen width left after a 40-unit margin. Rows come from AppAdapter's getItem. Entries with an
 * empty evaluateId stay in the data but are drawn invisible, so they still take up a cell.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EvaluationListBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NumUtils;

public class EvaluationListAdapter extends AppAdapter<EvaluationListBean.EvaluatesBean> {
    private final int itemWidth;

    public EvaluationListAdapter(Context context) {
        super(context);
        // Computed once per adapter. For example, on a 1080-pixel-wide screen where dp2px returns
        // 120, each card is (1080 - 120) / 2 = 480 pixels wide.
        itemWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40.0F)) / 2;
    }

    @NonNull
    @Override
    public EvaluationListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final View viewRoot;
        private final AppCompatTextView tvTitle;
        private final AppCompatTextView btnSubmit;
        private final AppCompatImageView ivItem;
        private final TextView tvNumbers;
        private final AppCompatTextView tvQustionNumbers;
        private final AppCompatTextView tvCostObjectNums;

        private ViewHolder() {
            super(R.layout.item_evaluation_list);
            viewRoot = findViewById(R.id.view_root);
            tvTitle = (AppCompatTextView) findViewById(R.id.tv_title);
            btnSubmit = (AppCompatTextView) findViewById(R.id.btn_submit);
            ivItem = (AppCompatImageView) findViewById(R.id.iv_item);
            tvNumbers = (TextView) findViewById(R.id.tv_numbers);
            tvQustionNumbers = (AppCompatTextView) findViewById(R.id.tv_qustion_numbers);
            tvCostObjectNums = (AppCompatTextView) findViewById(R.id.tv_costObjectNums);
        }

        @Override
        public void onBindView(int position) {
            // Width and height are set again on every bind because holders are recycled, so every
            // card ends up itemWidth wide and as tall as its parent.
            viewRoot.getLayoutParams().width = itemWidth;
            viewRoot.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            EvaluationListBean.EvaluatesBean item = getItem(position);
            if (TextUtils.isEmpty(item.evaluateId)) {
                // INVISIBLE rather than GONE keeps the empty entry's space in the layout, so the
                // cards after it stay in the same columns.
                viewRoot.setVisibility(View.INVISIBLE);
            } else {
                viewRoot.setVisibility(View.VISIBLE);
                tvTitle.setText(CommonUtils.getStr(item.title));
                GlideUtil.setImage(getContext(), ivItem, CommonUtils.getStr(item.image));
                tvNumbers.setText(NumUtils.formatBigNum(item.numbers + "") + "已测试");
                // The minute estimate is the same integer division as the question count line: 18
                // questions give 3 minutes.
                tvQustionNumbers.setText(CommonUtils.getStr(item.questionNumbers + "题 · 预计耗时") + item.questionNumbers / 6 + "分钟");
                btnSubmit.setText(item.isFree ? "限免" : "进入");
            }
        }
    }
}
