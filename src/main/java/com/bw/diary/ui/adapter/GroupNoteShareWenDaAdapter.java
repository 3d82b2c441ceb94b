/*
 * Shows forwarded question-and-answer pairs: each row puts a question title in a TextView and its
 * answer text in an edit field. The rows are filled from the list on every bind and nothing is
 * read back from the fields.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.GroupNoteFaBuBean;

import java.util.List;

/**
 * @Description 转发问答
 */
public class GroupNoteShareWenDaAdapter extends RecyclerView.Adapter<GroupNoteShareWenDaAdapter.GroupNoteHoler> {

    public List<GroupNoteFaBuBean.InblogsBean.Questions> questions;
    public Context context;

    public GroupNoteShareWenDaAdapter(Context context, List<GroupNoteFaBuBean.InblogsBean.Questions> questions){
        this.context = context ;
        this.questions = questions ;
    }

    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_hudong_wenda,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, final int position) {
        // Concatenating with "" makes a null title or content show as the word "null".
        holder.tv_title.setText(""+questions.get(position).title);
        // Each bind overwrites the field from the list, so text typed into it is not kept once the
        // row is rebound.
        holder.et.setText(""+questions.get(position).content);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return questions == null || questions.size() <= 0 ? 0 : questions.size();
    }
    /**
     * Caches the title and answer views once per inflated layout.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder {

         TextView tv_title;
         AppCompatEditText et;
        public GroupNoteHoler(View itemView) {
            super(itemView);
            et = itemView.findViewById(R.id.et);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
