/*
 * Lists a fixed array of report reasons as selectable chips. The chip whose index equals isChick
 * gets the selected background and teal text, and the rest are grey. A chip tap reports its
 * position through ReportOnClickListener.chick, and the caller feeds it back through setChick,
 * which stores it and rebinds every chip.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

	public Context context;
	public String[] report;

	public ReportAdapter(Context context, String[] report) {
		this.context = context;
		this.report = report;
	}

	public ReportOnClickListener reportOnClickListener;
	public void setReportOnClickListener(ReportOnClickListener reportOnClickListener){
		this.reportOnClickListener = reportOnClickListener;
	}
	public interface ReportOnClickListener{
		void chick(int pos);
	}

	/**
	 * -1 matches no index, so no chip is highlighted at first.
	 */
	public int isChick = -1;//默认不选择第一个
	public void setChick(int chick){
		isChick = chick;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_report_jubao, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
		holder.tv_jubao.setText(report[position]);

		// Both branches reset background and text color, so recycled chips never keep a stale
		// highlight.
		if (isChick == position){//选中了
			holder.layout_jubao.setBackgroundResource(R.drawable.bg_report_select);
			holder.tv_jubao.setTextColor(Color.parseColor("#31C5CA"));
		}else {
			holder.layout_jubao.setBackgroundResource(R.drawable.bg_report_default);
			holder.tv_jubao.setTextColor(Color.parseColor("#999999"));
		}

		// A click handler is attached only if a listener was set before the chip was bound.
		if (reportOnClickListener != null) {
			holder.layout_jubao.setOnClickListener(v -> {
				// The position is read when the click happens, so the reported index matches the
				// chip shown in that row.
				int pos = holder.getLayoutPosition();
				reportOnClickListener.chick(pos);
			});
		}
	}

	@Override
	public int getItemCount() {
		return report.length;
	}

	class ReportHolder extends RecyclerView.ViewHolder {

		TextView tv_jubao;
		RelativeLayout layout_jubao;

		public ReportHolder(@NonNull View itemView) {
			super(itemView);
			tv_jubao = itemView.findViewById(R.id.tv_jubao);
			layout_jubao = itemView.findViewById(R.id.layout_jubao);
		}
	}
}
