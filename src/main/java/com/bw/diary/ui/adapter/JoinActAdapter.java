/*
 * Shows the steps of a bonus task as a RecyclerView list of item_join_act rows. setNewData
 * replaces the adapter's own copy of the rows and rebinds them all. onBindViewHolder sets each
 * row's name and hides the connecting line after the last row. It also uses the row's status to
 * choose the text color, the arrow drawable and which of two indicator views is shown.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserBonusTaskDetailBean;

import java.util.ArrayList;
import java.util.List;

public class JoinActAdapter extends RecyclerView.Adapter<JoinActAdapter.ViewHolder> {

    /**
     * Adapter-owned list that is only cleared and refilled by setNewData. getItemCount and the
     * last-row check both read its size.
     */
    private List<UserBonusTaskDetailBean.DataDTO.RowsDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    private boolean isPl = false;

    /**
     * Stores the callback, and a later call replaces the earlier one.
     */
    public void setPOSClickListener(POSClickListener clickListener) {
        mPOSClickListener = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_act, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Copies the elements instead of keeping the caller's list, and null input makes addAll throw
     * NullPointerException. notifyDataSetChanged then rebinds every visible row.
     */
    public void setNewData(List<UserBonusTaskDetailBean.DataDTO.RowsDTO> data) {

        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final UserBonusTaskDetailBean.DataDTO.RowsDTO item = mData.get(position);

        // Holders are recycled, so the line is made visible again before the last-row check.
        // Without this, a holder that once showed the last row would keep its line hidden. With 3
        // rows, only position 2 hides it.
        holder.line_tv.setVisibility(View.VISIBLE);
        holder.name.setText(item.getName());

        if (position == mData.size() - 1) {
            holder.line_tv.setVisibility(View.GONE);
        }

        // Status 0 shows no_tv and hides yes_iv, and any other status does the reverse. Each
        // branch sets all four properties, so no state carries over from a recycled row.
        if (item.getStatus() == 0) {//黑色
            holder.name.setTextColor(0xFF000000);
            holder.line_arrow.setBackgroundResource(R.drawable.black_arrow_line);
            holder.yes_iv.setVisibility(View.GONE);
            holder.no_tv.setVisibility(View.VISIBLE);
        } else {//灰色
            holder.line_arrow.setBackgroundResource(R.drawable.white_arrow_line);
            holder.name.setTextColor(0xFF999999);
            holder.yes_iv.setVisibility(View.VISIBLE);
            holder.no_tv.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the row's views once when the holder is created, so binding reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView line_arrow;
        private ImageView yes_iv;
        private TextView no_tv;
        private TextView line_tv;
        private ProgressBar mProgressBar;

        public ViewHolder(@NonNull View view) {
            super(view);

            name = view.findViewById(R.id.name);
            line_arrow = view.findViewById(R.id.line_arrow);
            yes_iv = view.findViewById(R.id.yes_iv);
            no_tv = view.findViewById(R.id.no_tv);
            line_tv = view.findViewById(R.id.line_tv);

        }
    }

    /**
     * Callback type that setPOSClickListener accepts; it takes an id string.
     */
    public interface POSClickListener {
        void Pos(String id);
    }

}
