/*
 * Shows a year's task history as a list of cards, each with a name, a "Day N" count and a date,
 * and gives each card one of four backgrounds in a repeating cycle. Callers replace the whole list
 * through setNewData, which refills the adapter's own list and triggers a full rebind.
 * onBindViewHolder then reads each row from that list by its position.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserPlanTaskHistoryByYearBean;

import java.util.ArrayList;
import java.util.List;

public class RecordHistoryYearAdapter extends RecyclerView.Adapter<RecordHistoryYearAdapter.ViewHolder> {

    private String date;
    private List<UserPlanTaskHistoryByYearBean.DataBean.ItemsBean> mData = new ArrayList<>();
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    private POSClickListener mPOSClickListener;

    public interface POSClickListener{
        void Pos(String date);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_calendar,parent,false);
        return new ViewHolder(view);
    }

    /**
     * The list is cleared before adding, so the new items replace the old ones rather than being
     * appended; the adapter keeps its own list object, so later changes to the caller's list are
     * not seen.
     */
    public void setNewData(List<UserPlanTaskHistoryByYearBean.DataBean.ItemsBean> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        UserPlanTaskHistoryByYearBean.DataBean.ItemsBean itemsBean = mData.get(position);
        holder.name.setText(itemsBean.getName());
        // The count is prefixed with "Day" and two spaces, so a num of 5 shows as "Day  5".
        holder.brief.setText("Day  "+ itemsBean.getNum());
        holder.time.setText(itemsBean.getDate());

        // (position+1)%4 cycles through 1, 2, 3, 0, so position 0 gets the first background,
        // position 3 the fourth, and position 4 starts the cycle again. Every branch sets a
        // background, which overwrites whatever a recycled holder showed before.
        switch ((position+1)%4){
            case 1:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_e8e6f4);
                break;
            case 2:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_05f0ea);
                break;
            case 3:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_faf6ea);
                break;
            case 0:
                holder.bg_rlyt.setBackgroundResource(R.drawable.bg_radius_3_fbeee5);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Follows the size of the list filled by the last setNewData call, and is 0 before any
        // data arrives.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the four views from item_down_calendar once per holder, so binding a row only sets
     * their content.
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
