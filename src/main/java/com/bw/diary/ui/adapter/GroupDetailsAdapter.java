/*
 * Lists group member names as numbered rows, starting at 01, and cycles through five background
 * drawables by position. setNewData copies the given names into the adapter's own list, replacing
 * the earlier ones.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

/**群名单适配器
 */
public class GroupDetailsAdapter extends RecyclerView.Adapter<GroupDetailsAdapter.ViewHolder> {
    private List<String> mData = new ArrayList<>();

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private POSClickListener mPOSClickListener;

    public interface POSClickListener {
        void Pos(String mobile);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_details, parent, false);
        return new ViewHolder(view);
    }
    private boolean isPl=false;
    /**
     * Clears and then copies, so the caller's list is never held; the argument must not be null,
     * since addAll is called on it.
     */
    public void setNewData(List<String> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String item = mData.get(position);
        // 序号补足两位后拼接名称
        holder.name.setText((position + 1 > 9 ? (position + 1) + "" : ("0" + (position + 1))) +item);
        int x = 0;
        // Five colors repeat by position; for example, position 7 gives 7 % 5 = 2, the faf6ea
        // background. Positions are never negative, so x is always 0 to 4. Every row therefore
        // gets exactly one background, which also resets recycled rows.
        x = position % 5;
        if (x == 0) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_e8e8f4);
        }
        if (x == 1) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_d5f0ea);
        }
        if (x == 2) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_faf6ea);
        }
        if (x == 3) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_fbeee5);
        }
        if (x == 4) {
            holder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_fbdfdb);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        /**名称**/
        private TextView name;
        private LinearLayout bg_llyt;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            bg_llyt = itemView.findViewById(R.id.bg_llyt);
        }
    }
}
