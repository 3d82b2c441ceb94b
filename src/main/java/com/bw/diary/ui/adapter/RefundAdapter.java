/*
 * Lists refund reasons, each with a text and a select icon, and marks only the row whose position
 * equals isChick as chosen. A row tap reports its current position through
 * ReportOnClickListener.chick but does not change the selection. The caller passes the chosen
 * position back through setChick, which stores it and rebinds every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsumeRecordListBean;

import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ReportHolder> {

	public Context context;
	public List<ConsumeRecordListBean.Refund_reason> refundList;

	public RefundAdapter(Context context, List<ConsumeRecordListBean.Refund_reason> refundList) {
		this.context = context;
		this.refundList = refundList;
	}

	public ReportOnClickListener reportOnClickListener;
	public void setReportOnClickListener(ReportOnClickListener reportOnClickListener){
		this.reportOnClickListener = reportOnClickListener;
	}
	public interface ReportOnClickListener{
		void chick(int pos);
	}

	/**
	 * -1 matches no position, so every row starts unselected.
	 */
	public int isChick = -1;//默认不选择第一个
	public void setChick(int chick){
		isChick = chick;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_refund_jubao, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
		holder.tv_jubao.setText(""+refundList.get(position).text);

		// Both branches set an image, so a recycled holder never keeps a stale check mark.
		if (isChick == position){//选中了
			holder.img_select.setImageResource(R.drawable.pay_yes);
		}else {
			holder.img_select.setImageResource(R.drawable.pay_no);
		}

		// The listener is read at bind time, so rows bound before setReportOnClickListener is
		// called get no click handler until they are bound again.
		if (reportOnClickListener != null) {
			holder.layout_jubao.setOnClickListener(v -> {
				// The position is read when the click happens rather than captured at bind time,
				// so the reported index stays correct after rows move.
				int pos = holder.getLayoutPosition();
				reportOnClickListener.chick(pos);
			});
		}
	}

	@Override
	public int getItemCount() {
		return refundList.size();
	}

	class ReportHolder extends RecyclerView.ViewHolder {

		TextView tv_jubao;
		ImageView img_select;
		RelativeLayout layout_jubao;

		public ReportHolder(@NonNull View itemView) {
			super(itemView);
			tv_jubao = itemView.findViewById(R.id.tv_jubao);
			img_select = itemView.findViewById(R.id.img_select);
			layout_jubao = itemView.findViewById(R.id.layout_jubao);
		}
	}
}
