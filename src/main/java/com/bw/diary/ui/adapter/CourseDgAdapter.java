/*
 * Lists plain strings, one per row of item_course_outline, and draws a divider under every row
 * except the last. setNewData copies the given strings into the adapter's own list and redraws all
 * rows.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDgAdapter extends RecyclerView.Adapter<CourseDgAdapter.ViewHolder>{
	/**
	 * Owned by the adapter and never null. setNewData copies into it with addAll, so later changes
	 * to the caller's list do not appear here.
	 */
	private List<String> mData = new ArrayList<>();
	private boolean isPl = false;
	private POSClickListener mPOSClickListener;

	public CourseDgAdapter(){
	}
	public void setPOSClickListener(POSClickListener POSClickListener) {
		mPOSClickListener = POSClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_outline,parent,false);
		return new ViewHolder(view);
	}

	/**
	 * infoData must be non-null. An empty list clears all rows, and the divider rule is then
	 * re-evaluated for the new last row.
	 */
	public void setNewData(List<String> infoData) {
		mData.clear();
		mData.addAll(infoData);
		notifyDataSetChanged();
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Each row shows only its string. The divider visibility is set on every bind, so recycled
		// holders are always reset.
		holder.name_tv.setText(mData.get(position));

		// no divider after the last item
		holder.line.setVisibility(position==mData.size()-1?View.INVISIBLE:View.VISIBLE);

	}



	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView price,series,name_tv,line;
		public ViewHolder(View view) {
			super(view);
			name_tv = view.findViewById(R.id.name_tv);
			line = view.findViewById(R.id.line);
		}
	}

	public interface POSClickListener {
		void Pos(String s);
	}
}
