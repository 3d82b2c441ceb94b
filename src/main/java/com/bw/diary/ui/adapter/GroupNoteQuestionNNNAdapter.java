/*
 * Shows question rows from GroupNoteBean.DataDTO.Choices, each with a title, a cycling icon and
 * tappable option labels, and records which options were picked. Answers live in mapList, keyed by
 * choice id, with a comma-joined string of selected option ids as the value. The constructor seeds
 * an empty answer for each id. A label tap changes mapList, directly for single rows or through
 * insert for multiple rows. notifyDataSetChanged then rebinds all rows, so showTagView repaints
 * the highlights from the map. getMap hands the answers to the caller.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupNoteBean;
import com.bw.diary.utils.LogUtils;
import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupNoteQuestionNNNAdapter extends RecyclerView.Adapter<GroupNoteQuestionNNNAdapter.GroupNoteHoler> {
    /**
     * Index within its row of the option last tapped in a single-choice row; isCheck holds that
     * row's position and is also set on multiple-choice taps.
     */
    public int    isCheckId = -1;
    public int    isCheck   = -1;
    /**
     * Flag used by insert to note that the tapped id was already selected; insert sets it back to
     * false before returning.
     */
    public boolean        same;
    public List<String>   listID;
    public StringBuilder  stringBuilder;
    public CheckOnClickListener checkOnClickListener;
    private GridLayoutManager gridLayoutManager;
    public Context    context;
    public List<GroupNoteBean.DataDTO.Choices> choices;
    /**
     * Choice id mapped to its answer; values written by this class are option ids joined by
     * commas. Stays null when the constructor gets a null or empty list.
     */
    public Map<String, Object> mapList;

    public GroupNoteQuestionNNNAdapter(Context context, List<GroupNoteBean.DataDTO.Choices> choices) {
        same = false;
        this.context = context;
        this.choices = choices;
        // Two choices with the same id collapse into one key, so their rows would share one
        // answer.
        if (choices != null && choices.size() > 0) {
            mapList = new HashMap<>();
            for (int i = 0; i < choices.size(); i++) {
                LogUtils.e("cccccc----------------" + choices.get(i).id);
                mapList.put(choices.get(i).id, "");
            }
        }
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    /**
     * Returns null instead of an empty map, so callers must check for null before reading answers.
     */
    public Map<String, Object> getMap() {
        if (mapList != null && mapList.size() > 0) {
            return mapList;
        } else {
            return null;
        }

    }

    @Override
    public GroupNoteHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_group_note_question, parent, false);
        return new GroupNoteHoler(view);
    }

    @Override
    public void onBindViewHolder(GroupNoteHoler holder, final int position) {
        holder.tv_title.setText("" + choices.get(position).title);

        if (position % 3 == 0) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_two);
        } else if (position % 3 == 1) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_three);
        } else if (position % 3 == 2) {
            holder.img_title.setImageResource(R.drawable.icon_group_note_four);
        }

        // Passes the row's type so a tap in showTagView either replaces or toggles the selection.
        showTagView(holder.layout_flow, choices.get(position).content, choices.get(position).type, position, isCheck);
    }

    @Override
    public int getItemCount() {
        return choices == null || choices.size() <= 0 ? 0 : choices.size();
    }


    class GroupNoteHoler extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_title;
        RecyclerView rcy_q;
        private FlowLayout layout_flow;

        public GroupNoteHoler(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_title = itemView.findViewById(R.id.img_title);
            layout_flow = itemView.findViewById(R.id.layout_flow);

        }
    }

    public interface CheckOnClickListener {
        public void check(String content);
    }

    /**
     * pos is the row position. It picks the style band, and through choices.get(pos).id it picks
     * the map key whose answer decides which labels are highlighted.
     */
    private void showTagView(FlowLayout flowLayout, final List<GroupNoteBean.DataDTO.ContentChoices> beanList, final String type, final int pos, final int position) {
        LogUtils.e("type----------------------------" + type);
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }


        for (int i = 0; i < beanList.size(); i++) {
            View view = View.inflate(flowLayout.getContext(), R.layout.item_group_label,
                    null);
            RelativeLayout layout_label = view.findViewById(R.id.layout_label);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(beanList.get(i).option);
            tv_name.setCompoundDrawables(null, null, null, null);


            if (pos % 3 == 0) {
                layout_label.setBackgroundResource(R.drawable.bg_faf6ea_3);
                tv_name.setTextColor(Color.parseColor("#333333"));
            } else if (pos % 3 == 1) {
                layout_label.setBackgroundResource(R.drawable.bg_fbeee5_3);
                tv_name.setTextColor(Color.parseColor("#333333"));
            } else if (pos % 3 == 2) {
                layout_label.setBackgroundResource(R.drawable.bg_e8e8f4_3);
                tv_name.setTextColor(Color.parseColor("#333333"));
            }


            if (mapList != null && mapList.size() > 0) {
                // Each label scans every map entry, but only the entry whose key equals this row's
                // choice id changes the label's style.
                Set set = mapList.entrySet();
                for (Iterator it = set.iterator(); it.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) it.next();

                    if (entry.getValue() instanceof String) {
                        String choice = (String) entry.getKey();
                        String content = (String) entry.getValue();
                        LogUtils.e("position-------" + choice);
                        LogUtils.e("content-------" + content);
                        LogUtils.e("choices.get(pos).id-------" + choices.get(pos).id);
                        // A label is selected when its id appears in the comma-split answer. With
                        // answer a,c and label id c, the split gives [a, c], which contains c.
                        if (choice.equals(choices.get(pos).id) && !TextUtils.isEmpty(content)
                                && Arrays.asList(content.split(",")).contains(beanList.get(i).id)) {
                            if (pos % 3 == 0) {
                                layout_label.setBackgroundResource(R.drawable.icon_choice_one);
                                tv_name.setTextColor(Color.parseColor("#FFDD75"));
                            } else if (pos % 3 == 1) {
                                layout_label.setBackgroundResource(R.drawable.icon_choice_two);
                                tv_name.setTextColor(Color.parseColor("#FA9F60"));
                            } else if (pos % 3 == 2) {
                                layout_label.setBackgroundResource(R.drawable.icon_choice_three);
                                tv_name.setTextColor(Color.parseColor("#8484E9"));
                            }
                        } else if (choice.equals(choices.get(pos).id)) {
                            if (pos % 3 == 0) {
                                layout_label.setBackgroundResource(R.drawable.bg_faf6ea_3);
                                tv_name.setTextColor(Color.parseColor("#333333"));
                            } else if (pos % 3 == 1) {
                                layout_label.setBackgroundResource(R.drawable.bg_fbeee5_3);
                                tv_name.setTextColor(Color.parseColor("#333333"));
                            } else if (pos % 3 == 2) {
                                layout_label.setBackgroundResource(R.drawable.bg_e8e8f4_3);
                                tv_name.setTextColor(Color.parseColor("#333333"));
                            }
                        }

                    } else if (entry.getValue() instanceof List) {
                        String choice = (String) entry.getKey();
                        List<String> list = (List<String>) entry.getValue();
                        LogUtils.e("333choice-------" + choice);
                        LogUtils.e("333content-------" + list);
                    }
                }
            }

            // Calling equals on type means each row needs a non-null type.
            if (type.equals("single")) {

            } else if (type.equals("multiple")) {

            }


            // Copied into a final local because the anonymous click listener cannot capture the
            // changing loop index.
            final int finalI = i;

            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (type.equals("single")) {
                        isCheckId = finalI;
                        isCheck = pos;
                        // A single-choice tap overwrites the answer with this option's id alone,
                        // dropping any earlier pick; the full rebind then repaints every row.
                        mapList.put(choices.get(pos).id, (beanList.get(finalI).id));
                        notifyDataSetChanged();
                    } else if (type.equals("multiple")) {

                        isCheck = pos;
                        // A multiple-choice tap toggles this option's id in the row's answer, and
                        // insert triggers the rebind.
                        insert(beanList.get(finalI).id, choices.get(pos).id);

                    }

                }
            });
            flowLayout.addView(view);

        }
    }

    /*插入*/
    public void insert(String id, String position) {
        // Toggles id within the answer stored under the key position, which callers fill with a
        // choice id, not a row index. A saved value of 3,5 with id 5 becomes 3, and with id 7
        // becomes 3,5,7.
        Object saved = mapList.get(position);
        // A missing, empty or non-string saved value starts from an empty list, so a List value
        // gets replaced by a string on write-back. The split result is copied into an ArrayList
        // because Arrays.asList returns a fixed-size list that cannot remove.
        listID = saved instanceof String && !TextUtils.isEmpty((String) saved)
                ? new ArrayList<String>(Arrays.asList(((String) saved).split(",")))
                : new ArrayList<String>();
        if (listID == null) {
            listID = new ArrayList<>();
            listID.add(id);
        } else {
            if (listID.size() == 0) {
                listID.add(id);
            } else {

                // Removes every copy of id; after a removal, j-- rechecks the index that the next
                // element shifted into.
                for (int j = 0; j < listID.size(); j++) {
                    if (listID.get(j).equals(id)) {
                        listID.remove(j);
                        j--;
                        same = true;
                    }
                }

                // An id is appended only when it was not already present, so a second tap on the
                // same label deselects it.
                if (!same) {
                    /*新的id*/
                    listID.add(id);

                } else {
                    same = false;
                }

            }
        }


        stringBuilder = new StringBuilder();

        LogUtils.e("listID------------" + listID.toString());
        // Joins the ids with commas and no trailing comma. An emptied list stores an empty string,
        // which TextUtils.isEmpty in showTagView reads as no selection.
        for (int i = 0; i < listID.size(); i++) {
            if (listID.size() - 1 == i) {
                stringBuilder.append(listID.get(i));
            } else {
                stringBuilder.append(listID.get(i) + ",");
            }
        }
        mapList.put(position, stringBuilder.toString());
        // Rebinds every row so the toggled label's highlight changes at once.
        notifyDataSetChanged();
    }

}
