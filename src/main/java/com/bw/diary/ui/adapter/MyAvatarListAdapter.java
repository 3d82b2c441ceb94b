/*
 * Shows avatar options with a check marker, holding the selection in two sets: positionSet of row
 * indices and checkTYpeNameSet of avatar values. setData resets both and seeds the name set from a
 * preselected list, and until the first tap, binding copies any row whose avatar is in that name
 * set into positionSet. After a tap isClick stays true, so only positionSet decides highlighting,
 * and addOrRemove narrows the selection to the tapped row and notifies the OnItemClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserAvatarListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MyAvatarListAdapter extends RecyclerView.Adapter<MyAvatarListAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter and keeps its contents until
     * setData or a tap clears it.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    private Context mContext;
    ArrayList<UserAvatarListBean.AvatarListDTO> avatarList;

    private ArrayList<String> selList;
    /**
     * Becomes true at the first handled tap and is not reset by setData, so name-based
     * preselection stops applying from then on.
     */
    private boolean isClick = false;

    public Set<String> checkTYpeNameSet = new HashSet<>();

    public MyAvatarListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * No redraw is triggered here, so the list shows the new data only after the caller notifies
     * the adapter.
     */
    public void setData(ArrayList<UserAvatarListBean.AvatarListDTO> avatarList, ArrayList<String> selList) {
        if (checkTYpeNameSet != null) {
            checkTYpeNameSet.clear();
        }
        if (positionSet != null) {
            positionSet.clear();
        }
        this.avatarList = avatarList;
        this.selList = selList;
        // Each preselected avatar value is copied into the set, and duplicates collapse into one
        // entry.
        if (selList != null && selList.size() > 0) {
            for (String name : selList) {
                checkTYpeNameSet.add(name);

            }
        }
    }

    public ArrayList<UserAvatarListBean.AvatarListDTO> getData() {
        return avatarList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(mContext).inflate(R.layout.mine_avatar_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserAvatarListBean.AvatarListDTO bean = avatarList.get(position);
        // && binds tighter than ||, so a row is highlighted when its index is in positionSet, or
        // when its avatar is preselected and no tap has happened yet; for example, if selList
        // holds the avatar at row 2, row 2 highlights before any tap and 2 is added to
        // positionSet.
        if (positionSet.contains(position) || checkTYpeNameSet.contains(bean.avatar) && !isClick) {
            holder.labelsSelIv.setVisibility(View.VISIBLE);
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.common_green));
            // Indices are only recorded before the first tap, so later rebinds cannot re-add a row
            // the tap did not choose.
            if (!isClick) {
                positionSet.add(position);
            }
        } else {
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.common_black));
            holder.labelsSelIv.setVisibility(View.GONE);
        }
        GlideUtil.setImage(mContext, holder.labelsIv, bean.avatar);
        holder.labelsTv.setText(bean.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored entirely and isClick remains false.
                if (mOnItemClickListener == null) {
                    return;
                }
                isClick = true;
                int layoutPosition = holder.getLayoutPosition();
                addOrRemove(layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return avatarList == null ? 0 : avatarList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelsTv;
        ImageView labelsIv;
        FrameLayout labelsRl;
        ImageView labelsSelIv;

        public ViewHolder(View itemView) {
            super(itemView);
            labelsTv = (TextView) itemView.findViewById(R.id.tv_event_tags);
            labelsIv = (ImageView) itemView.findViewById(R.id.iv_event_tags);
            labelsRl = (FrameLayout) itemView.findViewById(R.id.rl_event_tags);
            labelsSelIv = (ImageView) itemView.findViewById(R.id.iv_event_tags_sel);
        }
    }

    /**
     * Both sets are emptied first, so the tapped row becomes the only selection: the add branch
     * runs, the row's avatar value is stored, and the listener receives true with that position
     * before the full redraw.
     */
    private void addOrRemove(int position) {
        positionSet.clear();
        checkTYpeNameSet.clear();
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(avatarList.get(position).avatar);
            mOnItemClickListener.OnLabelsItemClick(false, position);
        } else {
            positionSet.add(position);
            checkTYpeNameSet.add(avatarList.get(position).avatar);
            mOnItemClickListener.OnLabelsItemClick(true, position);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void OnLabelsItemClick(Boolean isSelected, int position);
    }
}
