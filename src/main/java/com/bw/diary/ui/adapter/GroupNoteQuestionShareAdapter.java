/*
 * Shows a list of choices, each row holding the choice title, an icon and a wrapping row of tag
 * labels built from the choice's content strings. onBindViewHolder sets the title and picks one of
 * three icons by position modulo 3, then hands the row's FlowLayout to showTagView. showTagView
 * rebuilds the tags with the same modulo-3 choice of background and text colour, so each row's
 * icon and tags share one of three looks that repeat down the list. The list given to the
 * constructor is kept as passed and read again on every bind.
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
import com.bw.diary.square.GroupNoteFaBuBean;
import com.google.android.material.internal.FlowLayout;

import java.util.List;
import java.util.Map;

/**
 * @Description 小组题目
 */
public class GroupNoteQuestionShareAdapter extends RecyclerView.Adapter<GroupNoteQuestionShareAdapter.GroupNoteHoler> {

    public List<GroupNoteFaBuBean.InblogsBean.Choices> choices;
    public Context context;
    public CheckOnClickListener checkOnClickListener ;

    private GridLayoutManager gridLayoutManager;
    public int isCheck = -1;
    public Map<String,Object> mapList;
    public GroupNoteQuestionShareAdapter(Context context , List<GroupNoteFaBuBean.InblogsBean.Choices> choices){
        this.context = context ;
        this.choices = choices ;
    }
    public void setCheckOnClickListener (CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener ;
    }
    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_question,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, final int position) {
        // Concatenating with "" turns the field into a String, so a null title shows as the word
        // "null".
        holder.tv_title.setText(""+choices.get(position).title);

        // Positions are never negative, so exactly one branch matches: position 4 gives 4 % 3 = 1
        // and reuses the icon of position 1.
        if (position%3==0) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_two);
        }else if(position%3==1){
            holder.img_title.setImageResource(R.drawable.icon_group_note_three);
        }else if(position%3==2){
            holder.img_title.setImageResource(R.drawable.icon_group_note_four);
        }
        // The position is passed so the tags use the same three-way style as the icon chosen
        // above.
        showTagView(holder.layout_flow,choices.get(position).content,position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never reached with a null
        // list.
        return choices == null || choices.size() <= 0 ? 0 : choices.size();
    }
    /**
     * Looks up the row's views once per inflated layout so binds can reuse them.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder {

         private FlowLayout layout_flow;
         TextView tv_title;
         ImageView img_title;
        public GroupNoteHoler(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_title = itemView.findViewById(R.id.img_title);
            layout_flow = itemView.findViewById(R.id.layout_flow);
        }
    }

    public interface CheckOnClickListener {
        void check (String id);
    }
    /**
     * A recycled row still holds the tags of the row it showed before, so the flow is cleared
     * first; without this, tags from several rows would pile up. Null content leaves the flow
     * empty, and an empty array adds nothing.
     */
    private void showTagView(FlowLayout layout_flow,String[] beanList,int pos) {
        layout_flow.removeAllViews();
        if (beanList==null) {
            return;
        }
        for (int i = 0; i < beanList.length; i++) {
            // Each tag is inflated with no parent and then added to the flow at the end of the
            // loop.
            View view1 = View.inflate(layout_flow.getContext(), R.layout.item_group_label, null);
            RelativeLayout label_layout = view1.findViewById(R.id.layout_label);
            TextView tagText = view1.findViewById(R.id.tv_name);
            tagText.setText(beanList[i]);
            // Clears any compound drawables the label layout may carry, so the tag shows text
            // only.
            tagText.setCompoundDrawables(null, null, null, null);
            // Uses the same modulo as the icon: pos 5 gives 2, so that row's tags take the third
            // background and colour.
            if (pos%3==0) {
                label_layout.setBackgroundResource(R.drawable.icon_choice_hudong_one);
                tagText.setTextColor(Color.parseColor("#FFDD75"));
            }else if(pos%3==1){
                label_layout.setBackgroundResource(R.drawable.icon_choice_hudong_two);
                tagText.setTextColor(Color.parseColor("#FA9F60"));
            }else if(pos%3==2){
                label_layout.setBackgroundResource(R.drawable.icon_choice_hudong_three);
                tagText.setTextColor(Color.parseColor("#8484E9"));
            }

            label_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            layout_flow.addView(view1);
        }
    }
}
