/*
 * Binds a list of pendant rows into grid cells, each showing the current user's circular avatar
 * with a pendant image over it. A badge appears when a row's mode is not "0". The cell whose
 * widget_id equals checkedWidgetId gets the highlighted background. A tap reports that row's
 * widget_id and position to an optional listener, and setCheck moves the highlight by rebinding
 * every row. Each pendant's offset from the avatar is picked by widget_id or name and applied
 * through setMargins.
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

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.bean.WidgetBean;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hyphenate.easeui.utils.GlideUtil;

import java.util.List;

/**
 * Grid of pendants. Each cell shows the user's avatar with the pendant image over it, and the cell
 * whose widget_id equals checkedWidgetId is highlighted.
 */
public class ReplaceHeadTwoAdapter extends RecyclerView.Adapter<ReplaceHeadTwoAdapter.ConsultantHolder> {

	public Context context;
	public List<WidgetBean.WidgetData> data;
	/**
	 * Compared with each row's widget_id on bind.
	 */
	public String checkedWidgetId = "";

	/**
	 * widget becomes the initially highlighted id; it must be non-null because onBindViewHolder
	 * calls equals on checkedWidgetId.
	 */
	public ReplaceHeadTwoAdapter(Context context, List<WidgetBean.WidgetData> data, String widget) {
		this.context = context;
		this.data = data;
		this.checkedWidgetId = widget;
	}

	public ReplaceOnClickListener replaceOnClickListener;
	public void setReplaceOnClickListener(ReplaceOnClickListener replaceOnClickListener){
		this.replaceOnClickListener = replaceOnClickListener;
	}
	public interface ReplaceOnClickListener{
		void replace(String hook, int pos);
	}

	/**
	 * Every row is redrawn so the old highlight clears.
	 */
	public void setCheck(String widgetId) {
		checkedWidgetId = widgetId;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ConsultantHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_replace_head, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ConsultantHolder holder, int position) {

		// Every cell loads the same avatar; prefixing "" turns a null avatar into a string rather
		// than passing null to the loader.
		GlideApp.with(context).load(""+ UserHelper.getUserBean(context).user.avatar)
				.transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
				.into(holder.img);
		holder.name.setText(""+data.get(position).name);
		holder.itemView.setOnClickListener(v -> {
			// The position is read when the click happens, not captured at bind time, so the
			// reported index and widget_id follow the holder if rows shift after binding.
			int pos = holder.getLayoutPosition();
			if (replaceOnClickListener != null){
				replaceOnClickListener.replace(""+data.get(pos).widget_id, pos);
			}
		});

		// mode must be non-null; exactly "0" hides the badge, and any other value shows it.
		if (data.get(position).mode.equals("0")){
			holder.vip.setVisibility(View.GONE);
		}else {
			holder.vip.setVisibility(View.VISIBLE);
		}
		// Branches are tried in order and the first whose id or name matches wins. Every branch
		// loads the same widget image and only the margins (left, top, right, bottom, dp converted
		// to px) differ. For example, id "10" gets a 13.5 dp bottom margin and id "3" a 5 dp top
		// margin.
		if (data.get(position).widget_id.equals("4") || data.get(position).name.equals("小猫")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,ScreenUtils.dip2px(context,5),ScreenUtils.dip2px(context,8));
		}else if (data.get(position).widget_id.equals("12") || data.get(position).name.equals("蝴蝶结")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,0,ScreenUtils.dip2px(context,9));
		}else if (data.get(position).widget_id.equals("9") || data.get(position).name.equals("i人") ||
				data.get(position).widget_id.equals("6") || data.get(position).name.equals("干饭人") ||
				data.get(position).widget_id.equals("7") || data.get(position).name.equals("心如冰霜") ||
				data.get(position).widget_id.equals("8") || data.get(position).name.equals("快乐万岁")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,0,ScreenUtils.dip2px(context,6));
		}else if (data.get(position).widget_id.equals("10") || data.get(position).name.equals("冠军")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,0,ScreenUtils.dip2px(context,13.5f));
		}else if (data.get(position).widget_id.equals("3") || data.get(position).name.equals("做个好梦")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,ScreenUtils.dip2px(context,5),0,0);
		}else if (data.get(position).widget_id.equals("2") || data.get(position).name.equals("期待明天")){
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,0,ScreenUtils.dip2px(context,12.5f));
		}else {
			GlideUtil.setImage(context, holder.img_guajian,""+data.get(position).widget);
			setMargins(holder.img_guajian,0,0,0,0);
		}

		// Both branches set a background, so a recycled cell never keeps a stale highlight.
		if (checkedWidgetId.equals(data.get(position).widget_id)){
			holder.layout_item.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f9f9f9_31c5ca));
		}else {
			holder.layout_item.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f9f9f9));
		}
	}

	@Override
	public int getItemCount() {
		// A null or empty list yields 0 rows, so no bind runs against a null list.
		return data == null || data.size() == 0 ? 0 : data.size();
	}

	/**
	 * Does nothing when the view's layout params do not carry margins; requestLayout makes the new
	 * margins take effect on the next layout pass.
	 */
	public void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	/**
	 * Looks up the cell's child views once per inflated layout so binds reuse them instead of
	 * searching the tree each time.
	 */
	class ConsultantHolder extends RecyclerView.ViewHolder {

		private RelativeLayout layout_item;
		private CircleImageView img;
		private ImageView img_guajian;
		private TextView name;
		private TextView vip;

		public ConsultantHolder(View itemView) {
			super(itemView);
			layout_item = itemView.findViewById(R.id.layout_item);
			img = itemView.findViewById(R.id.img);
			img_guajian = itemView.findViewById(R.id.img_guajian);
			name = itemView.findViewById(R.id.name);
			vip = itemView.findViewById(R.id.vip);
		}
	}
}
