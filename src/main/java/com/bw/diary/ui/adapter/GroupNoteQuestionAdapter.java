/*
 * Renders a questionnaire: each row is a choice question with its title, an icon picked by
 * position modulo 3, and a FlowLayout of tappable option labels. Answers live in mapList, keyed by
 * question id. Single-choice questions map to the chosen option id as a String, starting empty,
 * and every other type maps to an ArrayList of chosen ids. A tap on a label writes into mapList
 * directly for single choice, or toggles the option through insert for multiple choice. Then
 * notifyDataSetChanged rebinds all rows, so each FlowLayout is rebuilt and repainted from the map.
 * Callers read the answers with getMap.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;
import com.bw.diary.utils.LogUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupNoteQuestionAdapter extends RecyclerView.Adapter<GroupNoteQuestionAdapter.GroupNoteHoler> {
    public Context context;
    public List<GroupNoteBean.DataDTO.Choices> choices;
    /**
     * Answers per question id; created only when the constructor gets a non-empty list, otherwise
     * it stays null.
     */
    public Map<String, Object> mapList;
    /**
     * isCheckId holds the option index and isCheck the question position of the last tapped label;
     * both start at -1.
     */
    public int isCheckId = -1;
    public int isCheck = -1;
    public CheckOnClickListener checkOnClickListener;
    private GridLayoutManager gridLayoutManager;
    public StringBuilder stringBuilder;
    public List<String> listID = new ArrayList<>();
    public GroupNoteQuestionAdapter(Context context,List<GroupNoteBean.DataDTO.Choices> choices) {
        this.context = context;
      this.choices = choices;
        // Each question's type must be non-null, since equals is called on it. Any type other than
        // single, including multiple, gets an ArrayList. With duplicate question ids, the later
        // question's value replaces the earlier one.
        if(choices != null && choices.size() > 0){
            mapList = new HashMap<>();//初始化map
            for (int i = 0; i < choices.size(); i++) {
                LogUtils.e("cccccc----------------" + choices.get(i).id);
                if(choices.get(i).type.equals("single")){
                    mapList.put(choices.get(i).id, "");
                }else {
                    mapList.put(choices.get(i).id, new ArrayList<String>());
                }
            }

        }
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public interface CheckOnClickListener{
        public void check(String type);
    }
    /**
     * Returns the live answer map, not a copy, so changes made through it affect what the rows
     * show; returns null when no questions were given.
     */
    public Map<String, Object> getMap(){
        if(mapList != null && mapList.size() > 0){
            return mapList;
        }
        return null;
    }
    @NonNull
    @Override
    public GroupNoteHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_note_question,parent, false);
        return new GroupNoteHoler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupNoteHoler holder, @SuppressLint("RecyclerView") final int position) {
          holder.tv_title.setText(""+choices.get(position).title);
            // Position 5 gives 5 % 3 = 2 and the icon_group_note_four icon; the option labels use
            // the same remainder to pick their backgrounds.
            int i = position % 3;
        if(i == 0){
            holder.img_title.setImageResource(R.drawable.icon_group_note_two);
        }else if(i == 1){
            holder.img_title.setImageResource(R.drawable.icon_group_note_three);

        }else if(i == 2){
            holder.img_title.setImageResource(R.drawable.icon_group_note_four);
        }

            // Map keys are unique, so at most one entry matches this question's id. Question types
            // other than single and multiple leave the FlowLayout empty after the views are
            // removed.
            Set<Map.Entry<String, Object>> entrySet = mapList.entrySet();//for循环  entry
            holder.layout_flow.removeAllViews();
//        刚开始不该显示选中
            for (Map.Entry<String, Object> entry : entrySet) {
                    //如果map中的key值多次与最新传过来的id值匹配成功即显示选中 反之
                if(entry.getKey().equals(choices.get(position).id)){
                    LogUtils.e("choice------------------" + choices.get(position).type);
                    //单选
                    if(choices.get(position).type.equals("single")){

                        // The cast holds because the constructor and the single-choice click both
                        // store a String for single-choice questions.
                        String content = (String) entry.getValue();
                        showTagView(holder.layout_flow,choices.get(position).content,choices.get(position).type,position,isCheck,content);
                    }else if(choices.get(position).type.equals("multiple")){

                        LogUtils.e("entry.getValue()------------------------------------" + entry.getValue());
                        // The constructor stored an ArrayList for this question, and insert keeps
                        // updating that same list in place.
                        List<String>content = (List<String>) entry.getValue();
                        LogUtils.e("content---------------"+content);
                        showTagViewDuoXuan(holder.layout_flow,choices.get(position).content,choices.get(position).type,position,isCheck,content);
                    }
                }
            }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, which also keeps binding from reading mapList when the
        // constructor left it null.
        return (choices == null || choices.size() <= 0) ? 0 : choices.size();
    }

    /**
     * Caches the title, icon and FlowLayout of one row; the FlowLayout's children are recreated on
     * every bind.
     */
    class GroupNoteHoler extends RecyclerView.ViewHolder{
        RecyclerView rcy_q;
        TextView tv_title;
        ImageView img_title;

            private FlowLayout layout_flow;
        public GroupNoteHoler(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_title = itemView.findViewById(R.id.img_title);
            layout_flow = itemView.findViewById(R.id.layout_flow);
        }
    }

    /**
     * Clears the FlowLayout and inflates one label per option, highlighting only the option whose
     * id equals content, the stored single-choice answer. A null option list leaves the layout
     * empty. The pos modulo 3 remainder picks one of three highlight and plain backgrounds,
     * matching the title icon rotation.
     */
    private void showTagView(final FlowLayout flowLayout, List<GroupNoteBean.DataDTO.ContentChoices> beanList, String type, int pos, int isCheck_d,String content) {
        LogUtils.e("type----------------------------"+type);
        flowLayout.removeAllViews();

        if (beanList == null){
            return ;
        }

        for (int i = 0; i < beanList.size(); i++) {
            final View view1 = View.inflate(flowLayout.getContext(), R.layout.item_group_label, null);
            RelativeLayout layout_label = view1.findViewById(R.id.layout_label);
            TextView tv_name = view1.findViewById(R.id.tv_name);
            tv_name.setText(beanList.get(i).option);
            tv_name.setCompoundDrawables(null, null, null, null);//清除可能存在的图片
            // Compares option ids with equals, so each option's id must be non-null.
            if(beanList.get(i).id.equals(content)){
                int i1 = pos % 3;
                if(i1 == 0){
                    layout_label.setBackgroundResource(R.drawable.icon_choice_one);
                    tv_name.setTextColor(Color.parseColor("#FFDD75"));
                }else if(i1 == 1){
                    layout_label.setBackgroundResource(R.drawable.icon_choice_two);
                    tv_name.setTextColor(Color.parseColor("#FA9F60"));
                }else if(i1 == 2){
                    layout_label.setBackgroundResource(R.drawable.icon_choice_three);
                    tv_name.setTextColor(Color.parseColor("#8484E9"));
                }
            }else {
                int i1 = pos % 3;
                if(i1 == 0){
                    layout_label.setBackgroundResource(R.drawable.bg_faf6ea_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }else if(i1 == 1){
                    layout_label.setBackgroundResource(R.drawable.bg_fbeee5_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }else if(i1 == 2){
                    layout_label.setBackgroundResource(R.drawable.bg_e8e8f4_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }
            }

            // finalI and pos are captured so the listener knows which option and question it
            // belongs to after the loop has moved on.
            final int finalI = i;
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice replaces the stored answer with this option's id, so a second
                    // tap on the same label keeps it selected rather than clearing it.
                    if(type.equals("single")){
                        isCheckId = finalI;
                        isCheck = pos;
                        mapList.put(choices.get(pos).id, beanList.get(isCheckId).id);
                        // Rebinds every row rather than only this one; the rebind rebuilds the
                        // labels from mapList, which is what moves the highlight.
                        notifyDataSetChanged();

                    }else if(type.equals("multiple")){

                            isCheck = pos;
                            // Toggles this option in the question's list; insert triggers the
                            // refresh itself.
                            GroupNoteQuestionAdapter.this.insert(beanList.get(finalI).id,choices.get(pos).id);

                    }
                }
            });


            flowLayout.addView(view1);
        }
    }
    /**
     * Flag shared across insert calls; insert resets it to false after each toggle in which it was
     * set.
     */
    public boolean same = false;
    /**
     * Toggles id in the answer list stored under itemId: every occurrence is removed if present,
     * otherwise it is appended once. Example: with the list [a, b], tapping b leaves [a], and
     * tapping c then gives [a, c]. If itemId is not a key or its value is not a List, nothing
     * changes and no refresh happens.
     */
    public void insert(String id,String itemId){

        Set<Map.Entry<String, Object>> entrySet = mapList.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            LogUtils.e("key---------------------------------"+key);
            if(key.equals(itemId)){
                //判断类型
                if(entry.getValue() instanceof List){
                    LogUtils.e("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
                    List value = (List<String>) ((List<?>) entry.getValue());
                    for (int i = 0; i < value.size(); i++) {
                        if (value.get(i).equals(id)) {  //遍历  如果有相同的id值
                            value.remove(i); //清除 意味着重复点了
                            i--;    //下标左移一位
                            same = true;    //相同
                        }
                    }
                    if (same){//判断是否 找到 进行下一步
                        same = false;
                    }else{
                        value.add(id);  //没有找到  意味着该标签没有点过  就添加吧
                    }
                    // Putting to a key already in the map only replaces its value, so the
                    // surrounding loop over entrySet can continue; value is the same list object
                    // that was edited.
                    mapList.put(itemId,value);
                    notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Builds the labels for a multiple-choice question, highlighting every option whose id appears
     * in flag, the stored list of chosen ids. A null or empty flag leaves all labels plain, and a
     * null option list leaves the layout empty.
     */
    private void showTagViewDuoXuan(final FlowLayout flowLayout, List<GroupNoteBean.DataDTO.ContentChoices> beanList, String type, int pos,int isCheck_d,List flag) {
        LogUtils.e("showTagViewDuoXuan----------------------------"+type);

        flowLayout.removeAllViews();

        if (beanList == null){
            return ;
        }

        for (int i = 0; i < beanList.size(); i++) {
            final View view1 = View.inflate(flowLayout.getContext(), R.layout.item_group_label, null);
            RelativeLayout layout_label = view1.findViewById(R.id.layout_label);
            TextView tv_name = view1.findViewById(R.id.tv_name);
            tv_name.setText(beanList.get(i).option);
            tv_name.setCompoundDrawables(null, null, null, null);//清除可能存在的图片
            if(flag != null && flag.size() > 0){
                // Each non-matching entry paints the label plain, and a match paints it
                // highlighted and breaks, so the label ends highlighted if any entry matches.
                // Example: with flag [x, y] and option y, j = 0 paints plain, then j = 1
                // highlights and stops.
                for (int j = 0; j < flag.size(); j++) {
                    if(beanList.get(i).id.equals(flag.get(j))){
                        int i1 = pos % 3;
                        if(i1 == 0){
                            layout_label.setBackgroundResource(R.drawable.icon_choice_one);
                            tv_name.setTextColor(Color.parseColor("#FFDD75"));
                            break;
                        }else if(i1 == 1){
                            layout_label.setBackgroundResource(R.drawable.icon_choice_two);
                            tv_name.setTextColor(Color.parseColor("#FA9F60"));
                            break;
                        }else if(i1 == 2){
                            layout_label.setBackgroundResource(R.drawable.icon_choice_three);
                            tv_name.setTextColor(Color.parseColor("#8484E9"));
                            break;
                        }
                    }else {
                        int i1 = pos % 3;
                        if(i1 == 0){
                            layout_label.setBackgroundResource(R.drawable.bg_faf6ea_3);
                            tv_name.setTextColor(Color.parseColor("#333333"));
                        }else if(i1 == 1){
                            layout_label.setBackgroundResource(R.drawable.bg_fbeee5_3);
                            tv_name.setTextColor(Color.parseColor("#333333"));
                        }else if(i1 == 2){
                            layout_label.setBackgroundResource(R.drawable.bg_e8e8f4_3);
                            tv_name.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                }
            }else {
                int i1 = pos % 3;
                if(i1 == 0){
                    layout_label.setBackgroundResource(R.drawable.bg_faf6ea_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }else if(i1 == 1){
                    layout_label.setBackgroundResource(R.drawable.bg_fbeee5_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }else if(i1 == 2){
                    layout_label.setBackgroundResource(R.drawable.bg_e8e8f4_3);
                    tv_name.setTextColor(Color.parseColor("#333333"));
                }
            }

            final int finalI = i;
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type.equals("single")){
                        LogUtils.e("进来了111");
                        mapList.put(choices.get(pos).id, beanList.get(finalI).id);
                        notifyDataSetChanged();

                    }else if(type.equals("multiple")){

                        LogUtils.e("进来了333-------------------------------"+choices.get(pos).id);

                            // Passes the option id and the question id; insert flips the option in
                            // or out of the stored list and calls notifyDataSetChanged, which
                            // rebuilds this FlowLayout.
                            GroupNoteQuestionAdapter.this.insert(beanList.get(finalI).id,choices.get(pos).id);

                    }
                }
            });


            flowLayout.addView(view1);
        }
    }
}
