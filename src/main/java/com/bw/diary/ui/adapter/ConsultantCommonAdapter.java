/*
 * Lists ChatCommonBean.Data entries as message rows with an edit button and long-press delete.
 * User actions are handed to the two listener interfaces rather than handled here. Rows whose
 * is_default is true hide the edit button and ignore long presses, so only non-default entries
 * reach the delete listener. deleteItem removes a row locally and refreshes the rows after it.
 * Both listeners are optional and are checked for null before each call.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.ChatCommonBean;
import com.bw.diary.R;

import java.util.List;

public class ConsultantCommonAdapter extends RecyclerView.Adapter<ConsultantCommonAdapter.ConsultantHolder> {
    public Context context;
    public List<ChatCommonBean.Data> data;
    public LabelAdapter labelAdapter;
    public DeleteOnClickListener deleteOnClickListener;
    public EditOnClickListener editOnClickListener;

    public void setDeleteOnClickListener(DeleteOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    public void setEditOnClickListener(EditOnClickListener editOnClickListener) {
        this.editOnClickListener = editOnClickListener;
    }

    public ConsultantCommonAdapter(Context context, List<ChatCommonBean.Data> data) {
        this.context = context;
        this.data = data;
    }

    //删除
    public void deleteItem(int position) {
        // position must be in 0..size-1 or remove throws. notifyItemRemoved animates the gap, and
        // the range refresh rebinds every later row because their lambdas captured the old
        // positions. For example, removing index 2 from 5 rows leaves 4 and rebinds indices 2 and
        // 3.
        data.remove(position);
        notifyItemRemoved(position);
        // 重新批量刷新数据
        notifyItemRangeChanged(position, data.size()-position);

    }
    @Override
    public ConsultantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_consultant_common, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsultantHolder holder, int position) {
        holder.tv_msg.setText("" + data.get(position).content);

        // Default entries lose the edit button; both states are set because holders are recycled.
        if (data.get(position).is_default) {
            holder.tv_edit.setVisibility(View.GONE);
        } else {
            holder.tv_edit.setVisibility(View.VISIBLE);
        }

        /**
         * 长按删除
         */
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only non-default entries are passed on, together with the bind-time position.
                if (!data.get(position).is_default) {
                    if (deleteOnClickListener != null) {
                        deleteOnClickListener.delete(data.get(position), position);
                    }
                }

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        /**
         * 编辑
         */
        holder.tv_edit.setOnClickListener(view -> {
            // Passes only the entry, not its position.
            if (editOnClickListener != null) {
                editOnClickListener.edit(data.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            return 0;
        }
        return data.size();
    }

    class ConsultantHolder extends RecyclerView.ViewHolder {
        private TextView tv_msg, tv_edit;

        public ConsultantHolder(View itemView) {
            super(itemView);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            tv_edit = itemView.findViewById(R.id.tv_edit);

        }
    }


    /**
     * Called on a long press of a non-default row, with the entry and its bind-time adapter
     * position.
     */
    public interface DeleteOnClickListener {
        void delete(ChatCommonBean.Data data, int position);
    }

    public interface EditOnClickListener {
        void edit(ChatCommonBean.Data data);
    }
}
