/*
 * Works like the middle grid: five keyed rows, each showing a six-entry slice of one shared list
 * through a fresh `MjNewHAdapter`. It also marks the end of the sequence. Only row "5" calls
 * `setEnd(true)`, so the very last cell, entry 29, gets the "yes" icon. Every other row explicitly
 * clears the flag.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class MjRightAdapter extends RecyclerView.Adapter<MjRightAdapter.ViewHolder> {

    /**
     * Replaced on every bind. It refers only to the inner adapter of the last row bound.
     */
    private MjNewHAdapter mMjNewHAdapter;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<String> mData = new ArrayList<>();

    private boolean isPl = false;
    /**
     * The shared cell values. There must be at least 30 when row "5" is shown, since that row
     * slices entries 24–29.
     */
    private List<Integer> integerList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_mj, viewGroup, false));
        return viewHolder;
    }

    /**
     * The caller's lists are copied, then the whole grid is redrawn.
     */
    public void setNewData(List<String> data, List<Integer> integerList) {
        mData.clear();
        mData.addAll(data);
        this.integerList.clear();
        this.integerList.addAll(integerList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String s = mData.get(position);

        // A fresh inner adapter and layout manager per bind keep recycled holders from showing a
        // stale row. Keys outside "1"–"5" leave the holder unchanged.
        if ("1".equals(s)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            // `setEnd` comes before `setNewData` because `setEnd` does not trigger a redraw
            // itself, while `setNewData` does.
            mMjNewHAdapter.setEnd(false);
            mMjNewHAdapter.setNewData(integerList.subList(0,6));
        }
        if ("2".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setEnd(false);
            // Row "2" gets entries 6–11. Rows 3 and 4 continue in steps of six.
            mMjNewHAdapter.setNewData(integerList.subList(6,12));

        }
        if ("3".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setEnd(false);
            mMjNewHAdapter.setNewData(integerList.subList(12,18));

        }
        if ("4".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setEnd(false);
            mMjNewHAdapter.setNewData(integerList.subList(18,24));

        }
        if ("5".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            // This is the only row that marks its last cell as the end. With 30 entries, that is
            // entry 29.
            mMjNewHAdapter.setEnd(true);
            mMjNewHAdapter.setNewData(integerList.subList(24,30));

        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerViewH1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerViewH1 = itemView.findViewById(R.id.recyclerView1);
        }
    }

    public interface POSClickListener {
        void Pos(String message);
    }
}
