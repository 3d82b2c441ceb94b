/*
 * Adapter for a list of consultants from MainHeaderBean. Rows are inflated from item_liaoyu with
 * the context given to the constructor, and the row count follows the list's current size.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;

import java.util.List;

public class MainLiaoYuAdapter extends RecyclerView.Adapter<MainLiaoYuAdapter.LiaoYuViewHolder>{
    public Context context;
    public List<MainHeaderBean.Consultants> consultants;

    /**
     * Keeps the list reference, so items added to it later are counted after the caller notifies
     * the adapter.
     */
    public MainLiaoYuAdapter(Context context, List<MainHeaderBean.Consultants> consultants) {
        this.context = context;
        this.consultants = consultants;
    }

    @Override
    public LiaoYuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new LiaoYuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liaoyu, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Read on each call; a null list passed to the constructor throws here.
        return consultants.size();
    }

    /**
     * Holds no view references; it wraps only the inflated row.
     */
    class LiaoYuViewHolder extends RecyclerView.ViewHolder {

        public LiaoYuViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(LiaoYuViewHolder viewHolder, final int i) {
    }
}
