/*
 * Lists chapters as plain text rows, each showing its 1-based number, a space and the chapter
 * name. No click handling is attached, so rows are display only. setNewData replaces the list,
 * with null becoming an empty list, and redraws all rows.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ChaptersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多状态
 */
public class NewTheatreMoreAdapter extends RecyclerView.Adapter<NewTheatreMoreAdapter.ViewHolder> {
    private List<ChaptersBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new ViewHolder(v);
    }

    public void setNewData(List<ChaptersBean.DataBean> data) {
        // Null becomes an empty list, so getItemCount returns 0 and binding never reads a null
        // list.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChaptersBean.DataBean item = mData.get(position);

        // Numbers from position, not from the data. The item at index 0 named Intro shows as 1
        // Intro.
        holder.name.setText((position + 1) + " " + item.getName());


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView start3;
        private TextView name;
        private ImageView lock;
        private TextView time;
        private TextView content;
        private TextView unlock;
        private TextView clearance;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
