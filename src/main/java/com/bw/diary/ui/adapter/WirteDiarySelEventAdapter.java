/*
 * Shows event tags, each with an icon and a localized label, and lets the user select up to three
 * of them. setData loads the labels, icon ids and already chosen names, and seeds the two
 * selection sets. onBindViewHolder draws each check mark from those sets. A row click goes through
 * addOrRemove, which updates both sets, tells the listener and rebinds every row. positionSet is
 * static, so all instances of this adapter share it, and each setData call clears it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WirteDiarySelEventAdapter extends RecyclerView.Adapter<WirteDiarySelEventAdapter.ViewHolder> {

    private String[] list;
    private Integer[] eventResId;
    private Integer[] eventSelResId;
    private Context mContext;
    private ArrayList<String> selList;


    /**
     * Holds the indexes of selected rows. Because it is static, a setData call on any instance
     * also wipes the selection of every other instance.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Holds the names of the selected tags. The limit of three is checked against this set's size,
     * not against positionSet.
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();
    /**
     * Stays false until the first click. While it is false, binding also marks any row whose name
     * is in checkTYpeNameSet and records that row's position. After a click, only positionSet
     * decides what is shown.
     */
    private boolean isClick = false;

    private OnItemClickListener mOnItemClickListener;


    public WirteDiarySelEventAdapter(Context context, OnItemClickListener onItemClickListener){
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Maps the chosen names to row indexes by matching them against list. For example, list
     * {"a","b","c"} with selList ["c"] gives positionSet {2}. This method does not notify the
     * adapter itself.
     */
    public void setData(String[] list, Integer[] eventResId, Integer[] eventSelResId, ArrayList<String> selList){
        if (this.list!=null)
            this.list = null;
        if (this.eventResId!=null)
            this.eventResId = null;
        if (checkTYpeNameSet != null) {
            checkTYpeNameSet.clear();
        }
        if (positionSet != null) {
            positionSet.clear();
        }
        this.list = list;
        this.eventResId = eventResId;
        this.eventSelResId = eventSelResId;
        this.selList = selList;
        if (selList!=null&&selList.size()>0){
            for(String r: selList){
                checkTYpeNameSet.add(r);
            }
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    if (checkTYpeNameSet.contains(list[i])) {
                        positionSet.add(i);
                    }
                }
            }
        }
    }

    public String[] getData() {
        return list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.diary_wirte_selevent_tags_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // eventResId is indexed by the same position as list, so it must be at least as long as
        // list.
        holder.labelsIv.setBackgroundResource(eventResId[position]);
        if (positionSet.contains(position) || (checkTYpeNameSet.contains(list[position]) && !isClick)) {
            holder.labelsSelIv.setVisibility(View.VISIBLE);
            if(!isClick){
                positionSet.add(position);
            }
        }else{
            holder.labelsSelIv.setVisibility(View.GONE);
        }
        // The list entry is a key that LanguageUtils resolves to the displayed text.
        holder.labelsTv.setText(LanguageUtils.newInstance().getMyString(list[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, clicks do nothing at all, not even a local toggle.
                if (mOnItemClickListener == null) {
                    return;
                }
                isClick = true;
                // Uses the holder's current layout position instead of the position captured at
                // bind time.
                int pos = holder.getLayoutPosition();
                addOrRemove(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.length;
    }


    /**
     * Toggles one row. Removing always succeeds and reports false. Adding reports true, unless
     * three names are already selected.
     */
    private void addOrRemove(int position) {
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(list[position]);
            mOnItemClickListener.OnLabelsItemClick(false,position);

        }else{
            // at most three events can be selected
            if (checkTYpeNameSet.size()==3){
                // At the limit the method returns here, so the sets, the listener and the views
                // all stay as they were.
                ToastUtils.show(mContext.getResources().getString(R.string.diary_wirte_event_sel_tips));
                return;
            }
            // The analytics event fires only when a tag is added, using its localized name.
            PointEvent.diary_shijian(LanguageUtils.newInstance().getMyString(list[position]));

            positionSet.add(position);
            checkTYpeNameSet.add(list[position]);
            mOnItemClickListener.OnLabelsItemClick(true,position);


        }
        // Rebinds every row so each check mark matches the updated sets.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * The flag is true when the row was added to the selection and false when it was removed.
         */
        void OnLabelsItemClick(Boolean isTureOrFlase, int position);
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView labelsTv;
        ImageView labelsIv,labelsSelIv;
        RelativeLayout labelsRl;

        public ViewHolder(View itemView) {
            super(itemView);
            labelsTv = (TextView) itemView.findViewById(R.id.tv_event_tags);
            labelsIv = (ImageView) itemView.findViewById(R.id.iv_event_tags);
            labelsRl = (RelativeLayout) itemView.findViewById(R.id.rl_event_tags);
            labelsSelIv = (ImageView) itemView.findViewById(R.id.iv_event_tags_sel);
        }
    }
}
