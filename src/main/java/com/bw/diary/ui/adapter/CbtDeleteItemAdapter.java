/*
 * Lists strings, each with a delete control, and forwards delete taps to OnItemClickListener with
 * the row's layout position at tap time. The adapter itself never removes entries; removal is left
 * to the listener. In back-look mode taps are ignored.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.List;

public class CbtDeleteItemAdapter extends RecyclerView.Adapter<CbtDeleteItemAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<String> list;
    public int answerType;//多问多答
    boolean isBackLook;
    public CbtDeleteItemAdapter(Context context, OnItemClickListener onItemClickListener, boolean isBackLook) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        this.isBackLook = isBackLook;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    /**
     * Stores the reference only; no notify call is made here.
     */
    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_cbt_delete_item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding needs a non-null list, which holds because getItemCount reports zero rows while
        // the list is null.
        holder.labelsTv.setText(list.get(position));

        if (null != mOnItemClickListener) {

            // Only the delete text view is clickable. The handler is attached only when a listener
            // exists, and it reads the position at click time, so the index stays current after
            // earlier rows are removed.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBackLook) {
                        return;
                    }
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.OnLabelsDeleteItemClick(true, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelsTv;
        TextView tvDelete;
        ImageView labelsCloseIv;

        public ViewHolder(View itemView) {
            super(itemView);
            labelsTv = (TextView) itemView.findViewById(R.id.tv_item_answer);
            labelsCloseIv = (ImageView) itemView.findViewById(R.id.iv_item_close_answer);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface OnItemClickListener {
        /**
         * isChecked is always true when called from this adapter.
         */
        void OnLabelsDeleteItemClick(Boolean isChecked, int position);
    }
}
