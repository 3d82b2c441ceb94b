/*
 * Shows a plain list of option texts from GroupNoteBean.DataDTO.ContentChoices. For each row it
 * inflates item_question and puts the entry's option field into the title view. The adapter keeps
 * no selection state. It uses the constructor's list as is, and a null or empty list gives no
 * rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;

import java.util.List;

public class GroupNoteQuestionItemAdapter extends RecyclerView.Adapter<GroupNoteQuestionItemAdapter.GroupNoteHoler> {
    /**
     * Typed with GroupRuleContentAdapter's listener interface, not the nested interface declared
     * below, so setCheckOnClickListener needs an instance of that other interface.
     */
    public GroupRuleContentAdapter.CheckOnClickListener checkOnClickListener;
    private LinearLayoutManager linearLayoutManager;
    public Context    context;
    public List<GroupNoteBean.DataDTO.ContentChoices> content;
    public GroupRuleContentAdapter groupRuleContentAdapter;


    public void setCheckOnClickListener(GroupRuleContentAdapter.CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public GroupNoteQuestionItemAdapter(Context context, List<GroupNoteBean.DataDTO.ContentChoices> content) {
        this.context = context;
        this.content = content;
    }


    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_question, parent, false);
        return new GroupNoteHoler(view);
    }

    @Override
    public void onBindViewHolder(GroupNoteHoler holder, int position) {


        // Only the option text is bound; each bind overwrites whatever text a recycled holder
        // showed before.
        holder.tv_title.setText(content.get(position).option);
    }

    @Override
    public int getItemCount() {

        return content == null || content.size() <= 0 ? 0 : content.size();
    }


    class GroupNoteHoler extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rcy_q;

        public GroupNoteHoler(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

        }

    }

    public interface CheckOnClickListener {
        public void check(String content);
    }

}
