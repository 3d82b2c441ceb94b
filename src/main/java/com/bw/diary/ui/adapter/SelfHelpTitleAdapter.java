/*
 * Shows each not-yet-finished plan as a card with a nested vertical list of its items, a progress
 * bar and a done count. Callers replace the whole content through setNewData, which also sets the
 * lock flag, time string and dialog flag used on every bind. In dialog mode every card is
 * expanded. Otherwise, whether a card is expanded depends on the static App.showPlanId list, keyed
 * by plan id plus the time string, so that state is held outside this adapter. Tapping a card's
 * end icon passes the plan id as text, and the plan name, to the registered POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelfHelpTitleAdapter extends RecyclerView.Adapter<SelfHelpTitleAdapter.ViewHolder> {

    /**
     * Cleared and refilled in place by setNewData, never reassigned, so the adapter always reads
     * from this same list object.
     */
    private List<PlanTaskByDateBean.DataDTO.UndoneDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;
    /**
     * Zero means unlocked; any other value shows the lock icon on every row and the banner on the
     * first row.
     */
    private int isLocked = 0;
    /**
     * Appended to the plan id to form the expansion key, so the same plan under two time strings
     * expands independently.
     */
    private String mTime;
    /**
     * When true, every card is expanded and no toggle listener is attached.
     */
    private boolean isDialog = true;


    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_help_item, parent, false);


        return new ViewHolder(view);
    }

    /**
     * Copies the elements of the given list rather than keeping it, so later changes to the
     * caller's list are not seen. Passing null makes addAll throw. The whole list is then redrawn.
     */
    public void setNewData(List<PlanTaskByDateBean.DataDTO.UndoneDTO> ad, int isLocked, String time, boolean isDialog) {
        mData.clear();
        mData.addAll(ad);
        this.isLocked = isLocked;
        this.mTime = time;
        this.isDialog = isDialog;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final PlanTaskByDateBean.DataDTO.UndoneDTO item = mData.get(position);
        // Holders are reused, so the child adapter is given this item's entries, VIP flag and lock
        // flag on every bind.
        holder.mSelfHelpChildAdapter.setNewData(item.getItems(), item.getIsVip(), isLocked);
        // For name "Read" and num 3 this shows "Read-Day3".
        holder.name.setText(item.getName() + "-Day" + item.getNum());
        holder.progress_bar.setMax(item.getTotalNum());  //底部最大
        holder.progress_bar.setProgress(item.getDoneNum());   //底部 进度条
        // For 2 done of 5 this shows "2/5天"; the bar above uses the same two numbers as progress
        // and max.
        holder.doneNum.setText(item.getDoneNum() + "/" + item.getTotalNum() + "天");

        // Unlocked rows show a selected or unselected icon from isDone; locked rows all show the
        // lock icon.
        if (isLocked == 0) {
            holder.no_finish_plan_llyt.setVisibility(View.GONE);
            holder.select_iv.setImageResource(item.getIsDone() == 1 ? R.drawable.share_select_yes : R.drawable.share_select_no);
        } else {
            holder.no_finish_plan_llyt.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.select_iv.setImageResource(R.drawable.self_lock_icon);
        }
        // The left strip cycles through three backgrounds, so position 4 gives 4 % 3 = 1 and uses
        // the caede5 drawable.
        int i = position % 3;
        if (i == 0) {
            holder.left_bg.setBackgroundResource(R.drawable.bg_radius_3_d3d3f1);
        }
        if (i == 1) {
            holder.left_bg.setBackgroundResource(R.drawable.bg_radius_3_caede5);
        }
        if (i == 2) {
            holder.left_bg.setBackgroundResource(R.drawable.bg_radius_3_f0e6c7);
        }
        // Rebuilt on each bind so the click reports the item now shown in this holder.
        holder.end_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item.getPlanId() + "", item.getName());
                }
            }
        });
        if (isDialog) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.show_progress.setVisibility(View.VISIBLE);
        } else {
            // For plan id 12 and mTime "x" the key is "12x". The list and progress area are shown
            // only while that key is in App.showPlanId.
            holder.recyclerView.setVisibility(setContains(App.showPlanId, item.getPlanId() + mTime) ? View.VISIBLE : View.GONE);
            holder.show_progress.setVisibility(setContains(App.showPlanId, item.getPlanId() + mTime) ? View.VISIBLE : View.GONE);
            holder.show_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes or adds the key, then rebinds just this row so its visibility
                    // follows the new state.
                    if (setContains(App.showPlanId, item.getPlanId() + mTime)) {
                        App.showPlanId.remove(item.getPlanId() + mTime);
                    } else {
                        App.showPlanId.add(item.getPlanId() + mTime);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Builds a HashSet from the list and then tests membership, which gives the same answer as a
     * plain contains on the list. A null list makes the HashSet constructor throw.
     */
    public static boolean setContains(List<String> list, String aValue) {
        HashSet<String> set = new HashSet<String>(list);
        return set.contains(aValue);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Called from a card's end icon with the plan id as a string and the plan name.
     */
    public interface POSClickListener {
        void Pos(String id, String title);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private SelfHelpChildAdapter mSelfHelpChildAdapter;
        private TextView name;
        private TextView doneNum;
        private ProgressBar progress_bar;
        private ImageView select_iv;
        private TextView left_bg;
        private ImageView end_plan;
        private LinearLayout no_finish_plan_llyt;
        private LinearLayout show_progress;
        private RelativeLayout show_rlyt;

        /**
         * Finds each view once. It also gives the nested list its own vertical layout manager and
         * child adapter, which onBindViewHolder refills.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //孩子
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager_id = new LinearLayoutManager(itemView.getContext());
            layoutManager_id.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager_id);
            mSelfHelpChildAdapter = new SelfHelpChildAdapter();
            recyclerView.setAdapter(mSelfHelpChildAdapter);

            name = (TextView) itemView.findViewById(R.id.name);
            doneNum = (TextView) itemView.findViewById(R.id.doneNum);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            select_iv = (ImageView) itemView.findViewById(R.id.select_iv);
            left_bg = (TextView) itemView.findViewById(R.id.left_bg);
            end_plan = (ImageView) itemView.findViewById(R.id.end_plan);
            no_finish_plan_llyt = (LinearLayout) itemView.findViewById(R.id.no_finish_plan_llyt);
            show_rlyt = (RelativeLayout) itemView.findViewById(R.id.show_rlyt);
            show_progress = (LinearLayout) itemView.findViewById(R.id.show_progress);

        }
    }
}
