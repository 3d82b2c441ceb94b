/*
 * Lists the bonus tasks the user has joined, each with an icon, a name and a progress bar with a
 * count or a completed label. Tapping a row opens JoinActActivity while the task is unfinished and
 * CompleteActActivity once it is done. setNewData replaces the rows by copying the given list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserBonusTaskListBean;
import com.bw.diary.ui.activity.CompleteActActivity;
import com.bw.diary.ui.activity.JoinActActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyJoinAdapter extends RecyclerView.Adapter<MyJoinAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String id);
    }

    private List<UserBonusTaskListBean.DataDTO> mData = new ArrayList<>();
    private boolean isPl = false;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_act, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<UserBonusTaskListBean.DataDTO> mData){
        // The internal list is kept and refilled. A null argument throws from addAll.
        this.mData.clear();
        this.mData.addAll(mData);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserBonusTaskListBean.DataDTO item = mData.get(position);

        GlideUtil.loadImg(holder.bgm.getContext(), item.getIcon(), 3, holder.bgm);
        holder.name.setText(item.getName());

        // The maximum is set before the progress, because ProgressBar clamps progress to the
        // current maximum, which on a recycled bar may be left over from another task.
        holder.mProgressBar.setMax(item.getTotalNum());
        holder.mProgressBar.setProgress(item.getDoneNum());
        // For example, 3 done of 5 shows "3/5". When done reaches or passes the total, for example
        // 5 of 5 or 0 of 0, the completed label is shown instead.
        if(item.getDoneNum() < item.getTotalNum()){
            holder.progress_tv.setText(item.getDoneNum() + "/" + item.getTotalNum());
        }else {
            holder.progress_tv.setText("已完成");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same test as the label, so the screen opened always matches what the
                // row displays. It is evaluated at click time on this row's bean.
                if(item.getDoneNum() < item.getTotalNum()){
                    // The task id is passed to either activity as a String.
                    JoinActActivity.start(v.getContext(), item.getId()+"");
                }else {
                    CompleteActActivity.start(v.getContext(), item.getId()+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView progress_tv;
        private ImageView bgm;
        private ProgressBar mProgressBar;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            progress_tv = (TextView) view.findViewById(R.id.progress_tv);
            bgm = (ImageView) view.findViewById(R.id.bgm);
            mProgressBar =  (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }
}
