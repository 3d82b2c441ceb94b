/*
 * Displays video courses from a CourseIndexBean as cards with name, learner count, price, cover
 * image and a series marker. Tapping a card opens StudyDetailsActivity for that course. Data
 * arrives only through setNewData, which replaces the whole list. The tap first records an event
 * through PointEvent, then starts the activity with the course id as a string.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseIndexBean;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder>{
	private List<CourseIndexBean.DataDTO.VedioCourseDTO> mData = new ArrayList<>();
	private boolean isPl = false;
	private POSClickListener mPOSClickListener;

	public CourseListAdapter(){
	}
	public void setPOSClickListener(POSClickListener POSClickListener) {
		mPOSClickListener = POSClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course,parent,false);
		return new ViewHolder(view);
	}

	/**
	 * Replaces rather than appends. infoData must be non-null.
	 */
	public void setNewData(List<CourseIndexBean.DataDTO.VedioCourseDTO> infoData) {
		mData.clear();
		mData.addAll(infoData);
		notifyDataSetChanged();
	}

	

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final CourseIndexBean.DataDTO.VedioCourseDTO item = mData.get(position);
		holder.name_tv.setText(item.getName());
		holder.learnerNum.setText(item.getLearnerNum()+"人 已学习");
		// Prices above zero are shown with two decimals. A zero or negative price shows the free
		// label instead.
		if (item.getPrice()>0){
			//有价格
			if (item.getPrice()<1){
				holder.price.setText("¥" + new DecimalFormat("0.00").format(item.getPrice()));
			}else {
				holder.price.setText("¥" + new DecimalFormat("#.00").format(item.getPrice()));
			}
		}else {
			//没有价格显示免费
			holder.price.setText("限时免费");
		}
		// The third argument is 3dp converted to pixels for this view's screen density.
		GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(),ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);
		// INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not a
		// course belongs to a series.
		holder.series.setVisibility(item.getSeries()>0?View.VISIBLE:View.INVISIBLE);
		// item is captured on each bind, so a recycled holder opens the course it was most
		// recently bound to.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PointEvent.newInstance().ck_kc_details();
				StudyDetailsActivity.start(view.getContext(),item.getId()+"","",0);
			}
		});

	}



	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView price,series,name_tv,learnerNum;
		private ImageView pic_iv;
		public ViewHolder(View view) {
			super(view);
			name_tv = view.findViewById(R.id.name_tv);
			learnerNum = view.findViewById(R.id.learnerNum);
			price = view.findViewById(R.id.price);
			pic_iv = view.findViewById(R.id.pic_iv);
			series = view.findViewById(R.id.series);
		}
	}

	public interface POSClickListener {
		void Pos(String s);
	}
}
