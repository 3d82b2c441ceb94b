/*
 * Shows medal groups, each row with the group name and a nested three-column grid of that group's
 * medals. Binding a row builds a fresh MedalChildrenListAdapter for the row's inner RecyclerView
 * and gives it the group's items plus the userId passed to setNewData. Every inner row therefore
 * uses the same user id when it decides which detail screen to open.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserMedalsBean;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends RecyclerView.Adapter<MedalListAdapter.ViewHolder> {

    private List<UserMedalsBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the most recently bound
     * row.
     */
    private MedalChildrenListAdapter mMedalChildrenListAdapter;
    private String userId;
    private String type;

    public void setPOSClickListener(POSClickListener onClickListener) {
        mPOSClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medal, parent, false);
        return new ViewHolder(view);
    }

    /**
     * userId has to be set here before rows bind, since each bind forwards it to the inner
     * adapter.
     */
    public void setNewData(List<UserMedalsBean.DataBean> data, String userId) {
        mData = data == null ? new ArrayList<UserMedalsBean.DataBean>() : data;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserMedalsBean.DataBean item = mData.get(position);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
        MyLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Three spans, so a group's medals fill three across, left to right.
        GridLayoutManager m = new GridLayoutManager(holder.recyclerView.getContext(), 3);
        holder.recyclerView.setLayoutManager(m);
        // A new inner adapter per bind keeps a recycled row from showing the previous group's
        // medals.
        mMedalChildrenListAdapter = new MedalChildrenListAdapter();
        holder.recyclerView.setAdapter(mMedalChildrenListAdapter);
        // Data is set after attaching; the inner setNewData notifies its list to redraw.
        mMedalChildrenListAdapter.setNewData(item.getItems(), userId);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView name;
        private LinearLayout guanzhu_ll;
        private TextView guanzhu_tv;
        private TextView mTvSign;
        private CircleImageView head_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

    public interface POSClickListener {
        void Pos(String type);
    }

}
