/*
 * Renders a list of label strings as selectable chips and tracks which ones are chosen. setData
 * loads the entries and a prior selection. onBindViewHolder resolves each entry's text, colours
 * the leading lines of multi-line text green, and paints selected chips with the green background
 * and leaf icon. Taps go through addOrRemove, which updates the two selection sets, reports the
 * change to OnItemClickListener and redraws every row. In back-look mode taps are ignored, and the
 * selection comes from matching displayed text against the prior selection.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.TextStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * 用来选分类的
 */
public class CbtClassificationLabelsAdapter extends RecyclerView.Adapter<CbtClassificationLabelsAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<String> list;
    /**
     * Static, so every instance of this adapter shares one set of selected positions, and setData
     * on any instance clears it for all of them.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    public int answerType;//多问多答
    public int questionType;
    boolean isBackLook;
    ArrayList<String> lookSelContent;
    boolean isProVersion = true;
    /**
     * Holds the text of selected entries. setData fills it from lookSelContent and addOrRemove
     * adds or removes the raw list entry. onBindViewHolder compares it with the displayed text,
     * and only when isBackLook is true.
     */
    public  Set<String> checkTYpeNameSet = new HashSet<>();
    public CbtClassificationLabelsAdapter(Context context, OnItemClickListener onItemClickListener, boolean isBackLook, ArrayList<String> lookSelContent, int questionType) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        this.isBackLook = isBackLook;
        this.lookSelContent = lookSelContent;
        this.questionType = questionType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    /**
     * Empties the previously stored list object in place and clears both selection sets. It then
     * rebuilds the name set from lookSelContent: numeric entries are stored as the string
     * getMyString returns for them, and other entries are stored as they are. A null or empty
     * lookSelContent leaves the set empty. isProVersion keeps its current value, true by default,
     * and no notify call is made here.
     */
    public void setData(List<String> list, ArrayList<String> lookSelContent) {
        if (this.list != null) this.list.clear();
        if (positionSet != null) positionSet.clear();
        if (checkTYpeNameSet != null) checkTYpeNameSet.clear();
        if (lookSelContent != null) {
            if (lookSelContent.size() > 0) {
                for (String s : lookSelContent) {
                    if (TextStringUtils.isNumeric(s)) {
                        checkTYpeNameSet.add(LanguageUtils.newInstance().getMyString(s));
                        Timber.i("choose_sel 1  " +s);
                    } else {
                        checkTYpeNameSet.add(s);
                        Timber.i("choose_sel 1  " +s);
                    }
                }
            }
        }

        this.list = list;
    }

    /**
     * Same as the two-argument overload, and also stores isProVersion, which decides whether
     * onBindViewHolder passes each entry through getMyString or shows it unchanged.
     */
    public void setData(List<String> list, ArrayList<String> lookSelContent, boolean isProVersion) {
        if (this.list != null) this.list.clear();
        if (positionSet != null) positionSet.clear();
        if (checkTYpeNameSet != null) checkTYpeNameSet.clear();
        if (lookSelContent != null) {
            if (lookSelContent.size() > 0) {
                for (String s : lookSelContent) {
                    if (TextStringUtils.isNumeric(s)) {
                        checkTYpeNameSet.add(LanguageUtils.newInstance().getMyString(s));
                        Timber.i("choose_sel 1  " +s);
                    } else {
                        checkTYpeNameSet.add(s);
                        Timber.i("choose_sel 1  " +s);
                    }
                }
            }
        }

        this.list = list;
        this.isProVersion = isProVersion;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_cbt_classificationcabels_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String itemData = "";
        if (isProVersion) {
            itemData = LanguageUtils.newInstance().getMyString(list.get(position));
        } else {
            itemData = list.get(position);
        }


        // For multi-line text, everything before the last line break is coloured green. For
        // "Title\nBody", lastIndexOf gives 5, so characters 0–4 are spanned and "Body" keeps the
        // default colour. Text without a break is centred instead.
        if (!TextUtils.isEmpty(itemData) && itemData.contains("\n")) {
            int end = itemData.lastIndexOf("\n");
            SpannableString spannableString = new SpannableString(itemData);
            spannableString.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_green)), 0, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.labelsTv.setText(spannableString);
            holder.labelsTv.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            holder.labelsTv.setText(itemData);
            holder.labelsTv.setGravity(Gravity.CENTER);
        }

        Timber.i("choose_position " + position);
        Timber.i("choose_position " +itemData
        );
        // A row is drawn selected when its position was tapped, or, in back-look mode, when its
        // displayed text matches an entry of checkTYpeNameSet.
        if(positionSet.contains(position) || (checkTYpeNameSet.contains(itemData) && isBackLook) ) {
            holder.labelsRl.setBackgroundResource(R.drawable.cbt_content_rect_bg_green);
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.white));
            // Replaces the spannable with plain text, so the green span is dropped while the
            // gravity chosen above stays.
            if (questionType == 2) {//此为情绪选项，选中时不换行
                holder.labelsTv.setText(itemData);
            }
            holder.leaf.setVisibility(View.VISIBLE);
        } else {
            holder.leaf.setVisibility(View.GONE);
            holder.labelsRl.setBackgroundResource(R.drawable.cbt_content_rect_bg_green_light);
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.common_black));
        }

        // The click handler is attached only when a listener was given. The position is read from
        // the holder at click time rather than taken from the bound value.
        if (null != mOnItemClickListener) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBackLook) {
                        return;
                    }
                    int pos = holder.getLayoutPosition();
                    addOrRemove(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so rows are not bound before setData has run.
        return list == null ? 0 : list.size();
    }

    /**
     * 添加与移除
     *
     * @param position
     */
    private void addOrRemove(int position) {
        // answerType 1 makes the choice single: both sets are emptied first, so the branch below
        // always adds. Tapping chip 3 while chip 1 is selected leaves only {3}. Tapping an already
        // selected chip keeps it selected and reports true.
        if (answerType == 1) {
            positionSet.clear();
            checkTYpeNameSet.clear();
        }
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(list.get(position));
            mOnItemClickListener.OnLabelsItemClick(false, position);
        } else {
            positionSet.add(position);
            checkTYpeNameSet.add(list.get(position));
            mOnItemClickListener.OnLabelsItemClick(true, position);
        }
        // Redraws every row because, in single-choice mode, a previously selected row also
        // changes.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelsTv;
        ImageView flower;
        ImageView leaf;
        RelativeLayout labelsRl;

        public ViewHolder(View itemView) {
            super(itemView);
            labelsTv = (TextView) itemView.findViewById(R.id.tv_labels);
            labelsRl = (RelativeLayout) itemView.findViewById(R.id.rl_labels);
            flower = (ImageView) itemView.findViewById(R.id.iv_flower);
            leaf = (ImageView) itemView.findViewById(R.id.iv_leaf);
        }
    }

    public interface OnItemClickListener {
        /**
         * isChecked is true when the position was added to the selection and false when it was
         * removed.
         */
        void OnLabelsItemClick(Boolean isChecked, int position);
    }
}
