/*
 * Lists a plan's items by name, with a suffix for some types, greys out finished ones and reports
 * taps by item id to a POSClickListener. setNewData stores the list with a status, and as a side
 * effect sets the shared App.isPlanResult flag to whether exactly one item is still undone. A
 * status of 3 greys every row and ignores taps.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.PlanCurrentPlanBean;

import java.util.ArrayList;
import java.util.List;

public class PlanNameAdapter extends RecyclerView.Adapter<PlanNameAdapter.ViewHolder> {
    private List<PlanCurrentPlanBean.DataDTO.ItemsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mStatus = 0;
    private Context mContext;

    public PlanNameAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener mposClickListener) {
        mPOSClickListener = mposClickListener;
    }

    public interface POSClickListener {
        void Pos(String itemId);
    }

    @Override
    public PlanNameAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PlanNameAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_name, viewGroup, false));
    }

    public void setNewData(List<PlanCurrentPlanBean.DataDTO.ItemsDTO> data, int status) {
        // The caller's list is kept itself, not copied. A null list becomes an empty one, so the
        // count and the loop below are safe.
        mData = data == null ? new ArrayList<>() : data;
        int undoneCount = 0;
        for (PlanCurrentPlanBean.DataDTO.ItemsDTO itemsDTO : mData) {
            if (!itemsDTO.isDone()) {
                undoneCount++;
            }
        }
        mStatus = status;
        // Example: items done, undone, done give undoneCount 1, so the flag is true. Zero or two
        // undone items make it false.
        App.isPlanResult = undoneCount == 1;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final PlanNameAdapter.ViewHolder holder, final int position) {
        PlanCurrentPlanBean.DataDTO.ItemsDTO itemsDTO = mData.get(position);
        holder.name.setText(itemsDTO.getName());
        // Types 0, 1, and 4 or 5 append a suffix to the name set above. Any other type keeps the
        // bare name.
        if (itemsDTO.getType() == 0) {
            holder.name.setText(itemsDTO.getName() + "-书写");
        }
        if (itemsDTO.getType() == 1) {
            holder.name.setText(itemsDTO.getName() + "-冥想");
        }
        if (itemsDTO.getType() == 4 || itemsDTO.getType() == 5) {
            holder.name.setText(itemsDTO.getName() + "-测试");
        }
        // A row is grey when the whole plan has status 3 or when this item is done.
        holder.name.setTextColor(mStatus == 3 || itemsDTO.isDone() ? 0xff999999 : 0xff333333);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mStatus is read at tap time, so the latest status from setNewData decides
                // whether the tap is reported.
                if (mStatus == 3) {
                    return;
                }
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(itemsDTO.getItemId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView detail_yes;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            detail_yes = (ImageView) view.findViewById(R.id.detail_yes);
        }
    }
}
