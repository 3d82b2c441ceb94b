/*
 * Shows CreateCodeBean.Sub entries as tappable name labels and highlights the row whose index
 * equals select. A tap only reports the entry's key and position through TeacherOnClickListener.
 * The caller must then call setSelect to move the highlight, and that call redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.CreateCodeBean;
import com.bw.diary.R;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.LocationHolder> {

    public Context context;
    public List<CreateCodeBean.Sub> data;

    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until
     * setSelect is called.
     */
    public int select = -1;

    public TeacherAdapter(Context context, List<CreateCodeBean.Sub> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelect(int s) {
        select = s;
        // A full refresh rebinds both the old and the new highlighted row.
        notifyDataSetChanged();
    }

    public TeacherOnClickListener teacherOnClickListener;

    public void setTeacherOnClickListener(TeacherOnClickListener teacherOnClickListener) {
        this.teacherOnClickListener = teacherOnClickListener;
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {

        holder.name.setText(data.get(position).name + "");
        // Both branches set the colour and the background, so a recycled holder never keeps
        // another row's highlight.
        if(select==position){
            holder.name.setTextColor(Color.parseColor("#ffffff"));
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_3));
        }else{
            holder.name.setTextColor(Color.parseColor("#666666"));
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_eaeaea));
        }
        //条目的点击回调事件
        if (teacherOnClickListener != null) {
            holder.layout_loc.setOnClickListener(view -> {
                //得到当前点击的条目的位置信息
                int layoutPosition = holder.getLayoutPosition();
                teacherOnClickListener.teacher(data.get(layoutPosition).key + "", layoutPosition);

            });

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so size() is only read on a non-null
        // list.
        if (data != null && data.size() != 0) {
            return data.size();
        }
        return 0;
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public LinearLayout layout_loc;

        public LocationHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
        }
    }

    public interface TeacherOnClickListener {

        void teacher(String defaultWeapon, int pos);
    }


}
