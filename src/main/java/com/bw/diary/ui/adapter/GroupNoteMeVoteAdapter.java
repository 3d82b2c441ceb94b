/*
 * Shows each vote option from InblogsBean data as a row with its text, count, percentage and a bar
 * sized to that percentage of the row's width. The option whose id equals me is marked with the
 * select icon and a different bar background. Bar width is set in a runnable posted to the row, so
 * it is computed after binding returns. A percentage of zero or below collapses the bar to zero
 * width.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.InblogsBean;

import java.util.List;
import java.util.Map;

public class GroupNoteMeVoteAdapter extends RecyclerView.Adapter<GroupNoteMeVoteAdapter.GroupNoteHoler> {
    public Context context;
    public List<InblogsBean.DataBean.VoteContent> content;
    /**
     * Matched against each option id; a null value would make equals throw during binding.
     */
    private String me;
    public CheckOnClickListener checkOnClickListener;
    public Map<String, Object> mapList;
    private ViewGroup.LayoutParams params;
    float view_progress = 0;
    public GroupNoteMeVoteAdapter(Context context,List<InblogsBean.DataBean.VoteContent> content,String me) {
        this.context = context;
      this.content = content;
      this.me = me;
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public interface CheckOnClickListener{
        public void check(String type);
    }

    @NonNull
    @Override
    public GroupNoteHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote,parent, false);
        return new GroupNoteHoler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoteHoler holder, final int position) {
          holder.tv_vote_name.setText(TextUtils.isEmpty(content.get(position).option)?"":content.get(position).option);
          // With count 7 and percentum "25", the row reads "7   (25%)", with three spaces before
          // the bracket.
          holder.tv_num.setText(content.get(position).count + "   (" +content.get(position).percentum+"%)");

        // Both branches set icon visibility and background, so a reused holder does not keep the
        // previous option's highlight.
        if(me.equals(content.get(position).id)){
            holder.img_select.setVisibility(View.VISIBLE);

            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_31c5ca_2);

        }else {
            holder.img_select.setVisibility(View.GONE);
            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_7bdadc_2);
        }

        // If the row has no width yet when the runnable runs, getWidth returns 0 and the bar ends
        // at zero width whatever the percentage.
        holder.layout_all.post(new Runnable() {
            @Override
            public void run() {
                view_progress = Float.parseFloat(holder.layout_all.getWidth()+"");//获取总宽度

                // percentum must be an integer string or Integer.parseInt throws. At 0 or below,
                // the bar is set to zero width.
                if(Integer.parseInt(content.get(position).percentum) > 0){
                    params = holder.layout_vote_count.getLayoutParams();
                    int percentum = Integer.parseInt(content.get(position).percentum);
                    // For a 400 px row at 25 percent: 400 * 25 = 10000, and dividing by 100 gives
                    // a 100 px bar.
                    float v = view_progress * percentum;
                    params.width = (int)(v / 100);
                    holder.layout_vote_count.setLayoutParams(params);
                }else {
                    params = holder.layout_vote_count.getLayoutParams();
                    // Resetting to zero matters for recycled holders, which would otherwise show
                    // the previous option's bar.
                    params.width = 0;
                    holder.layout_vote_count.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (content == null || content.size() <= 0) ? 0 : content.size();
    }

    class GroupNoteHoler extends RecyclerView.ViewHolder{

        TextView tv_vote_name;
        TextView tv_num;
        ImageView img_select;
        RelativeLayout layout_vote_count;
        RelativeLayout layout_all;
        public GroupNoteHoler(@NonNull View itemView) {
            super(itemView);

            tv_vote_name = itemView.findViewById(R.id.tv_vote_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            img_select = itemView.findViewById(R.id.img_select);
            layout_vote_count = itemView.findViewById(R.id.layout_vote_count);
            layout_all = itemView.findViewById(R.id.layout_all);

        }
    }
}
