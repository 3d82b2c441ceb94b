/*
 * Binds a list of bonus tasks to rows that each show an icon and a status marker; tapping a row
 * opens SignUpActActivity for that task's id. The caller feeds data through setNewData, which
 * copies the given items into the adapter's own list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.BonusTaskListBean;
import com.bw.diary.ui.activity.SignUpActActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ActListAdapter extends RecyclerView.Adapter<ActListAdapter.ViewHolder> {
    /**
     * Owned list that setNewData refills in place rather than replacing it with the caller's list.
     */
    private List<BonusTaskListBean.DataDTO> mData = new ArrayList<>();
    private ActListAdapter.POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(ActListAdapter.POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public ActListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award_act, parent, false);
        return new ActListAdapter.ViewHolder(view);
    }

    public void setNewData(List<BonusTaskListBean.DataDTO> data) {
        // Clear then addAll copies the items, so later changes to the caller's list do not show
        // until setNewData is called again. A null argument throws from addAll.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ActListAdapter.ViewHolder holder, final int position) {
        BonusTaskListBean.DataDTO item = mData.get(position);
        GlideUtil.loadImg(holder.icon.getContext(), item.getIcon(), 3, holder.icon);
        // Hidden first on every bind because a recycled holder may still show the marker from an
        // earlier row; it is shown only for status 0.
        holder.status.setVisibility(View.GONE);
        if (item.getStatus()==0){
            holder.status.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task id is passed as a string, taken from the item captured for this bind.
                SignUpActActivity.start(v.getContext(), item.getId() + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView type_name;
        private TextView name;
        private TextView content;
        private TextView likeNum;
        private TextView commentNum;
        private ImageView icon;
        private TextView status;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            status = view.findViewById(R.id.status);
        }

    }

    public interface POSClickListener {
        void Pos(List<String> ids);
    }
}
