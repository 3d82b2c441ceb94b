/*
 * Lists newcomer welfare coupons, each row showing the coupon's name, deductible amount, validity
 * days, brief and tag. setNewData copies the given entries into the adapter's own list and
 * redraws. Binding reads every field from the coupon nested in each entry.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.InactiveCouponListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人福利列表
 */
public class WelfareListAdapter extends RecyclerView.Adapter<WelfareListAdapter.ViewHolder> {

    /**
     * Owned by the adapter and refilled in place by setNewData.
     */
    private List<InactiveCouponListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener item) {
        this.mPOSClickListener = item;
    }
    private boolean isPl = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newcomer_welfare, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    /**
     * 对外提供更新数据的方法
     *
     * @param data
     */
    public void setNewData(List<InactiveCouponListBean.DataBean> data) {
        // Entries are copied, so later changes to the caller's list don't show until the next
        // call. A null list throws at addAll after the old rows have already been cleared.
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        InactiveCouponListBean.DataBean bean = mData.get(position);

        // Each entry must carry a coupon; a null coupon fails at this line.
        holder.name.setText(bean.getCoupon().getName());
        // Concatenating with an empty string turns the amount into text before it reaches setText.
        holder.deductable.setText(""+bean.getCoupon().getDeductable());
        // Seven valid days, for example, shows "有效期仅限7天".
        holder.valid_days.setText("有效期仅限" + bean.getCoupon().getValid_days() + "天");
        holder.brief.setText(bean.getCoupon().getBrief());
        holder.tag.setText(bean.getCoupon().getTag());

    }

    @Override
    public int getItemCount() {
        // Guards against a null list, reporting zero rows.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tag,name,deductable,valid_days,brief;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            valid_days = view.findViewById(R.id.valid_days);
            deductable = view.findViewById(R.id.deductable);
            brief = view.findViewById(R.id.brief);
            tag = view.findViewById(R.id.tag);
        }
    }

    public interface POSClickListener {
        void Pos(String toMobile);
    }

}
