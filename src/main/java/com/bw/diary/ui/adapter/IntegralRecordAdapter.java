/*
 * Shows a list of point records in a RecyclerView. setNewData replaces the adapter's own list and
 * rebinds every row. onCreateViewHolder inflates one item_integral_record row per holder.
 * onBindViewHolder fills each row's name, date and signed value, and picks the sign and text color
 * from the record's type.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GetUserPointRecordBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralRecordAdapter extends RecyclerView.Adapter<IntegralRecordAdapter.ViewHolder> {

    /**
     * Adapter-owned list that is only cleared and refilled by setNewData, so getItemCount reads
     * its size directly.
     */
    private List<GetUserPointRecordBean.DataDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_record, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Copies the elements rather than keeping the caller's list, and a null argument makes addAll
     * throw NullPointerException.
     */
    public void setNewData(List<GetUserPointRecordBean.DataDTO> data) {

        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final GetUserPointRecordBean.DataDTO item = mData.get(position);


        holder.name.setText(item.getName());
        holder.createAt.setText(item.getDate());

        // A type 0 record with value 20 shows "-20", and any other type with value 20 shows "+20".
        // Both branches set color and text, so a recycled holder never keeps the previous row's
        // style.
        if (item.getType() == 0) {
            holder.value_tv.setTextColor(0xFFF598A3);
            holder.value_tv.setText("-" + item.getValue());
        } else {
            holder.value_tv.setTextColor(0xFF000000);
            holder.value_tv.setText("+" + item.getValue());
        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView createAt;
        private TextView value_tv;


        public ViewHolder(@NonNull View view) {
            super(view);


            name = view.findViewById(R.id.name);
            createAt = view.findViewById(R.id.createAt);
            value_tv = view.findViewById(R.id.value_tv);

        }
    }

    /**
     * Callback type that setPOSClickListener accepts; it takes an id string.
     */
    public interface POSClickListener {
        void Pos(String id);
    }
}
