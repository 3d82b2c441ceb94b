/*
 * Shows mood tags as a list of images where one row at a time is drawn as selected. setData fills
 * the mood keys, the default images and an initial selection by key name. onBindViewHolder uses
 * the static positionSet and the key set checkTYpeNameSet to choose between the MoodUtils image
 * for the key and the plain image. Taps and changeStatus reset both sets to one entry and redraw.
 * Each bind and tap also writes Constants.itemPos and reports it to AppActivity.customViewModel.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.utils.Constants;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.PointEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WirteDiarySelMoodAdapter extends RecyclerView.Adapter<WirteDiarySelMoodAdapter.ViewHolder> {

    private List<String> list;
    /**
     * eventResId is indexed by row position for unselected rows, so it must be at least as long as
     * list.
     */
    private Integer[] eventResId,eventResId1;
    private Context mContext;
    private ArrayList<String> selList;


    /**
     * Static, so all instances of this adapter share the selected positions.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Mood keys that count as selected; it is seeded from selList, so a row is selected by
     * matching its key.
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();
    /**
     * Set on the first tap; from then on binding ignores key matches and only positionSet decides
     * selection.
     */
    private boolean isClick = false;

    private OnItemClickListener mOnItemClickListener;


    public WirteDiarySelMoodAdapter(Context context, OnItemClickListener onItemClickListener){
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The lists and arrays are kept as given, not copied, so changeStatus later rewrites the
     * caller's list in place. This method does not call notifyDataSetChanged, so the caller must
     * refresh the view.
     */
    public void setData(List<String> list, Integer[] eventResId,Integer[] eventResId1, ArrayList<String> selList){
        if (this.list!=null)
            this.list = null;
        if (this.eventResId!=null)
            this.eventResId = null;
        if (this.eventResId1!=null)
            this.eventResId1 = null;
        if (checkTYpeNameSet != null) {
            checkTYpeNameSet.clear();
        }
        if (positionSet != null) {
            positionSet.clear();
        }
        this.list = list;
        this.eventResId = eventResId;
        this.eventResId1 = eventResId1;
        this.selList = selList;
        if (selList!=null&&selList.size()>0){
            for(String r: selList){
                checkTYpeNameSet.add(r);
            }
        }
    }

    public List<String> getData() {
        return list;
    }

    // replaces the last character of every mood key with the level for the given feeling
    public void changeStatus(int feel){
        positionSet.clear();
        checkTYpeNameSet.clear();
        // Needs list set and Constants.itemPos a valid index, or get throws.
        String selectedKey = list.get(Constants.itemPos);
        LogUtils.e("feel------------"+selectedKey);
        String newSelectedKey = "";
        // feel 1 and 2 map to "0", 3 to "1", 4 to "2", 5 to "3". For example, with feel 5 the key
        // "x1" becomes "x3". For any other value the keys keep their endings and newSelectedKey
        // stays empty.
        if(feel == 1||feel == 2){
            newSelectedKey = selectedKey.substring(0,selectedKey.length()-1)+"0";
        }else if(feel == 3){
            newSelectedKey = selectedKey.substring(0,selectedKey.length()-1)+"1";
        }else if(feel == 4){
            newSelectedKey = selectedKey.substring(0,selectedKey.length()-1)+"2";
        }else if(feel == 5){
            newSelectedKey = selectedKey.substring(0,selectedKey.length()-1)+"3";
        }
        if(feel == 1||feel == 2){
            for(int i = 0;i< list.size();i++){
                list.set(i,list.get(i).substring(0,list.get(i).length()-1)+"0");
            }
        }else if(feel == 3){
            for(int i = 0;i< list.size();i++){
                list.set(i,list.get(i).substring(0,list.get(i).length()-1)+"1");
            }
        }else if(feel == 4){
            for(int i = 0;i< list.size();i++){
                list.set(i,list.get(i).substring(0,list.get(i).length()-1)+"2");
            }
        }else if(feel == 5){
            for(int i = 0;i< list.size();i++){
                list.set(i,list.get(i).substring(0,list.get(i).length()-1)+"3");
            }
        }
        // The selected slot is written again with newSelectedKey. For feel 1 to 5 this equals the
        // rewritten key, but for any other feel the slot becomes an empty string.
        list.set(Constants.itemPos,newSelectedKey);
        Log.e("tb","------------------"+ Constants.getEmotion().toString());
        // The rewritten key and its position become the only selection, so the next bind draws
        // that row with its mood image.
        checkTYpeNameSet.add(list.get(Constants.itemPos));
        positionSet.add(Constants.itemPos);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.diary_wirte_selmood_tags_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every bind reports a position to the view model, whether the row is selected or not.
        // Unselected rows report the current Constants.itemPos, so the selected row's position is kept.
        if (positionSet.contains(position) || (checkTYpeNameSet.contains(list.get(position)) && !isClick)) {
            LogUtils.e("onBindViewHolder-------------------------"+list.get(position));
            LogUtils.e("position-------------------------"+position);
            LogUtils.e("list-------------------------"+list.toString());
            GlideUtil.setImage(mContext, holder.labelsIv, MoodUtils.getAdapterResId(list.get(position)));

            if(!isClick){
                // Name-matched rows are copied into positionSet so they stay selected once isClick
                // turns on.
                positionSet.add(position);
            }
            // If several rows match, the last one bound sets itemPos.
            Constants.itemPos = position;
            AppActivity.customViewModel.itemPos(Constants.itemPos);
        }else{
            GlideUtil.setImage(mContext, holder.labelsIv, eventResId[position]);
            AppActivity.customViewModel.itemPos(Constants.itemPos);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                isClick = true;
                // Reads the holder's current position rather than the bound one, because rows may
                // have moved since binding.
                int pos = holder.getLayoutPosition();
                PointEvent.diary_mood(LanguageUtils.newInstance().getMyString(list.get(position)));

                addOrRemove(pos);
                Constants.itemPos = pos;
                AppActivity.customViewModel.itemPos(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter shows no rows, so nothing is bound before setData.
        return list==null?0:list.size();
    }


    /**
     * Both sets are cleared first, so only the tapped row stays selected and the listener is told
     * it was selected.
     */
    private void addOrRemove(int position) {
        positionSet.clear();
        checkTYpeNameSet.clear();
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(list.get(position));
            mOnItemClickListener.OnLabelsItemClick(false,position);

        }else{
            positionSet.add(position);
            checkTYpeNameSet.add(list.get(position));
            mOnItemClickListener.OnLabelsItemClick(true,position);


        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        /**
         * Receives true when the row at position becomes selected.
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
