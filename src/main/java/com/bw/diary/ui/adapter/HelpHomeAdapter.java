/*
 * Shows a vertical list of plan groups, each row holding the group name, a nested vertical list of
 * that group's plan items, and a "more" link. Binding a row builds a fresh HelpHome2Adapter over
 * the group's items and relays its item clicks to this adapter's POSClickListener. The relayed
 * item click and the "more" link both act only when PreferenceManager reports a login. Otherwise
 * they call AppUtils.getLogin with the context, so the context must be an AppActivity or the cast
 * throws ClassCastException.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

public class HelpHomeAdapter extends RecyclerView.Adapter<HelpHomeAdapter.MyViewHolder> {

    private List<GrowthPlanNewListBean.DataDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;
    private String mType = "0";
    private HelpHome2Adapter mHelpHome2Adapter;

    /**
     * Optional callback, run last when a logged-in user taps the "more" link, after the activity
     * start and the tracking call; while it is null nothing extra happens.
     */
    private BaiZaoYinOnClickListener baiZaoYinOnClickListener;


    /**
     * The list is kept by reference, not copied, so a caller that changes it must call a notify
     * method itself; a null list shows zero rows through getItemCount.
     */
    public HelpHomeAdapter(List<GrowthPlanNewListBean.DataDTO> data, Context context) {
        mData = data;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }
    public void setBaiZaoYinOnClickListener(BaiZaoYinOnClickListener baiZaoYinOnClickListener) {
        this.baiZaoYinOnClickListener = baiZaoYinOnClickListener;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_home, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GrowthPlanNewListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // A new child adapter is made on every bind, so a recycled holder never keeps the previous
        // group's items; the field only keeps the one from the latest bind.
        mHelpHome2Adapter = new HelpHome2Adapter(item.getItems(), holder.name.getContext());
        holder.recyclerView.setAdapter(mHelpHome2Adapter);
        mHelpHome2Adapter.setPOSClickListener(new HelpHome2Adapter.POSClickListener() {
            @Override
            public void Pos(String planId, GrowthPlanNewListBean.DataDTO.ItemsDTO dataBean) {
                // Login is checked when the tap happens, not at bind time, so logging in later
                // takes effect without rebinding.
                if (PreferenceManager.getInstance().getLogin()) {
                    if (HelpHomeAdapter.this.mPOSClickListener != null) {
                        HelpHomeAdapter.this.mPOSClickListener.Pos(planId, dataBean);// 点击子项事件
                    }
                } else {
                    AppUtils.getLogin((AppActivity) context);
                }

            }
        });
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceManager.getInstance().getLogin()) {
                    // Opens the by-type plan screen with this group's name and tid, then sends a
                    // tracking event tagged with kid "2" and the group name; appending "" turns a
                    // null name into the text "null".
                    PlanByTypeActivity.start(v.getContext(), item.getName(),item.getTid());

                    HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_practice_cl");
                    maiDian.put("kid", "2");
                    maiDian.put("title_name", item.getName()+"");
                    AppNetApi.getMaiDian(maiDian, null);
                    if (baiZaoYinOnClickListener!=null){
                        baiZaoYinOnClickListener.baizao();
                    }
                } else {
                    AppUtils.getLogin((AppActivity) context);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_more;
        private TextView name;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            tv_more = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The layout manager is set once per holder rather than in onBindViewHolder, so
            // rebinding only swaps the adapter and keeps the same vertical manager.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(RecyclerView.VERTICAL);

            recyclerView.setLayoutManager(manager);

        }

    }

    public interface POSClickListener {
        void Pos(String id, GrowthPlanNewListBean.DataDTO.ItemsDTO item);
    }
    public interface BaiZaoYinOnClickListener {
        void baizao();
    }

}
