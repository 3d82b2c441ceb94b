/*
 * Single-choice vote list: tapping an option stores its position in isCheck, reports the option's
 * id to the listener and redraws every row, so only the chosen row is highlighted. isCheck starts
 * at -1, which matches no position, so nothing is highlighted until the first tap. Click handling
 * is wired at bind time and only when a listener is already set.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;

import java.util.List;

/**
 * @Description 小组投票
 */
public class GroupNoteVoteAdapter extends RecyclerView.Adapter<GroupNoteVoteAdapter.GroupNoteHoler> {

    public List<GroupNoteBean.DataDTO.Contentstrength> content;
    public Context context;
    public CheckOnClickListener checkOnClickListener ;


    /**
     * Position of the chosen row, -1 for none; because it is public, a caller can set it and
     * refresh the list to preselect a row.
     */
    public int isCheck = -1;
    public GroupNoteVoteAdapter(Context context , List<GroupNoteBean.DataDTO.Contentstrength> content){
        this.context = context ;
        this.content = content ;
    }
    public void setCheckOnClickListener (CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener ;
    }
    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_vote,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, final int position) {
        holder.tv_name.setText(""+content.get(position).option);
        // Both branches set background and text colour, so a recycled row loses any highlight left
        // from another position.
        if (isCheck==position) {
            holder.layout_all.setBackgroundResource(R.drawable.bg_31c5ca_2);
            holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.layout_all.setBackgroundResource(R.drawable.bg_eafaf8_2);
            holder.tv_name.setTextColor(Color.parseColor("#31C5CA"));
        }

        // Checked at bind time: a listener set after rows are bound takes effect only when those
        // rows are bound again.
        if(checkOnClickListener != null){
            holder.layout_all.setOnClickListener(v -> {
                // Tapping row 2 sets isCheck to 2; the full refresh then rebinds the row
                // highlighted before, which falls back to the plain look.
                isCheck = position;
                checkOnClickListener.check(content.get(position).id);
                // Every row is rebound, which also refreshes the positions captured by each click
                // handler.
                notifyDataSetChanged();
            });

        }
    }

    @Override
    public int getItemCount() {
        return content == null || content.size() <= 0 ? 0 : content.size();
    }
    class GroupNoteHoler extends RecyclerView.ViewHolder {

         TextView tv_name;
         RelativeLayout layout_all;

        public GroupNoteHoler(View itemView) {
            super(itemView);
            layout_all = itemView.findViewById(R.id.layout_all);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface CheckOnClickListener {
        void check (String id);
    }
}
