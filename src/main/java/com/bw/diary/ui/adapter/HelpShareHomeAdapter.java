/*
 * Shows share groups, each row a name plus a two-column staggered grid of the group's plan items
 * drawn by HelpShareHome2Adapter. Binding a row creates a new child adapter over the group's items
 * and forwards its selection reports, unchanged, to this adapter's POSClickListener. The grid's
 * layout manager, sizing flags and spacing decoration are set up once per view holder, so
 * rebinding only swaps the child adapter.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;

import java.util.List;

public class HelpShareHomeAdapter extends RecyclerView.Adapter<HelpShareHomeAdapter.MyViewHolder> {

    private List<GrowthPlanNewListBean.DataDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;
    private String mType = "0";
    private HelpShareHome2Adapter mHelpShareHome2Adapter;


    public HelpShareHomeAdapter(List<GrowthPlanNewListBean.DataDTO> data, Context context) {
        mData = data;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_home_group, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GrowthPlanNewListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // A fresh child adapter per bind keeps a recycled row from showing another group's items;
        // selection flags sit on each group's own items, so clearing them in one grid leaves other
        // groups' choices alone.
        mHelpShareHome2Adapter = new HelpShareHome2Adapter(item.getItems(), holder.name.getContext());
        holder.recyclerView.setAdapter(mHelpShareHome2Adapter);
        mHelpShareHome2Adapter.setPOSClickListener(new HelpShareHome2Adapter.POSClickListener() {
            @Override
            public void Pos(String planId, GrowthPlanNewListBean.DataDTO.ItemsDTO dataBean) {
                // Reports are passed on only while a listener is set; with none, the child's
                // selections go nowhere.
                if (HelpShareHomeAdapter.this.mPOSClickListener != null) {
                    HelpShareHomeAdapter.this.mPOSClickListener.Pos(planId, dataBean);// 点击子项事件
                }

            }
        });    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView tags;
        private ImageView image_bg;
        private ImageView select_iv;

        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            tags = itemView.findViewById(R.id.tags);
            image_bg = itemView.findViewById(R.id.image_bg);
            select_iv = itemView.findViewById(R.id.select_iv);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // Auto-measure lets the inner grid size itself to all its items inside the outer list,
            // and with nested scrolling off the grid doesn't scroll on its own, so the outer list
            // does all the scrolling.
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);//禁止滑动
            // The decoration is added here, once per holder, because adding it in onBindViewHolder
            // would stack another set of offsets on every rebind.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Spacing is 10 px. Every cell gets 10 below, and positions 0 and 1 (the first
                    // row) get 20 above. Even spans (left column) get 10 left and 5 right, and odd
                    // spans get 5 left and 10 right, so the outer edges get 10 and the gap between
                    // the columns is 5 + 5 = 10.
                    int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    int postion = parent.getChildAdapterPosition(view);
                    int spacing = 10;
                    outRect.bottom = spacing;
                    if (postion == 0 || postion == 1) {
                        outRect.top = spacing * 2;
                    } else {
                        outRect.top = 0;
                    }
                    if (spanIndex % 2 == 0) {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                    } else {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                    }
                }
            });

        }
    }

    public interface POSClickListener {
        void Pos(String id, GrowthPlanNewListBean.DataDTO.ItemsDTO item);
    }
}
