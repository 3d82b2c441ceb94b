/*
 * Collects typed answers to a list of questions in a map keyed by question id, seeded in the
 * constructor with an empty string for each id. Each bind fills the row's edit field from the map
 * and attaches a TextWatcher that writes every edit back, so answers outlive view recycling.
 * getMapData hands the map to the caller for submission.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 小组问答
 */
public class GroupNoteWenDaAdapter extends RecyclerView.Adapter<GroupNoteWenDaAdapter.GroupNoteHoler> {

    public List<GroupNoteBean.DataDTO.Questions> questions;
    public Context context;
    public GroupNoteWenDaListener groupNoteWenDaListener;

    /**
     * Questions that share an id share one entry, so their rows read and write the same answer.
     */
    public Map<String,String> map ;


    public void setCheckOnClickListener (GroupNoteWenDaListener groupNoteWenDaListener) {
        this.groupNoteWenDaListener = groupNoteWenDaListener ;
    }

    public GroupNoteWenDaAdapter(Context context , List<GroupNoteBean.DataDTO.Questions> questions){
        this.context = context ;
        this.questions = questions ;
        map = new HashMap<>();
        // A null or empty list leaves the map empty, and getMapData then returns null.
        if(questions != null && questions.size() > 0){
            for (int i = 0;i<questions.size();i++){
                map.put(questions.get(i).id,"");
            }
        }

    }

    /**
     * Returns the adapter's own map, not a copy, or null when it is empty, so callers must check
     * for null.
     */
    public Map<String ,String> getMapData(){
        if(map!=null && map.size()>0){
            return map;
        }
        return null;
    }


    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_wenda,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, final int position) {
        holder.tv_title.setText(""+questions.get(position).option);

        // The old watcher must come off before setText; otherwise setText would fire it and write
        // this row's text into the entry of the question the holder showed before.
        if (holder.watcher != null) {
            holder.et.removeTextChangedListener(holder.watcher);
        }
        // Seeded ids give "", so an unanswered question shows an empty field.
        holder.et.setText(map.get(questions.get(position).id));
        // The watcher is kept on the holder so the next bind can remove it.
        holder.et.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is captured at bind; since the watcher is replaced on every bind,
                // it always points at the question the row currently shows.
                map.put(questions.get(position).id,holder.et.getText().toString());
            }
        });

        holder.et.setOnClickListener(v -> {
        });

    }

    @Override
    public int getItemCount() {
        return questions == null || questions.size() <= 0 ? 0 : questions.size();
    }
    /**
     * Holds the row's views plus the watcher currently attached to its edit field.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder {

         TextView tv_title;
         AppCompatEditText et;
         TextWatcher watcher;
        public GroupNoteHoler(View itemView) {
            super(itemView);
            et = itemView.findViewById(R.id.et);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface GroupNoteWenDaListener {
        void wenDa (String json);
    }
}
