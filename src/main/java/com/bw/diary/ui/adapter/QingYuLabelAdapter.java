/*
 * Draws a row of string labels with one highlighted as selected, and reports taps to a listener. A
 * tap only reports the tapped position; the highlight moves when the caller passes that position
 * back through setCheck, which rebinds every row. The list is kept by reference from the
 * constructor.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.List;

public class QingYuLabelAdapter extends RecyclerView.Adapter<QingYuLabelAdapter.MyEvaluateHolder> {

    public Activity activity;
    public Context context;
    public List<String> list;
    //记录选中的哪一个
    public int isCheck = 0;
    //点击的时候
    public LabelOnClickListener labelOnClickListener;

    /**
     * Any position outside the list leaves no label highlighted; the starting value of 0
     * highlights the first label.
     */
    public void setCheck(int pos) {
        isCheck = pos;
        notifyDataSetChanged();
    }

    //点击
    public void setLabelOnClickListener(LabelOnClickListener labelOnClickListener) {
        this.labelOnClickListener = labelOnClickListener;
    }


    public QingYuLabelAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyEvaluateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        return new MyEvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_qingyu_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyEvaluateHolder holder, int position) {

        //进行选择的时候
        if (position == isCheck) {
            // The selected label shows its indicator and dark bold text; the else branch sets
            // every one of these back so a reused holder loses the highlight.
            holder.label.setText("" + list.get(position));
            holder.view_select.setVisibility(View.VISIBLE);
            holder.label.setTextColor(Color.parseColor("#333333"));
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            //不进行选择
            holder.label.setText("" + list.get(position));
            holder.view_select.setVisibility(View.GONE);
            holder.label.setTextColor(Color.parseColor("#666666"));
            holder.label.setTypeface(Typeface.DEFAULT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (labelOnClickListener!=null){
                    // getLayoutPosition is read at tap time, so the reported position matches
                    // where the row is drawn now rather than where it was bound.
                    labelOnClickListener.pos(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    class MyEvaluateHolder extends RecyclerView.ViewHolder {
        TextView label;
        View view_select;

        public MyEvaluateHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            view_select = itemView.findViewById(R.id.view_select);
        }
    }

    public  interface LabelOnClickListener{
        public void pos(int pos);
    }
}
