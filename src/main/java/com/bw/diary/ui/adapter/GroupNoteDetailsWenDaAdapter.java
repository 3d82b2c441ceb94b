/*
 * Shows the question-and-answer entries of a group diary, one row each, with the question's title
 * in a text view and its content in an editable field. The list is held by reference from the
 * constructor.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.square.DTDetailBean;

import java.util.List;

/**群日记详情问答适配器
 */

public class GroupNoteDetailsWenDaAdapter extends RecyclerView.Adapter<GroupNoteDetailsWenDaAdapter.GroupNoteHoler>{
    public Context context;
    public List<DTDetailBean.Questions> questions;
    public GroupNoteDetailsWenDaAdapter(Context context, List<DTDetailBean.Questions> questions) {
        this.context = context;
        this.questions=questions;
    }

    @NonNull
    @Override
    public GroupNoteHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_details_wenda,parent,false);
        return new GroupNoteHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoteHoler holder, int position) {
        // Concatenating with an empty string turns a null title into the literal text "null"
        // instead of throwing.
        holder.tv_title.setText(""+questions.get(position).title);
        // Text the user types here is not written back to questions, so a rebind after scrolling
        // shows the stored content again.
        holder.et.setText(""+questions.get(position).content);
    }
    class GroupNoteHoler extends RecyclerView.ViewHolder{
        TextView tv_title;
        AppCompatEditText et;
        public GroupNoteHoler(View view){
            super(view);
           et=view.findViewById(R.id.et);
           tv_title=view.findViewById(R.id.tv_title);
        }
    }
    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (questions != null && questions.size() > 0) {
            return questions.size();
        } else {
            return 0;
        }
    }
}
