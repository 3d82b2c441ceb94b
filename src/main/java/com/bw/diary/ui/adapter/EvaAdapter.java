/*
 * Shows evaluation options as a list of items, each carrying its own choice flag on
 * EvaluationBean.AList. The adapter keeps its own list, which is filled by copying in the
 * constructor and in refreshEva. modifyEva marks one index as chosen and clears the rest without
 * notifying. Binding colours chosen rows and forwards taps by layout position to
 * EvaOnClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.EvaluationBean;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaAdapter extends RecyclerView.Adapter<EvaAdapter.EvaHolder> {
    /**
     * Owned by the adapter: the constructor and refreshEva copy elements into it instead of
     * keeping the caller's list.
     */
    public List<EvaluationBean.AList> aList = new ArrayList<>();
    public Context context;
    public EvaOnClickListener evaOnClickListener;

    /**
     * The given list must not be null, since addAll is called on it.
     */
    public EvaAdapter(Context context, List<EvaluationBean.AList> aList) {
        this.context = context;
        this.aList.clear();
        this.aList.addAll(aList);
    }

    public void setEvaOnClickListener(EvaOnClickListener evaOnClickListener) {
        this.evaOnClickListener = evaOnClickListener;
    }

    /**
     * Sets choice to true on index i and false on every other item, so an i outside the list
     * clears them all. Nothing is notified, so views update only after a refresh.
     */
    public void modifyEva(int i) {
        LogUtils.e("modify---------------" + i);
        for (int j = 0; j < aList.size(); j++) {
            if (i == j) {
                aList.get(i).setChoice(true);
            } else {
                aList.get(j).setChoice(false);
            }
        }
    }

    /**
     * Replaces the contents with a copy of the given list and rebinds all rows.
     */
    public void refreshEva(List<EvaluationBean.AList> aList) {
        this.aList.clear();
        this.aList.addAll(aList);
        LogUtils.e("总数=====" + this.aList.size());
        notifyDataSetChanged();
    }

    @Override
    public EvaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EvaHolder(LayoutInflater.from(context).inflate(R.layout.item_eva, parent, false));
    }

    class EvaHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_eva;
        TextView tv_eva;

        public EvaHolder(@NonNull View itemView) {
            super(itemView);
            layout_eva = itemView.findViewById(R.id.layout_eva);
            tv_eva = itemView.findViewById(R.id.tv_eva);
        }
    }

    public interface EvaOnClickListener {
        public void pos(int pos);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaHolder holder, int position) {
        holder.tv_eva.setText(aList.get(position).content + "");
        LogUtils.e("eva---------" + aList.get(position).content);
        // Chosen rows get the selected background and 0xff31c5ca text; the others get the default
        // background and black text.
        if (aList.get(position).isChoice()) {
            holder.tv_eva.setBackground(context.getResources().getDrawable(R.drawable.bg_evaluation_31c5ca_select));
            holder.tv_eva.setTextColor(0xff31c5ca);
        } else {
            holder.tv_eva.setBackground(context.getResources().getDrawable(R.drawable.bg_evaluation_31c5ca_default));
            holder.tv_eva.setTextColor(0xff000000);
        }
        // The click listener is attached only if a listener was registered before this bind; rows
        // bound earlier have none.
        if (evaOnClickListener != null) {
            holder.layout_eva.setOnClickListener(v -> {
                // getLayoutPosition is read at click time, so the reported index matches the row's
                // current place rather than the bind-time position.
                int pos = holder.getLayoutPosition();
                evaOnClickListener.pos(pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both the null check and the empty check yield 0; otherwise this is the list size.
        return aList == null || aList.size() == 0 ? 0 : aList.size();
    }

}
