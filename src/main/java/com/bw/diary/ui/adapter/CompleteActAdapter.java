/*
 * Lists the names of a bonus task's rows and draws a separator line under every row except the
 * last. setNewData copies the rows into the adapter's own list and redraws everything. Each bind
 * first resets the separator and then hides it when the row is the final one.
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

public class CompleteActAdapter extends RecyclerView.Adapter<CompleteActAdapter.ViewHolder> {
    private List<UserBonusTaskDetailBean.DataDTO.RowsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }


    public CompleteActAdapter() {
    }

    @NonNull
    @Override
    public CompleteActAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_act, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the rows into the internal list, replacing its contents. A null argument makes addAll
     * throw.
     */
    public void setNewData(List<UserBonusTaskDetailBean.DataDTO.RowsDTO> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final UserBonusTaskDetailBean.DataDTO.RowsDTO item = mData.get(position);
        // The line is made visible again first because holders are recycled. Without this, a
        // holder last used for the final row would keep its hidden line when it shows another row.
        holder.line_tv.setVisibility(View.VISIBLE);
        holder.name.setText(item.getName());
        // Only the last position hides the separator; for example, with 3 rows only position 2 has
        // no line.
        if (position == mData.size() - 1) holder.line_tv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView line_tv;
        private ImageView line_arrow;
        private ImageView yes_iv;
        private ProgressBar mProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line_tv = itemView.findViewById(R.id.line_tv);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface POSClickListener {
        void Pos(String title);
    }
}
