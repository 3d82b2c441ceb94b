/*
 * Lists plan days as rows labelled with the day number, marks finished days with a check image,
 * and reports taps by row position. setNewData stores the given list by reference, with null
 * replaced by an empty list, and redraws all rows. The adapter never changes the items itself.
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
import com.bw.diary.net.okhttputil.bean.PlanTaskDayListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择日期
 */
public class SelectDayAdapter extends RecyclerView.Adapter<SelectDayAdapter.ViewHolder> {
    private List<PlanTaskDayListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private Context mContext;

    public SelectDayAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener value) {
        this.mPOSClickListener = value;
    }

    @Override
    public SelectDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        SelectDayAdapter.ViewHolder viewHolder = new SelectDayAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_day_time, viewGroup, false));

        return viewHolder;

    }

    public void setNewData(List<PlanTaskDayListBean.DataBean> data) {
        // A non-null list is kept as is, so later edits by the caller show only after another
        // notify.
        this.mData = data == null ? new ArrayList<PlanTaskDayListBean.DataBean>() : data;
        this.notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(final SelectDayAdapter.ViewHolder viewHolder, final int position) {
        final PlanTaskDayListBean.DataBean item = mData.get(position);


        // The label is the literal prefix with two spaces before the number, so num 3 gives "Day
        // 3".
        viewHolder.name.setText("Day  " + item.getNum());
        // isDone decides whether the check image shows; setting it GONE for undone days also
        // clears it on recycled holders.
        viewHolder.select_yes.setVisibility(item.isDone() ? View.VISIBLE : View.GONE);

        // Each bind replaces the previous handler with one capturing this bind's position; a tap
        // does nothing if no listener is set at that moment.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null is guarded even though setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView select_yes;


        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            select_yes = (ImageView) view.findViewById(R.id.select_yes);

        }
    }

    public interface POSClickListener {
        void Pos(int value);
    }

}
