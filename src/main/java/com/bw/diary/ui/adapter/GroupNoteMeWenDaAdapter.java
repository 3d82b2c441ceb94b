/*
 * Binds question-and-answer entries from InblogsBean data to rows that show each title in a
 * TextView and each content in an editable field, using the same item layout as the other
 * question-and-answer list.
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
import com.bw.diary.net.okhttputil.bean.InblogsBean;

import java.util.List;

public class GroupNoteMeWenDaAdapter extends RecyclerView.Adapter<GroupNoteMeWenDaAdapter.GroupNoteHoler> {
    public Context context;
    public List<InblogsBean.DataBean.Questions> questions;

    public GroupNoteMeWenDaAdapter(Context context, List<InblogsBean.DataBean.Questions> questions) {
        this.context = context;
      this.questions = questions;
    }

    @NonNull
    @Override
    public GroupNoteHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_hudong_wenda,parent, false);
        return new GroupNoteHoler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoteHoler holder, final int position) {
          // A null title or content is concatenated into the visible text null rather than left
          // blank.
          holder.tv_title.setText(""+questions.get(position).title);
         holder.et.setText(""+questions.get(position).content);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null or empty list, so binding never indexes into a null list.
        return (questions == null || questions.size() <= 0) ? 0 : questions.size();
    }

    /**
     * Looks up the two views once per inflated row so binding can reuse them.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder{

        AppCompatEditText et;
        TextView tv_title;
        public GroupNoteHoler(@NonNull View itemView) {
            super(itemView);
            et = itemView.findViewById(R.id.et);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
