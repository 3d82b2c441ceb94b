/*
 * Shows a horizontal run of plan days as weekday and day labels with a dot icon, picking one of
 * three looks per row: highlighted when the row's planId equals check, grey done or grey not done
 * otherwise. Callers move the highlight with setTitleBg, which redraws every row. A tap hands the
 * tapped row's planId, position and date to the registered listener, which is expected to react,
 * for example by calling setTitleBg.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;

import java.util.List;

public class ZhiNengTimeAdapter extends RecyclerView.Adapter<ZhiNengTimeAdapter.StudyHolder> {


    public Context context;
    public List<ZhiNengKeBiaoScheDuelBean.DataDTO> data;

    /**
     * Stored from the constructor; binding does not depend on it.
     */
    public boolean isVip;


    public ZhiNengTimeAdapter(Context context, List<ZhiNengKeBiaoScheDuelBean.DataDTO> data, boolean isVip) {
        this.context = context;
        this.data = data;
        this.isVip = isVip;
    }

    public interface ZhiNengOnCLickListener {
        /**
         * Receives the tapped day's planId, its list position and its date as text.
         */
        public void zhineng(int planId, int index, String time);
    }

    public ZhiNengOnCLickListener zhiNengOnCLickListener;
    /**
     * Holds a planId rather than a position, since binding compares it with each row's planId; -1
     * highlights nothing unless a row has that id.
     */
    public int check = -1;

    public void setZhiNengOnCLickListener(ZhiNengOnCLickListener zhiNengOnCLickListener) {
        this.zhiNengOnCLickListener = zhiNengOnCLickListener;
    }

    /**
     * Pass a planId, not a row index: for example setTitleBg(12) highlights the row whose planId
     * is 12, wherever it sits.
     */
    public void setTitleBg(int po) {
        check = po;
        notifyDataSetChanged();
    }

    //创建 ViewHolder，必要
    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhineng_time, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {


        // Selected rows get the checked icon, dark text and a bold day number, and this look wins
        // over the done state.
        if (check == data.get(position).planId) {
                holder.img_time.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_time_checked));
                holder.tv_xingqi.setTextColor(Color.parseColor("#333333"));
                holder.tv_riqi.setTextColor(Color.parseColor("#333333"));
                holder.tv_xingqi.setText("" + data.get(position).weekday);
                holder.tv_riqi.setText("" + data.get(position).day);
                holder.tv_riqi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Unselected rows differ only in icon, done versus not done; both use grey text and a
            // normal weight.
            if (data.get(position).isDone) {
                holder.img_time.setImageDrawable(context.getResources().getDrawable(R.drawable.view_point_type2));
                holder.tv_xingqi.setTextColor(Color.parseColor("#999999"));
                holder.tv_riqi.setTextColor(Color.parseColor("#999999"));
                holder.tv_xingqi.setText("" + data.get(position).weekday);
                holder.tv_riqi.setText("" + data.get(position).day);
                holder.tv_riqi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                holder.img_time.setImageDrawable(context.getResources().getDrawable(R.drawable.view_point_type));
                holder.tv_xingqi.setTextColor(Color.parseColor("#999999"));
                holder.tv_riqi.setTextColor(Color.parseColor("#999999"));
                holder.tv_xingqi.setText("" + data.get(position).weekday);
                holder.tv_riqi.setText("" + data.get(position).day);
                holder.tv_riqi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        // The click handler is attached only if a listener was set before binding; setting one
        // later needs a redraw to reach rows already shown.
        if (zhiNengOnCLickListener != null) {
            holder.layout_time.setOnClickListener(v -> {
                // Position is read at tap time so the reported item matches the row as it is now
                // laid out.
                int pos = holder.getLayoutPosition();

                // The date is turned into text with "" +, so a null date arrives as "null".
                zhiNengOnCLickListener.zhineng(data.get(pos).planId, pos, data.get(pos).date + "");

            });
        }
    }

    //返回 item 个数
    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }


    class StudyHolder extends RecyclerView.ViewHolder {

        private TextView tv_xingqi;
        private TextView tv_riqi;
        private ImageView img_time;
        private LinearLayout layout_time;

        public StudyHolder(View itemView) {
            super(itemView);
            tv_xingqi = itemView.findViewById(R.id.tv_xingqi);
            tv_riqi = itemView.findViewById(R.id.tv_riqi);
            img_time = itemView.findViewById(R.id.img_time);
            layout_time = itemView.findViewById(R.id.layout_time);
        }
    }
}
