/*
 * Renders a vertical timeline of choice-history entries, one row per entry with the chosen text
 * and its creation time. StatementListAdapter creates one of these per statement row and feeds it
 * either the whole history or its first three entries. Connector lines above and below each entry
 * are toggled so the line starts at the first row and ends at the last.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.AttitudesBean;

import java.util.ArrayList;
import java.util.List;

public class StatementHistoryAdapter extends RecyclerView.Adapter<StatementHistoryAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * Owned by the adapter: setNewData copies into this list rather than keeping the caller's
     * list.
     */
    private List<AttitudesBean.DataBean.ChoiceHistoryBean> mData;

    public StatementHistoryAdapter() {
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public StatementHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_bt, parent, false);
        return new StatementHistoryAdapter.ViewHolder(view);
    }

    public void setNewData(List<AttitudesBean.DataBean.ChoiceHistoryBean> mData) {
        // Clears and copies, so a subList view passed in by StatementListAdapter is detached from
        // its backing list. The argument must be non-null, since addAll of null throws.
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final AttitudesBean.DataBean.ChoiceHistoryBean bean = mData.get(pos);

        holder.tv_me_name.setText(bean.getChoice());
        holder.tv_me_time.setText(bean.getCreateAt());
        // Timeline connectors: hide the top line on the first entry and the bottom line on the last
        holder.viewTop.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
        // With three entries, row 0 hides its top line, row 2 hides its bottom line and row 1
        // shows both; with a single entry both are hidden.
        holder.viewDown.setVisibility(pos == mData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_me_name;
        private TextView tv_me_time;
        /**
         * These two TextViews act only as connector lines, bound to R.id.view and R.id.view1.
         */
        private TextView viewTop;
        private TextView viewDown;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_me_name = (TextView) itemView.findViewById(R.id.tv_me_name);
            tv_me_time = (TextView) itemView.findViewById(R.id.tv_me_time);
            viewTop = (TextView) itemView.findViewById(R.id.view);
            viewDown = (TextView) itemView.findViewById(R.id.view1);
        }
    }

    public interface POSClickListener {
        void Pos(String s);
    }

}
