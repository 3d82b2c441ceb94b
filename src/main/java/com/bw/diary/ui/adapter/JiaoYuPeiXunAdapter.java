/*
 * Shows training entries stored as "time,name" strings. The part before the first comma becomes
 * the time, with newlines removed, and the part after it becomes the name. An entry without a
 * comma hides both text views, so its row stays but shows nothing. The list passed to the
 * constructor is kept by reference.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.LogUtils;

import java.util.List;

public class JiaoYuPeiXunAdapter extends RecyclerView.Adapter<JiaoYuPeiXunAdapter.JiaoYuPeiXunHolder> {

    private Context context;
    private List<String> trainingList;

    public JiaoYuPeiXunAdapter(Context context, List<String> trainingList) {
        this.context = context;
        this.trainingList = trainingList;
        // The list size is read here, so the constructor needs a non-null list.
        LogUtils.e("size-----" + trainingList.size());
    }

    @Override
    public JiaoYuPeiXunHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        return new JiaoYuPeiXunHolder(LayoutInflater.from(context).inflate(R.layout.item_jiaoyupeixun, null, false));
    }

    @Override
    public int getItemCount() {

        // The list is non-null here because the constructor already read its size.
        return trainingList.size() != 0 && trainingList != null ? trainingList.size() : 0;
    }

    @Override
    public void onBindViewHolder(JiaoYuPeiXunHolder holder, int position) {
        // For example, "Spring term\n,First aid" sets the time to "Spring term" and the name to
        // "First aid". An entry needs text after the comma, because "x," splits into one element
        // and index 1 would throw.
        if (trainingList.get(position).contains(",")) {
            if (trainingList.get(position).split(",")[0].contains("\n")) {
                holder.peixun_time.setText(trainingList.get(position).split(",")[0].replaceAll("\n", ""));

            } else {
                holder.peixun_time.setText(trainingList.get(position).split(",")[0]);

            }
            holder.peixun_name.setText(trainingList.get(position).split(",")[1]);
            // Both branches set visibility because holders are recycled and may come from a hidden
            // row.
            holder.peixun_time.setVisibility(View.VISIBLE);
            holder.peixun_name.setVisibility(View.VISIBLE);
        } else {
            holder.peixun_time.setVisibility(View.GONE);
            holder.peixun_name.setVisibility(View.GONE);
        }
    }

    class JiaoYuPeiXunHolder extends RecyclerView.ViewHolder {
        TextView peixun_time;
        TextView peixun_name;
        LinearLayout layout_item;

        public JiaoYuPeiXunHolder(View itemView) {
            super(itemView);
            peixun_name = itemView.findViewById(R.id.peixun_name);
            peixun_time = itemView.findViewById(R.id.peixun_time);
            layout_item = itemView.findViewById(R.id.layout_item);
        }
    }

}
