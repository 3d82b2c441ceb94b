/*
 * Feeds a looping list of recent group dialogs, each row showing an avatar and a line of text.
 * getItemCount reports Integer.MAX_VALUE and binding wraps the position with modulo, so the same
 * few dialogs repeat as the list scrolls. The list given to the constructor is kept by reference.
 * An OnItemClickListener can be stored, but binding never attaches it to a row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.ViewHolder> {
    private Context context;
    private List<LatestGroupBean.DataDTO.DialogsDTO> listBeans;
    private OnItemClickListener onItemClickListener;

    public AutoPollAdapter(Context context, List<LatestGroupBean.DataDTO.DialogsDTO> list) {
        this.context = context;
        this.listBeans = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_poll, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position wraps onto the real list: with 3 dialogs, positions 0, 3 and 6 all show the
        // first one. The list must not be empty, because modulo by a size of 0 throws
        // ArithmeticException.
        final LatestGroupBean.DataDTO.DialogsDTO item = listBeans.get(position % listBeans.size());
        // Every row is disabled, so the item views are not enabled for touch.
        holder.itemView.setEnabled(false);
        // A null or empty avatar is turned into "" before the call, and mine_detaful_head is
        // supplied as the drawable argument.
        GlideUtil.setImage(holder.iv_mine_image, TextUtils.isEmpty(item.getAvatar()) ? "" :item.getAvatar(), R.drawable.mine_detaful_head);
        holder.text.setText(item.getText());

    }

    @Override
    public int getItemCount() {
        // effectively endless so the list can scroll in a loop
        return Integer.MAX_VALUE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_mine_image;
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_mine_image =  itemView.findViewById(R.id.iv_mine_image);
            text =  itemView.findViewById(R.id.text);
        }
    }
}
