/*
 * Shows a row of calendar marks, one per integer. A zero draws the "no" image and any other value
 * draws the "new yes" image. When setEnd(true) has been called, the last row draws the "yes" image
 * whatever its value. Any tap opens MyCourseActivity.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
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

public class CalendarNewHAdapter extends RecyclerView.Adapter<CalendarNewHAdapter.ViewHolder> {

    /**
     * The adapter's own list: setNewData copies into it, so later changes to the caller's list are
     * not seen.
     */
    private List<Integer> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    /**
     * When true, the last position always draws calendar_yes; set through setEnd.
     */
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public interface POSClickListener {
        void Pos(String dataBean);
    }

    @NonNull
    @Override
    public CalendarNewHAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_h_calendar, parent, false);
        return new CalendarNewHAdapter.ViewHolder(view);
    }


    @SuppressLint({"NotifyDataSetChanged"})
    public void setNewData(List<Integer> list) {
        // The list argument must not be null, since addAll would throw.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here, so the flag shows on the next bind, for example after a later
     * setNewData.
     */
    public void setEnd(boolean isPl) {
        this.isPl = isPl;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CalendarNewHAdapter.ViewHolder holder, final int position) {
        final int item = mData.get(position);
        // With data [0, 1, 1] and setEnd(true), the rows draw calendar_no, calendar_new_yes,
        // calendar_yes.
        if (isPl && position == mData.size() - 1) {
            holder.image.setImageResource(R.drawable.calendar_yes);
        } else {
            holder.image.setImageResource(item == 0 ? R.drawable.calendar_no : R.drawable.calendar_new_yes);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same screen; the row's value and position are not passed on.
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

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
