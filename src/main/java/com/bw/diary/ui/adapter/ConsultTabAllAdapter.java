/*
 * Presents consult plan orders from UserConsultPlanListBean as item_consult_tab rows in a
 * RecyclerView, each with name, expiry and status text. setNewData swaps in a new list and redraws
 * every row. ViewHolder keeps the row's TextViews, and onBindViewHolder fills them from the entry
 * at that position. Tapping a row opens ConsultPlanOrderDetailsActivity with the entry's id.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserConsultPlanListBean;
import com.bw.diary.ui.activity.ConsultPlanOrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsultTabAllAdapter extends RecyclerView.Adapter<ConsultTabAllAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    private List<UserConsultPlanListBean.DataBean> mData = new ArrayList<>();
    private int mTimeNight;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_tab, parent
                , false);
        return new ViewHolder(view);
    }

    /**
     * Uses the caller's list as the backing store without copying it; null is replaced by an empty
     * list, so getItemCount returns 0.
     */
    public void setNewData(List<UserConsultPlanListBean.DataBean> data) {
        mData = data == null ? new ArrayList<UserConsultPlanListBean.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final UserConsultPlanListBean.DataBean item = mData.get(position);
        holder.name.setText(item.getName());
        // The expiry line is only written when a date was sent, and cleared otherwise; the text
        // becomes the date followed by 到期 (expires).
        if(!TextUtils.isEmpty(item.getInvalidAt())){
            holder.invalidAt.setText(item.getInvalidAt()+"到期");
        } else {
            holder.invalidAt.setText("");
        }

        // The four checks map codes to labels: 1 待使用 (awaiting use), 2 使用中 (in use), 3 已使用 (used),
        // 4 已退款 (refunded); other codes leave status unwritten in this bind.
        if(1 == item.getStatus()){
            holder.status.setText("待使用");
        }
        if(2 == item.getStatus()){
            holder.status.setText("使用中");
        }
        if(3 == item.getStatus()){
            holder.status.setText("已使用");
        }

        if(4 == item.getStatus()){
            holder.status.setText("已退款");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is turned into text by concatenation, so 21 reaches the activity as "21".
                ConsultPlanOrderDetailsActivity.start(v.getContext(), item.getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Caches name, invalidAt and status once per inflated row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView invalidAt;
        private TextView status;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            invalidAt = view.findViewById(R.id.invalidAt);
            status = view.findViewById(R.id.status);
        }
    }


    public interface POSClickListener {
        void Pos(int position);
    }

}
