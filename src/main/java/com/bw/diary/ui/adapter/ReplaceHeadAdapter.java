/*
 * Builds a two-row list for choosing an avatar widget: row 0 is a "no widget" tile and row 1 holds
 * a nested three-column grid driven by ReplaceHeadTwoAdapter over the same widget list. A tap in
 * the grid marks that widget in the nested adapter, rebinds row 0 to drop its highlight, and
 * forwards the widget's id, mode, image and name to ReplaceOnClickListener. A tap on the tile
 * highlights it, clears the grid's selection and forwards empty values with mode "0". The nested
 * adapter is recreated each time row 1 binds, and the tile's handler works on the latest instance.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.WidgetBean;

import java.util.List;

public class ReplaceHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	public Context context;
	public List<WidgetBean.WidgetData> data;
	/**
	 * Id of the widget chosen when the adapter was built; it seeds each new nested adapter's
	 * selection and is not updated by taps.
	 */
	public String widget = "";

	public ReplaceHeadAdapter(Context context, List<WidgetBean.WidgetData> data, String widget) {
		this.context = context;
		this.data = data;
		this.widget = widget;
	}

	public ReplaceOnClickListener replaceOnClickListener;
	public void setReplaceOnClickListener(ReplaceOnClickListener replaceOnClickListener){
		this.replaceOnClickListener = replaceOnClickListener;
	}
	public interface ReplaceOnClickListener{
		void replace(String hook, String mode, String hook_img, String name);
	}

	public ReplaceHeadTwoAdapter replaceHeadTwoAdapter;

	/**
	 * Rebinds both rows, so row 1 builds a fresh nested adapter whose selection is seeded again
	 * from widget.
	 */
	public void setCheck() {
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER){
			return new ReplaceHeadNoneHolder(LayoutInflater.from(context).inflate(R.layout.item_replace_head_none, parent, false));
		}else {
			return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_replace_recyclerview, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ReplaceHeadAdapter.ConsultantHolder) {
			// Because a new nested adapter is made on every bind of row 1, any selection set on
			// the previous instance is replaced by the initial widget value.
			replaceHeadTwoAdapter = new ReplaceHeadTwoAdapter(context, data,widget);
			((ConsultantHolder)holder).rcy_vip.setAdapter(replaceHeadTwoAdapter);
			replaceHeadTwoAdapter.setReplaceOnClickListener(new ReplaceHeadTwoAdapter.ReplaceOnClickListener() {
				@Override
				public void replace(String hook, int pos) {
					replaceHeadTwoAdapter.setCheck(hook);
					// Rebinding row 0 resets the tile to its plain background, so the tile and a
					// grid cell are never both highlighted after a grid tap.
					ReplaceHeadAdapter.this.notifyItemChanged(0);
					if (replaceOnClickListener != null){
						// pos indexes data directly, since the nested grid shows the same list in
						// the same order.
						replaceOnClickListener.replace(hook, data.get(pos).mode, data.get(pos).widget, data.get(pos).name);
					}
				}
			});

		}else if (holder instanceof ReplaceHeadAdapter.ReplaceHeadNoneHolder) {
			//无配饰背景
				((ReplaceHeadNoneHolder) holder).layout_item.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f9f9f9));

			//无配饰点击事件
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tile's highlight and the clearing of the grid happen only when an outer
					// listener is set.
					if (replaceOnClickListener != null){
						((ReplaceHeadNoneHolder) holder).layout_item.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f9f9f9_31c5ca));
						replaceHeadTwoAdapter.setCheck("");
						replaceOnClickListener.replace("","0","","无挂件");
					}
				}
			});
		}

	}

	@Override
	public int getItemCount() {
		// Always two rows whatever the data size; an empty widget list just gives an empty grid in
		// row 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 maps to the tile type, and 1 or any other position maps to the grid type.
		switch (position) {
			case 0:
				return TYPE_HEADER;
			case 1:
			default:
				return TYPE_ITEM;
		}
	}

	class ConsultantHolder extends RecyclerView.ViewHolder {
		private RecyclerView rcy_vip;

		public ConsultantHolder(View itemView) {
			super(itemView);
			rcy_vip = itemView.findViewById(R.id.rcy_vip);
			// Each grid holder gets its three-column layout manager once, when the holder is
			// created.
			rcy_vip.setLayoutManager(new GridLayoutManager(context, 3));
		}
	}

	class ReplaceHeadNoneHolder extends RecyclerView.ViewHolder {
		private RelativeLayout layout_item;

		public ReplaceHeadNoneHolder(View itemView) {
			super(itemView);
			layout_item = itemView.findViewById(R.id.layout_item);
		}
	}
}
