/*
 * Shows a numbered list of practice entries, each with a title, a text and an icon loaded through
 * GlideUtil from the entry's icon value. The list passed to the constructor is kept as given and
 * read by position when each row binds.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.QuestionSurveyBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class ReportDayAdapter extends RecyclerView.Adapter<ReportDayAdapter.ReportHolder> {

	public Context context;
	public List<QuestionSurveyBean.Practice> practice;

	public ReportDayAdapter(Context context, List<QuestionSurveyBean.Practice> practice) {
		this.context = context;
		this.practice = practice;
	}

	@NonNull
	@Override
	public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_report_day, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
		// Numbers are 1-based and padded to two digits below 10: position 0 shows "01", position 8
		// shows "09" and position 9 shows "10".
		if (position <9){
			holder.tv_num.setText("0"+(position+1));
		}else {
			holder.tv_num.setText(""+(position+1));
		}
		// Joining with "" turns the value into a String, so a null title or text shows as the word
		// null instead of throwing.
		holder.name.setText(""+practice.get(position).title);
		holder.tv_content.setText(""+practice.get(position).text);
		GlideUtil.setImage(context,holder.img,practice.get(position).icon);
	}

	@Override
	public int getItemCount() {
		return practice.size();
	}

	class ReportHolder extends RecyclerView.ViewHolder {

		TextView name;
		ImageView img;
		TextView tv_content;
		TextView tv_num;

		public ReportHolder(@NonNull View itemView) {
			super(itemView);
			name = itemView.findViewById(R.id.name);
			img = itemView.findViewById(R.id.img);
			tv_content = itemView.findViewById(R.id.tv_content);
			tv_num = itemView.findViewById(R.id.tv_num);
		}
	}
}
