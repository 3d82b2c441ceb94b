/*
 * Builds a list of calendar rows, each holding its own horizontal list of ten integers taken from
 * one shared integer list. setNewData copies in both the row markers and the integers.
 * onBindViewHolder then reads a row's marker to decide which slice of the integers that row shows.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private List<String> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private CalendarNewHAdapter mCalendarNewHAdapter;
    private boolean isPl = false;
    private List<Integer> integerList = new ArrayList<>();

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_calendar, parent, false);
        // 这里可以选择是否为inflate添加parent
        return new ViewHolder(view);
    }

    public void setNewData(List<String> mData, List<Integer> integerList) {
        this.mData.clear();
        this.mData.addAll(mData);
        this.integerList.clear();
        this.integerList.addAll(integerList);
        notifyDataSetChanged();
    }

    /**
     * The markers "1", "2" and "3" select integers 0 to 9, 10 to 19 and 20 to 29; for "2" the row
     * gets integerList.subList(10, 20). Any other marker leaves the holder's inner list as it was,
     * which on a recycled view is whatever it showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        String s = mData.get(position);
        if ("1".equals(s)) {
            // Each bind gives the inner list a new horizontal layout manager and a new
            // CalendarNewHAdapter, and the field keeps only the one created most recently.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mCalendarNewHAdapter = new CalendarNewHAdapter();
            viewHolder.recyclerViewH1.setAdapter(mCalendarNewHAdapter);
            mCalendarNewHAdapter.setEnd(false);
             // subList throws IndexOutOfBoundsException unless integerList holds at least 10
             // entries here, at least 20 for marker "2" and at least 30 for marker "3".
             mCalendarNewHAdapter.setNewData(integerList.subList(0,10));
        }
        if ("2".equals(s)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mCalendarNewHAdapter = new CalendarNewHAdapter();
            viewHolder.recyclerViewH1.setAdapter(mCalendarNewHAdapter);
            mCalendarNewHAdapter.setEnd(false);
            mCalendarNewHAdapter.setNewData(integerList.subList(10,20));
        }
        if ("3".equals(s)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(viewHolder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            viewHolder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mCalendarNewHAdapter = new CalendarNewHAdapter();
            viewHolder.recyclerViewH1.setAdapter(mCalendarNewHAdapter);
            // Only the row for marker "3" sets the end flag to true, so only the last slice of ten
            // integers is shown with it on.
            mCalendarNewHAdapter.setEnd(true);
            mCalendarNewHAdapter.setNewData(integerList.subList(20,30));
        }



    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerViewH1;

        public ViewHolder(View view) {
            super(view);
            recyclerViewH1 = view.findViewById(R.id.recyclerView1);
        }
    }

    public interface POSClickListener {
        void Pos(String s);
    }

}
