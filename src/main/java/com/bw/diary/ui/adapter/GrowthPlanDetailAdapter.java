/*
 * Renders growth plan detail sections, each a title plus a body chosen by the section's type. Type
 * 0 loads the first getItems entry into icon0 as an image. Types 1 and 2 fill the horizontal list
 * recyclerView1 through a new H1 or H2 adapter. Type 3 fills the vertical list recyclerView2
 * through a new GrowthPlanDetailHAdapter fed from getRows, and any other type shows only the
 * title. setNewData copies the sections in and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.GrowthPlanDetailBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanDetailAdapter extends RecyclerView.Adapter<GrowthPlanDetailAdapter.ViewHolder> {
    private List<GrowthPlanDetailBean.DataBean.ContentBean> mData = new ArrayList<>();
    private boolean isPl = false;
    private POSClickListener mPOSClickListener;
    private GrowthPlanDetailH1Adapter mGrowthPlanDetailH1Adapter;
    private GrowthPlanDetailH2Adapter mGrowthPlanDetailH2Adapter;
    private GrowthPlanDetailHAdapter mGrowthPlanDetailS1Adapter;

    public void setPOSClickListener(POSClickListener posClickListener) {
        mPOSClickListener = posClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * list must not be null because addAll iterates over it. An empty list clears every section.
     */
    public void setNewData(List<GrowthPlanDetailBean.DataBean.ContentBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GrowthPlanDetailBean.DataBean.ContentBean item = mData.get(position);
        holder.title.setText(item.getTitle());
        // Clearing icon0 and recyclerView2 first keeps a reused holder from showing the previous
        // section's image or vertical list.
        holder.icon0.setImageDrawable(null);
        holder.recyclerViewS1.setAdapter(null);

        if (0 == item.getType()) {
            // Type 0 needs getItems to hold at least one entry; on an empty list, get(0) throws
            // IndexOutOfBoundsException.
            GlideUtil.setImage(holder.icon0.getContext(), holder.icon0, item.getItems().get(0));
        }

        // These are separate ifs rather than else-ifs, but a section has a single type, so at most
        // one branch runs.
        if (1 == item.getType()) {
            // A new manager is made on each bind because holders are reused and a layout manager
            // can be attached to only one RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(manager);

            // The field keeps only the adapter created most recently; each nested list holds its
            // own adapter through setAdapter.
            mGrowthPlanDetailH1Adapter = new GrowthPlanDetailH1Adapter();
            holder.recyclerViewH1.setAdapter(mGrowthPlanDetailH1Adapter);
            mGrowthPlanDetailH1Adapter.setNewData(item.getItems());
        }

        // Type 2 reuses recyclerView1 exactly as type 1 does; only the nested adapter, and so the
        // row layout it inflates, differs.
        if (2 == item.getType()) {
            LinearLayoutManager manager = new LinearLayoutManager(holder.recyclerViewH1.getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerViewH1.setLayoutManager(manager);

            mGrowthPlanDetailH2Adapter = new GrowthPlanDetailH2Adapter();
            holder.recyclerViewH1.setAdapter(mGrowthPlanDetailH2Adapter);
            mGrowthPlanDetailH2Adapter.setNewData(item.getItems());
        }

        // Type 3 is the only branch that reads getRows instead of getItems.
        if (3 == item.getType()) {
            LinearLayoutManager manager = new LinearLayoutManager(holder.recyclerViewS1.getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerViewS1.setLayoutManager(manager);

            mGrowthPlanDetailS1Adapter = new GrowthPlanDetailHAdapter();
            holder.recyclerViewS1.setAdapter(mGrowthPlanDetailS1Adapter);
            mGrowthPlanDetailS1Adapter.setNewData(item.getRows());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The field names differ from the ids: recyclerViewH1 maps to R.id.recyclerView1 and
     * recyclerViewS1 maps to R.id.recyclerView2.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon0;
        private RecyclerView recyclerViewH1;
        private RecyclerView recyclerViewS1;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon0 = view.findViewById(R.id.icon0);
            recyclerViewH1 = view.findViewById(R.id.recyclerView1);
            recyclerViewS1 = view.findViewById(R.id.recyclerView2);
        }
    }

    public interface POSClickListener {
        void Pos(String content);
    }
}
