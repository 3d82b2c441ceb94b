/*
 * Shows each finished plan as the same kind of card, with a nested item list, a progress bar and a
 * done count. It takes DoneDTO entries, which setNewData replaces together with the lock flag.
 * Whether a card is expanded is stored on the item itself through isShow and setShow, so that
 * state goes with the data objects rather than with a shared list. The finish banner appears only
 * above the first row. The lock flag is passed only to the child adapter and does not change the
 * row icon. Tapping a card's end icon passes the plan id and name to the registered
 * POSClickListener.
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
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;

import java.util.ArrayList;
import java.util.List;

public class SelfHelpTitleDownAdapter extends RecyclerView.Adapter<SelfHelpTitleDownAdapter.ViewHolder> {

    private List<PlanTaskByDateBean.DataDTO.DoneDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;
    /**
     * Only passed on to SelfHelpChildDownAdapter; this adapter's own views do not depend on it.
     */
    private int isLocked = 0;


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
     * Copies the elements of the given list and redraws every row. Passing null makes addAll
     * throw.
     */
    public void setNewData(List<PlanTaskByDateBean.DataDTO.DoneDTO> ad,int isLocked) {
        mData.clear();
        mData.addAll(ad);
        this.isLocked = isLocked;

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final PlanTaskByDateBean.DataDTO.DoneDTO item = mData.get(position);
        // Refilled on every bind because holders are reused across positions.
        holder.mSelfHelpChildDownAdapter.setNewData(item.getItems(),item.getIsVip(),isLocked);
        holder.name.setText(item.getName() + "-Day" + item.getNum());
        holder.progress_bar.setMax(item.getTotalNum());  //底部最大
        holder.progress_bar.setProgress(item.getDoneNum());   //底部 进度条
        holder.doneNum.setText(item.getDoneNum() + "/" + item.getTotalNum() + "天");
        // Unlike the undone list, the done or not-done icon is always shown here, whatever the
        // lock flag is.
        holder.select_iv.setImageResource(item.getIsDone() == 1 ?R.drawable.share_select_yes : R.drawable.share_select_no);

        // Shown on position 0 only, so the banner heads the finished section once.
        holder.finish_plan_llyt.setVisibility(position==0?View.VISIBLE:View.GONE);
        // Same three-colour cycle as the undone list. Position 5 gives 5 % 3 = 2 and uses the
        // f0e6c7 drawable.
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
        // Rebuilt on each bind so the callback reports the item now bound to this holder.
        holder.end_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null){
                    mPOSClickListener.Pos(item.getPlanId()+"",item.getName());
                }
            }
        });
        // The list and progress area follow the item's own show flag.
        holder.recyclerView.setVisibility(item.isShow()?View.VISIBLE:View.GONE);
        holder.show_progress.setVisibility(item.isShow()?View.VISIBLE:View.GONE);
        holder.show_rlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the data object and rebinds only this row, so the new state
                // persists for as long as this item stays in mData.
                item.setShow(!item.isShow());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        /**
         * Receives the plan id as a string and the plan name when a card's end icon is tapped.
         */
        void Pos(String id,String title);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private SelfHelpChildDownAdapter mSelfHelpChildDownAdapter;
        private TextView name;
        private TextView doneNum;
        private ProgressBar progress_bar;
        private ImageView select_iv;
        private TextView left_bg;
        private ImageView end_plan;
        private LinearLayout finish_plan_llyt;
        private LinearLayout show_progress;
        private RelativeLayout show_rlyt;

        /**
         * Finds each view once and gives the nested list a vertical layout manager with its own
         * child adapter, which each bind refills.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //孩子
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager_id = new LinearLayoutManager(itemView.getContext());
            layoutManager_id.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager_id);
            mSelfHelpChildDownAdapter = new SelfHelpChildDownAdapter();
            recyclerView.setAdapter(mSelfHelpChildDownAdapter);

            name = (TextView) itemView.findViewById(R.id.name);
            doneNum = (TextView) itemView.findViewById(R.id.doneNum);
            progress_bar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            select_iv = (ImageView) itemView.findViewById(R.id.select_iv);
            left_bg = (TextView) itemView.findViewById(R.id.left_bg);
            end_plan = (ImageView) itemView.findViewById(R.id.end_plan);
            finish_plan_llyt = (LinearLayout) itemView.findViewById(R.id.finish_plan_llyt);
            show_rlyt = (RelativeLayout) itemView.findViewById(R.id.show_rlyt);
            show_progress = (LinearLayout) itemView.findViewById(R.id.show_progress);

        }
    }
}
