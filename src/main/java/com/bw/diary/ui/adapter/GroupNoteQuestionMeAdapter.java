/*
 * Renders titled groups from InblogsBean.DataBean.Choices, each row inflated from
 * item_group_note_question. onBindViewHolder writes the title and picks an icon by position modulo
 * 3. It then hands the row's content string array to showTagView, which rebuilds the row's
 * FlowLayout with one label per string. Label background and text color follow the same modulo-3
 * band, so rows cycle through three looks.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.google.android.material.internal.FlowLayout;

import java.util.List;
import java.util.Map;

public class GroupNoteQuestionMeAdapter extends RecyclerView.Adapter<GroupNoteQuestionMeAdapter.GroupNoteHoler> {
    public int    isCheck = -1;
    public CheckOnClickListener checkOnClickListener;
    private GridLayoutManager gridLayoutManager;
    public Context    context;
    /**
     * Stored by reference from the constructor; a null list is allowed and counts as zero rows.
     */
    public List<InblogsBean.DataBean.Choices> choices;
    public Map<String, Object> mapList;

    public GroupNoteQuestionMeAdapter(Context context, List<InblogsBean.DataBean.Choices> choices) {
        this.context = context;
        this.choices = choices;

    }


    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }


    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row proper layout params without adding
        // it; RecyclerView does the adding.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_group_note_question, parent, false);
        return new GroupNoteHoler(view);
    }

    @Override
    public void onBindViewHolder(GroupNoteHoler holder, final int position) {
        // The empty-literal concatenation turns a null title into the shown text null.
        holder.tv_title.setText("" + choices.get(position).title);

        // Icons rotate in threes: position 4 gives 4 % 3 = 1, so it gets icon_group_note_three.
        // Non-negative positions mean one branch always applies.
        if (position % 3 == 0) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_two);
        } else if (position % 3 == 1) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_three);
        } else if (position % 3 == 2) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_four);
        }

        showTagView(holder.layout_flow, choices.get(position).content, position);
    }

    @Override
    public int getItemCount() {
        return choices == null || choices.size() <= 0 ? 0 : choices.size();
    }


    class GroupNoteHoler extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_title;
        private FlowLayout layout_flow;

        public GroupNoteHoler(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_title = itemView.findViewById(R.id.img_title);
            layout_flow = itemView.findViewById(R.id.layout_flow);

        }
    }

    public interface CheckOnClickListener {
        public void check(String content);
    }

    private void showTagView(FlowLayout flowLayout, final String[] beanList, int pos) {
        // Holders are reused, so the flow may still show another row's labels; clearing first
        // prevents duplicates and leaves a null-content row blank.
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }

        for (int i = 0; i < beanList.length; i++) {
            // A separate label view is inflated without a root for each string and added to the
            // flow at the end of each pass.
            View view = View.inflate(flowLayout.getContext(), R.layout.item_group_label,
                    null);
            RelativeLayout layout_label = view.findViewById(R.id.layout_label);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(beanList[i]);
            tv_name.setCompoundDrawables(null, null, null, null);

            // Matches the row icon's modulo-3 band, keeping a row's label background and text
            // color consistent with it.
            if (pos % 3 == 0) {
                layout_label.setBackgroundResource(R.drawable.icon_choice_hudong_one);
                tv_name.setTextColor(Color.parseColor("#FFDD75"));
            } else if (pos % 3 == 1) {
                layout_label.setBackgroundResource(R.drawable.icon_choice_hudong_two);
                tv_name.setTextColor(Color.parseColor("#FA9F60"));
            } else if (pos % 3 == 2) {
                layout_label.setBackgroundResource(R.drawable.icon_choice_hudong_three);
                tv_name.setTextColor(Color.parseColor("#8484E9"));
            }

            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                }
            });
            flowLayout.addView(view);
        }
    }

}
