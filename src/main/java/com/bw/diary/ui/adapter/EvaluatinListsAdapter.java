/*
 * Shows a scrollable list of evaluation entries, one row per EvaluatesBean in the backing list.
 * setNewData replaces that list and addData appends to it, and each triggers a full redraw.
 * onBindViewHolder fills in the title, the image, the tested count, the question count with an
 * estimated duration, and a label chosen by the item's free flag. Tapping a row opens an in-app
 * browser page for that evaluation when the item carries cost data, and otherwise shows a toast.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.net.okhttputil.bean.EvaluationListBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class EvaluatinListsAdapter extends RecyclerView.Adapter<EvaluatinListsAdapter.ViewHolder> {

    /**
     * Starts as an empty list so that getItemCount and addData work before any setNewData call.
     */
    private List<EvaluationListBean.EvaluatesBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }

    @Override
    public EvaluatinListsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_list, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<EvaluationListBean.EvaluatesBean> emailBeans) {
        // A null argument becomes a fresh empty list. A non-null list is kept by reference, so
        // later changes made by the caller or by addData affect both.
        mData = emailBeans == null ? new ArrayList<>() : emailBeans;
        notifyDataSetChanged();
    }

    public void addData(List<EvaluationListBean.EvaluatesBean> emailBeans) {
        // The argument must be non-null, because addAll throws on null.
        mData.addAll(emailBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EvaluationListBean.EvaluatesBean item = mData.get(position);
        holder.tvTitle.setText(CommonUtils.getStr(item.title));
        GlideUtil.setImage(holder.ivItem.getContext(), holder.ivItem, CommonUtils.getStr(item.image));
        holder.tvNumbers.setText(NumUtils.formatBigNum(item.numbers + "") + "已测试");
        // The estimated minutes use integer division by six: 20 questions gives 3 minutes, and
        // anything under 6 questions gives 0.
        holder.tvQustionNumbers.setText(CommonUtils.getStr(item.questionNumbers + "题 · 预计耗时") + item.questionNumbers / 6 + "分钟");
        holder.btnSubmit.setText(item.isFree ? "限免" : "进入");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on cost because the evaluation id used in the page address
                // comes from cost. Without it, the row only shows a toast.
                if (item.cost != null) {
                    // The page address carries the evaluation id plus the current user's mobile
                    // and token. These are read when the row is tapped, not when it is bound, so
                    // they match whoever is signed in at click time.
                    String url = "https://app.example/#/pages/dsrsinfo/dsrsinfo?id=" + item.cost.evaluate_id + "&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext());
                    BrowserActivity.start(v.getContext(), url, 3, "心理体检");
                } else {
                    ToastUtils.showToast("测评未开启");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against null even though setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(EmailDetailNewBean.LettersBean bean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvTitle;
        private final AppCompatImageView ivItem;
        private final AppCompatTextView btnSubmit;
        private final TextView tvNumbers;
        private final AppCompatTextView tvQustionNumbers;
        private final AppCompatTextView tvCostObjectNums;

        /**
         * Looks up each view once per holder, so binding only has to set values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            btnSubmit = itemView.findViewById(R.id.btn_submit);

            ivItem = itemView.findViewById(R.id.iv_item);
            tvNumbers = itemView.findViewById(R.id.tv_numbers);
            tvQustionNumbers = itemView.findViewById(R.id.tv_qustion_numbers);
            tvCostObjectNums = itemView.findViewById(R.id.tv_costObjectNums);
        }
    }

}
