/*
 * Shows the options of a vote with each option's count and percentage, and a bar whose width is
 * that percentage of the row width. The option whose id equals the me string given to the
 * constructor gets a selected icon and a darker bar background. Bar widths are set in a post
 * callback, so they are computed after layout has given layout_all a real width.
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
import com.bw.diary.square.DTDetailBean;

import java.util.List;
import java.util.Map;

/**群日记详情投票适配器
 */

public class GroupNoteDetailsVoteAdapter extends RecyclerView.Adapter<GroupNoteDetailsVoteAdapter.GroupNoteHoler> {

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public CheckOnClickListener checkOnClickListener;
    public Context context;

    /**
     * Held by reference from the constructor; the rows always show this list's current contents
     * when bound.
     */
    public List<DTDetailBean.VoteContent> content;
    private ViewGroup.LayoutParams params;
    /**
     * One field shared by all rows; each post callback overwrites it with its own row's width
     * before using it.
     */
    float view_progress = 0.0f;
private String me;
    public GroupNoteDetailsVoteAdapter(Context context, List<DTDetailBean.VoteContent> content, String me) {
        this.context = context;
        this.content = content;
        this.me=me;
    }

    @NonNull
    @Override
    public GroupNoteHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote, parent, false);
        return new GroupNoteHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoteHoler holder, final int position) {

        holder.tv_vote_name.setText(TextUtils.isEmpty(content.get(position).option)?"" :content.get(position).option);
        holder.tv_num.setText(content.get(position).count + "   (" +content.get(position).percentum  + "%)");
        // me must not be null, since equals is called on it. Both branches set visibility and
        // background, so a recycled row never keeps another option's selected style.
        if(me.equals(content.get(position).id)){
            holder.img_select.setVisibility(View.VISIBLE);
            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_31c5ca_2);
        }else{
            holder.img_select.setVisibility(View.GONE);
            holder.layout_vote_count.setBackgroundResource(R.drawable.bg_7bdadc_2);
        }
        // 布局完成后按百分比设置进度条宽度
        holder.layout_all.post(new Runnable() {
            @Override
            public void run() {
                // The row width is read here, after layout. For a width of 600 px and a percentum
                // of "25", the bar width is 25 × 600 / 100 = 150 px.
                view_progress = Float.parseFloat(holder.layout_all.getWidth() + "");
                // percentum must parse as an integer string, or parseInt throws inside the
                // callback. A negative value skips the resize and leaves the bar at whatever width
                // it already had. The position used is the one captured at bind time.
                if (Integer.parseInt( content.get(position).percentum) >= 0) {
                    params = holder.layout_vote_count.getLayoutParams();
                    params.width = (int) ((float) Integer.parseInt( content.get(position).percentum) * view_progress / 100);
                    holder.layout_vote_count.setLayoutParams(params);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (content != null && content.size() > 0) {
            return content.size();
        } else {
            return 0;
        }
    }

    class GroupNoteHoler extends RecyclerView.ViewHolder {
        TextView tv_vote_name;
        TextView tv_num;
        ImageView img_select;
        RelativeLayout layout_vote_count;
        RelativeLayout layout_all;

        public GroupNoteHoler(View view) {
            super(view);
            tv_vote_name = (TextView) view.findViewById(R.id.tv_vote_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            img_select = view.findViewById(R.id.img_select);
            layout_vote_count = view.findViewById(R.id.layout_vote_count);
            layout_all = view.findViewById(R.id.layout_all);
        }
    }


    public Map<String, Object> mapList;

    public interface CheckOnClickListener {
        void check(String voteId);
    }
}
