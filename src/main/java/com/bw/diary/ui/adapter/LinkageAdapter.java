/*
 * Draws a column of category names. Entries whose bean reports isSelect get a visible line marker
 * and a white background; the rest get a grey background. setNewData swaps the list, turning null
 * into an empty list, and redraws every row. No click handler is set on rows here, so a selection
 * change needs updated flags and another setNewData or notify call.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CirclesListBean;

import java.util.ArrayList;
import java.util.List;

public class LinkageAdapter extends RecyclerView.Adapter<LinkageAdapter.ViewHolder> {

    private List<CirclesListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_left_type, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CirclesListBean.DataBean> data) {
        // Keeps the caller's list reference, so later changes to that list show only after a
        // notify call.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        CirclesListBean.DataBean bean = mData.get(position);
        holder.name.setText(bean.getCategory());
        holder.line.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        // The colours are ARGB ints: 0xffffffff is opaque white and 0xffF2F2F2 is opaque light
        // grey. Both states are set, so a recycled row never keeps the other row's background.
        holder.rlyt_bg.setBackgroundColor(bean.isSelect() ? 0xffffffff : 0xffF2F2F2);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView line;
        private RelativeLayout rlyt_bg;

        public ViewHolder(View view) {
            super(view);
            name = itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
            rlyt_bg = itemView.findViewById(R.id.rlyt_bg);
        }
    }

    public interface POSClickListener {
        void Pos(String category);
    }
}
