/*
 * Pages through a user's course list, showing each course as CourseListAdapter does and adding a
 * down indicator under the final row once the last page has arrived. setNewData clears the list on
 * page 1, appends on later pages, and records in isDown whether the page just loaded was short.
 * onBindViewHolder reads isDown only for the last position, so the indicator shows on at most one
 * row and moves to the new end after each append.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseMoreListAdapter extends RecyclerView.Adapter<CourseMoreListAdapter.ViewHolder>{
	private List<UserCourseListBean.DataDTO> mData = new ArrayList<>();
	private boolean isPl = false;
	private POSClickListener mPOSClickListener;
	/**
	 * True after a page of fewer than 10 items. It reflects only the most recent call to
	 * setNewData.
	 */
	boolean isDown = false;

	public CourseMoreListAdapter(){
	}
	public void setPOSClickListener(POSClickListener POSClickListener) {
		mPOSClickListener = POSClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_more_course,parent,false);
		return new ViewHolder(view);
	}

	/**
	 * For example, page 1 with 10 items gives 10 rows and isDown false. Page 2 with 4 items then
	 * gives 14 rows and isDown true, so the row at index 13 shows the indicator. Loading page 1
	 * again with 10 items clears it.
	 */
	public void setNewData(List<UserCourseListBean.DataDTO> infoData,int page) {
		if (page==1)mData.clear();
		// a short page means there is nothing more to load
		isDown = infoData.size()<10;
		mData.addAll(infoData);
		notifyDataSetChanged();
	}



	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final UserCourseListBean.DataDTO item = mData.get(position);
		holder.name_tv.setText(item.getName());
		holder.learnerNum.setText(item.getLearnerNum()+"人 已学习");
		// Same price rules as CourseListAdapter: 0.5 shows ¥0.50, 12.5 shows ¥12.50, and zero or
		// below shows the free label.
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
		GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(),ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);
		holder.series.setVisibility(item.getSeries()>0?View.VISIBLE:View.INVISIBLE);
		// Records the event through PointEvent first, then opens the details screen for the item
		// captured at bind time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PointEvent.newInstance().ck_kc_details();
				StudyDetailsActivity.start(view.getContext(),item.getId()+"","",0);
			}
		});
		// Every row except the last always hides the indicator, which also resets recycled holders
		// that last showed it.
		if (position==mData.size()-1 ){
			holder.down.setVisibility(isDown?View.VISIBLE:View.GONE);
		}else {
			holder.down.setVisibility(View.GONE);
		}
	}



	@Override
	public int getItemCount() {
		// Zero only if the list is empty, since mData is created with the adapter.
		return mData == null ? 0 : mData.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder{
		private TextView price,series,name_tv,learnerNum,down;
		private ImageView pic_iv;
		public ViewHolder(View view) {
			super(view);
			name_tv = view.findViewById(R.id.name_tv);
			learnerNum = view.findViewById(R.id.learnerNum);
			price = view.findViewById(R.id.price);
			pic_iv = view.findViewById(R.id.pic_iv);
			series = view.findViewById(R.id.series);
			down = view.findViewById(R.id.down);
		}
	}

	public interface POSClickListener {
		void Pos(String s);
	}
}
