/*
 * Shows one text row per entry of an Integer-keyed map, looking up each row's text with its
 * adapter position as the key. The row count is the map's size, so the rows line up with the map
 * only when its keys run from 0 to size - 1.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.Map;

/**
 * @Description 小组收获
 */
public class GroupNoteShouHuoAdapter extends RecyclerView.Adapter<GroupNoteShouHuoAdapter.GroupNoteHoler> {

    private Map<Integer,String> map;
    public Context context;
    public CheckOnClickListener checkOnClickListener ;
    private int isCheck = -1;
    public GroupNoteShouHuoAdapter(Context context , Map<Integer,String> map){
        this.context = context ;
        this.map = map ;
    }
    public void setCheckOnClickListener (CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener ;
    }
    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_note_shouhuo,parent,false);
        GroupNoteHoler holer = new GroupNoteHoler(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(final GroupNoteHoler holder, final int position) {
        // With {0:"a", 1:"b"} the rows show "a" and "b"; with {1:"a", 2:"b"} the size is still 2,
        // so positions 0 and 1 are asked, map.get(0) returns null and key 2 is never shown.
        holder.tv_count.setText(map.get(position));
        if(checkOnClickListener != null){

            holder.itemView.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty map gives zero rows.
        return map == null || map.size() <= 0 ? 0 : map.size();
    }
    /**
     * Caches the count views once per inflated layout.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder {

        TextView tv_count;
        RelativeLayout layout_count;
        public GroupNoteHoler(View itemView) {
            super(itemView);

            layout_count = itemView.findViewById(R.id.layout_count);
            tv_count = itemView.findViewById(R.id.tv_count);

        }
    }

    public interface CheckOnClickListener {
        void check (String pos);
    }
}
