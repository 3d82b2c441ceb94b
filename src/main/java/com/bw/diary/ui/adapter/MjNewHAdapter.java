/*
 * Draws a horizontal row of calendar icons, one per integer in its data. A value of 0 shows the
 * "no" icon and any other value shows the "new yes" icon. When `setEnd(true)` has been called, the
 * last cell shows the plain "yes" icon whatever its value. Tapping any cell opens
 * `MyCourseActivity`.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.MyCourseActivity;

import java.util.ArrayList;
import java.util.List;

public class MjNewHAdapter extends RecyclerView.Adapter<MjNewHAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<Integer> mData = new ArrayList<>();
    private boolean isPl = false;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_h_mj, viewGroup, false));
        return viewHolder;
    }

    /**
     * Copies the given values and redraws. The copy means a `subList` view passed in by the row
     * adapters is safe to hand over.
     */
    public void setNewData(List<Integer> data) {
        mData.clear();
        mData.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and does not redraw. Call it before `setNewData` so the first bind
     * already sees it.
     */
    public void setEnd(boolean isShow){
        isPl = isShow;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int s = mData.get(position);

        // For example, with data [0,1,0,0,2,1] and the flag set: cells 0–4 follow their values
        // (no, new yes, no, no, new yes), and cell 5 shows "yes".
        if (isPl &&position==mData.size()-1){
            holder.image.setImageResource(R.drawable.calendar_yes);

        }else {
            holder.image.setImageResource(s==0?R.drawable.calendar_no:R.drawable.calendar_new_yes);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCourseActivity.start(v.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public interface POSClickListener {
        void Pos(String message);
    }
}
