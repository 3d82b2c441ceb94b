/*
 * Lists plan-task history entries, each showing a name, a "Day N" label and a date on a rounded
 * background. setNewData copies entries into the adapter's list and redraws. onBindViewHolder
 * fills each row and picks one of four backgrounds from the row position, so the colours repeat
 * every four rows.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserPlanTaskHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class MyCalenderDownAdapter extends RecyclerView.Adapter<MyCalenderDownAdapter.ViewHolder> {
    private List<UserPlanTaskHistoryBean.DataBean> mData = new ArrayList<>();
    private String date;//日期
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    public interface POSClickListener {
        void Pos(String str);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_calendar, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies into the adapter's own list; passing null makes addAll throw after the old entries
     * have been cleared.
     */
    public void setNewData(List<UserPlanTaskHistoryBean.DataBean> beanDTOS) {
        mData.clear();
        mData.addAll(beanDTOS);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserPlanTaskHistoryBean.DataBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        // A num of 5 is shown as "Day  5", with two spaces after Day.
        holder.brief.setText("Day  " + bean.getNum());
        holder.time.setText(bean.getDate());


        // Cycle through four background colours
        int temp = (position+1)%4;
        // Position 0 gives temp 1, 1 gives 2, 2 gives 3, 3 gives 0, and position 4 wraps back to
        // 1; exactly one of the four checks matches, so every bind sets a background and a
        // recycled row never keeps its previous one.
        if (1 == temp) {
            holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_e8e6f4);
        }

        if (2 == temp) {
            holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_05f0ea);
        }
        if (3 == temp) {
            holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_faf6ea);
        }
        if (0 == temp) {
            holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_fbeee5);
        }

    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * Holder for item_down_calendar, caching the name, day label, date and the layout whose
     * background is recoloured.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView brief;
        private TextView time;
        private RelativeLayout bg_rlyt;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            brief = (TextView) view.findViewById(R.id.brief);
            time = (TextView) view.findViewById(R.id.time);
            bg_rlyt = (RelativeLayout) view.findViewById(R.id.bg_rlyt);
        }

    }
}
