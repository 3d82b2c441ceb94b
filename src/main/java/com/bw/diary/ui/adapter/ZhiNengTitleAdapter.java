/*
 * Shows the stages of a course plan as a list of stage number and name, with a background on the
 * stage whose stageId equals check. The constructor picks the starting stage: the current stage
 * for VIP users, the first stage otherwise. Taps report the stage id, position and name to the
 * listener. getStatgeId lets callers read the selected stage id back.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoBean;

import java.util.List;

public class ZhiNengTitleAdapter extends RecyclerView.Adapter<ZhiNengTitleAdapter.StudyHolder> {


    public Context context;
    private List<ZhiNengKeBiaoBean.DataDTO> data;

    private boolean isVip;


    public ZhiNengTitleAdapter(Context context, List<ZhiNengKeBiaoBean.DataDTO> data, boolean isVip) {
        this.context = context;
        this.data = data;
        this.isVip = isVip;


        // VIP users start on the stage flagged isCurrent; the loop does not stop, so if several
        // are flagged the last one wins, and with none flagged check stays -1. For example
        // stageIds [5, 7] with only 7 current gives check 7.
        if (isVip) {
            // VIP：选中当前阶段
            if (data != null) {
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCurrent) {
                            check = data.get(i).stageId;
                        }
                    }
                }
            }
        } else {
            // Non-VIP users always start on the first stage in the list.
            if (data != null) {
                if (data.size() > 0) {
                    check=data.get(0).stageId;
                }
            }
        }
    }


    public interface ZhiNengOnCLickListener {
        public void zhineng(int kid, int index, String name);
    }

    public ZhiNengOnCLickListener zhiNengOnCLickListener;
    /**
     * The -1 initializer runs before the constructor body, so the stage chosen in the constructor
     * is kept even though this field is declared further down.
     */
    public int check = -1;

    public void setZhiNengOnCLickListener(ZhiNengOnCLickListener zhiNengOnCLickListener) {
        this.zhiNengOnCLickListener = zhiNengOnCLickListener;
    }

    /**
     * Expects a stageId, since binding compares check with stageId, not with the position.
     */
    public void setTitleBg(int po) {
        check = po;
        notifyDataSetChanged();
    }


    public int getStatgeId(){
        return check;
    }


    //创建 ViewHolder，必要
    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhineng_title, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {
        if (check ==data.get(position).stageId) {
            holder.layout_jieduan.setBackground(context.getResources().getDrawable(R.drawable.icon_xuexi_stage_bg));
        } else {
            // Clearing the background is needed because recycled rows may still carry the
            // highlight from an earlier bind.
            holder.layout_jieduan.setBackground(null);
        }

        holder.tv_jieduan.setText("" + data.get(position).stageNum);
        holder.tv_name.setText("" + data.get(position).stageName);

        if (zhiNengOnCLickListener != null) {
            holder.layout_jieduan.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                zhiNengOnCLickListener.zhineng(data.get(pos).stageId, pos, data.get(pos).stageName);
            });
        }
    }

    //返回 item 个数
    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }


    class StudyHolder extends RecyclerView.ViewHolder {

        private TextView tv_jieduan;
        private TextView tv_name;
        private RelativeLayout layout_jieduan;

        public StudyHolder(View itemView) {
            super(itemView);
            tv_jieduan = itemView.findViewById(R.id.tv_jieduan);
            tv_name = itemView.findViewById(R.id.tv_name);
            layout_jieduan = itemView.findViewById(R.id.layout_jieduan);
        }
    }
}
