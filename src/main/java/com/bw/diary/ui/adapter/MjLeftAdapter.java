/*
 * Shows a vertical list of rows where each row holds a horizontal strip of icons. setNewData
 * copies the row keys and a flat icon list into lists the adapter owns. On bind, a row key "1" to
 * "5" selects its own block of six icons from that flat list. Each such bind builds a new
 * horizontal layout manager and a new MjNewHAdapter for the row's nested RecyclerView. The
 * mMjNewHAdapter field therefore only refers to the strip bound most recently.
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

public class MjLeftAdapter extends RecyclerView.Adapter<MjLeftAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }
    private MjNewHAdapter mMjNewHAdapter;
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_mj, parent, false);
        return new ViewHolder(view);
    }

    private List<String> mData = new ArrayList<>();
    private boolean isPl = false;
    private List<Integer> integerList = new ArrayList<>();
    public void setNewData(List<String> list, List<Integer> listIcon) {
        // Clearing and refilling the adapter's own lists means later changes to the caller's lists
        // do not reach the adapter until setNewData is called again.
        mData.clear();
        mData.addAll(list);
        integerList.clear();
        integerList.addAll(listIcon);
        notifyDataSetChanged();
    }

    // each row "1".."5" shows its own block of six icons from integerList
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String item = mData.get(position);

        // Key "n" takes subList((n-1)*6, n*6). For example, "3" gives indices 12 to 17.
        // integerList must hold at least 6*n entries, or subList throws IndexOutOfBoundsException.
        if ("1".equals(item)){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            // Each bind creates a fresh nested adapter instead of reusing the one already on a
            // recycled holder. This makes sure the strip shows this row's six icons.
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(0,6));
        }
        if ("2".equals(item)){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(6,12));
        }
        if ("3".equals(item)){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(12,18));
        }
        if ("4".equals(item)){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(18,24));
        }
        // Key "5" needs all 30 icons. A key outside "1" to "5" matches no branch, so the nested
        // list keeps whatever a previous bind set on that holder.
        if ("5".equals(item)){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMjNewHAdapter = new MjNewHAdapter();
            holder.recyclerViewH1.setAdapter(mMjNewHAdapter);
            mMjNewHAdapter.setNewData(integerList.subList(24,30));
        }


    }

    @Override
    public int getItemCount() {
        // mData is created at declaration and only cleared and refilled, so it is never null here
        // and the count is simply the number of row keys.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerViewH1;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerViewH1 = itemView.findViewById(R.id.recyclerView1);
        }
    }

    public interface POSClickListener{
        public void Pos(String item);
    }
}
