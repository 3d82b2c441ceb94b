/*
 * Binds growth-group phases to cards in a RecyclerView. Each card shows the phase number, name and
 * time text from one GroupDataBean.GroupList entry. Card and line backgrounds cycle through three
 * drawable pairs by position, but any entry marked done gets one shared pair wherever it sits. The
 * adapter keeps the list it is given and reads it on every bind, so the caller must notify the
 * adapter after changing that list.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;

import java.util.List;

public class ChengZhangGroupAdapter extends RecyclerView.Adapter<ChengZhangGroupAdapter.ChengZhangViewHolder> {

    public Context context;
    public List<GroupDataBean.GroupList> groupList;

    public ChengZhangGroupAdapter(Context context, List<GroupDataBean.GroupList> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public ChengZhangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChengZhangViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chengzhang, parent, false));
    }

    @Override
    public void onBindViewHolder(ChengZhangViewHolder holder, int position) {
        // The remainder picks one of three drawable pairs: positions 0, 3 and 6 take the first, 1,
        // 4 and 7 the second, and 2, 5 and 8 the third (position 7 gives 7 % 3 = 1). Every branch
        // sets both the card and the line background, so a recycled holder never keeps the
        // previous item's colors.
        switch (position % 3) {
            case 0:
                if (groupList.get(position).isDone) {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man_four);
                    holder.view_line.setBackgroundResource(R.drawable.bg_four);
                } else {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man);
                    holder.view_line.setBackgroundResource(R.drawable.bg_one);
                }
                break;
            case 1:
                if (groupList.get(position).isDone) {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man_four);
                    holder.view_line.setBackgroundResource(R.drawable.bg_four);
                } else {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man_two);
                    holder.view_line.setBackgroundResource(R.drawable.bg_two);
                }
                break;
            case 2:
                if (groupList.get(position).isDone) {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man_four);
                    holder.view_line.setBackgroundResource(R.drawable.bg_four);
                } else {
                    holder.layout_chengzhang_bg.setBackgroundResource(R.drawable.bg_31c5ca_3_man_three);
                    holder.view_line.setBackgroundResource(R.drawable.bg_three);
                }
                break;
        }
        // Concatenating with an empty string works whatever type PhaseNum has. A null field shows
        // as the text "null" rather than throwing.
        holder.tv_chengzhang_title.setText("" + groupList.get(position).PhaseNum);
        holder.tv_chengzhang_biaoti.setText("" + groupList.get(position).name);
        holder.tv_chengzhang_time.setText("" + groupList.get(position).timeStr);


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items. The size-zero branch returns the same value that
        // size() would.
        return groupList == null ? 0 : groupList.size() == 0 ? 0 : groupList.size();
    }

    /**
     * Looks up the card's views once per inflated item, so each bind only sets text and
     * backgrounds.
     */
    class ChengZhangViewHolder extends RecyclerView.ViewHolder {
        /**
         * 第几期
         */
        TextView tv_chengzhang_title;
        /**
         * 标题
         */
        TextView tv_chengzhang_biaoti;
        /**
         * 完成 和 未完成时间
         */
        TextView tv_chengzhang_time;
        /**
         * 成长组背景
         */
        LinearLayout layout_chengzhang_bg;
        /**
         * 线条
         */
        View view_line;

        public ChengZhangViewHolder(View itemView) {
            super(itemView);
            tv_chengzhang_title = itemView.findViewById(R.id.tv_chengzhang_title);
            tv_chengzhang_biaoti = itemView.findViewById(R.id.tv_chengzhang_biaoti);
            tv_chengzhang_time = itemView.findViewById(R.id.tv_chengzhang_time);
            layout_chengzhang_bg = itemView.findViewById(R.id.layout_chengzhang_bg);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
