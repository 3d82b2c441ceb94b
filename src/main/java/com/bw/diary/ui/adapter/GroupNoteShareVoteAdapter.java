/*
 * Shows vote results: each row has the option text, its count and percentage, and a bar whose
 * width is that percentage of the row's width. The option whose id equals the `me` string given at
 * construction gets a tick and a darker bar. The bar is sized in a Runnable posted to the row's
 * outer layout, so the width is read later on the UI thread, after layout. The fields
 * view_progress and params are shared by all rows and overwritten on each posted run.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.GroupNoteFaBuBean;

import java.util.List;
import java.util.Map;

/**
 * @Description 转发投票
 */
public class GroupNoteShareVoteAdapter extends RecyclerView.Adapter<GroupNoteShareVoteAdapter.GroupNoteHoler> {

    public List<GroupNoteFaBuBean.InblogsBean.VoteContent> content;
    private ViewGroup.LayoutParams params;

    /**
     * Last measured outer width; written and read within one posted run, so rows do not depend on
     * each other's value.
     */
    float view_progress = 0;

    private String me;

    public Context context;
    public CheckOnClickListener checkOnClickListener ;
    public Map<String,Object> mapList;
    /**
     * `me` must be non-null, because each bind calls me.equals.
     */
    public GroupNoteShareVoteAdapter(Context context , List<GroupNoteFaBuBean.InblogsBean.VoteContent> content, String me){
        this.context = context ;
        this.content = content ;
        this.me = me;
    }
    public void setCheckOnClickListener (CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener ;
    }
    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, int position) {
        holder.tv_vote_name.setText(TextUtils.isEmpty(content.get(position).option)? "" :content.get(position).option);

        // For count 3 and percentum "25" this shows "3   (25%)".
        holder.tv_num.setText(content.get(position).count+"   ("+content.get(position).percentum+"%)");

        // Comparing on `me` means a null option id simply counts as not selected. Both branches
        // set visibility and background, so a recycled row drops an earlier highlight.
        if(me.equals(content.get(position).id)){
            holder.img_select.setVisibility(View.VISIBLE);
            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_31c5ca_2);
        }else {
            holder.img_select.setVisibility(View.GONE);
            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_7bdadc_2);
        }

        // Posting defers the sizing until the row has been laid out, when getWidth returns the
        // real width of the outer layout.
        holder.layout_all.post(new Runnable() {
            @Override
            public void run() {
                // Converts the int width to a float via its string form.
                view_progress = Float.parseFloat(""+ holder.layout_all.getWidth());
                // percentum must parse as an int, or this throws NumberFormatException. Below 0,
                // the bar keeps its current width.
                if(Integer.parseInt(content.get(position).percentum) >= 0){
                    // Worked example: width 400 and percentum "25" give b = 400 * 25 = 10000 and a
                    // bar width of 10000 / 100 = 100; "100" fills the whole row.
                    params = holder.layout_vote_count.getLayoutParams();
                    int a = Integer.parseInt(content.get(position).percentum);
                    float b = view_progress * (a);
                    params.width = (int) (b / 100);
                    holder.layout_vote_count.setLayoutParams(params);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return content == null || content.size() <= 0 ? 0 : content.size();
    }
    /**
     * Caches the row's views once per inflated layout.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder {

        TextView tv_vote_name, tv_num;
        ImageView img_select;
        RelativeLayout layout_vote_count,layout_all;

        public GroupNoteHoler(View itemView) {
            super(itemView);

            tv_vote_name = itemView.findViewById(R.id.tv_vote_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            img_select = itemView.findViewById(R.id.img_select);
            layout_vote_count = itemView.findViewById(R.id.layout_vote_count);
            layout_all = itemView.findViewById(R.id.layout_all);
        }
    }

    public interface CheckOnClickListener {
        void check (String id);
    }
}
