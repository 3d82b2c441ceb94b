/*
 * Shows up to five rows, each a horizontal list of six cells. `setNewData` stores the row keys and
 * one shared integer list, then redraws. `onBindViewHolder` turns row key "1" to "5" into a slice
 * of that list: "1" takes entries 0–5, "2" takes 6–11, and so on up to 24–29. Each bind builds a
 * fresh `MjNewHAdapter` for the row and hands it its slice.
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

public class MjMiddleAdapter extends RecyclerView.Adapter<MjMiddleAdapter.ViewHolder> {

    /**
     * Holds the inner adapter created by the most recent bind. Each bind replaces it, so it refers
     * only to the last row bound, not to every row.
     */
    private MjNewHAdapter mMjNewHAdapter;
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * Row keys, one per row; `getItemCount` follows its size.
     */
    private List<String> mData = new ArrayList<>();


    private boolean isPl = false;
    /**
     * Flat list of cell values shared by all rows. It needs at least 30 entries when row "5" is
     * present, or `subList(24,30)` throws `IndexOutOfBoundsException`.
     */
    private List<Integer> integerList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_mj, viewGroup, false));
        return viewHolder;
    }

    /**
     * Both lists are copied into the adapter's own lists, so later changes to the caller's lists
     * do not reach the display until this is called again.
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

        // A new layout manager and adapter are set on every bind, so a recycled holder never keeps
        // another row's cells. A key other than "1" to "5" sets nothing, and the holder keeps
        // whatever it showed before.
        if ("1".equals(s)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);

            // `subList` returns a view, but `MjNewHAdapter.setNewData` copies its elements. The
            // inner adapter therefore does not depend on `integerList` afterwards.
            mMjNewHAdapter.setNewData(integerList.subList(0,6));
        }
        if ("2".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            // Row "2" uses entries 6 up to but not including 12. Each following key moves the
            // window on by six.
            mMjNewHAdapter.setNewData(integerList.subList(6,12));

        }
        if ("3".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(12,18));

        }
        if ("4".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);

            mMjNewHAdapter.setNewData(integerList.subList(18,24));

        }
        if ("5".equals(s)) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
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
