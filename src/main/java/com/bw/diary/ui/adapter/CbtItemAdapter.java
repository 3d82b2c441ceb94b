/*
 * Builds the CBT question screen from a list of CbtItemBean, where each bean's viewType picks one
 * of four row layouts. These are a guide row with the question title and tips, an explanation row
 * whose hint comes from the question, an input row with up to twenty answer fields, and an add
 * row. Text is looked up through LanguageUtils by the ids stored on the bean's question. Input
 * rows reveal as many fields as the bean's inputNum and report every edit to OnInputListener with
 * the field index, while the add row reports taps to OnItemClickListener. With isBackLook the rows
 * only display saved content: input fields get no watchers and the first field becomes
 * non-focusable.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CbtItemBean;
import com.bw.diary.utils.LanguageUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类描述： CBT页面 引导语 {@link #CBT_ITEM_GUIDE}滴要点滴小标题{@link #CBT_ITEM_EXPLAN}滴输入{@link #CBT_ITEM_INPUT}滴添加输入栏{@link #CBT_ITEM_ADD_INPUT}滴Adapter
 */

public class CbtItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. CbtItemBean.viewType must hold one of these, since onCreateViewHolder
     * returns null for any other value.
     */
    public static final int CBT_ITEM_GUIDE = 1001;
    public static final int CBT_ITEM_EXPLAN = 1002;
    public static final int CBT_ITEM_INPUT = 1003;
    public static final int CBT_ITEM_ADD_INPUT = 1004;

    private Activity context;
    /**
     * Shared with the caller by reference. It must be set through setData before the RecyclerView
     * asks for the item count, because getItemCount reads it without a null check.
     */
    private List<CbtItemBean> mPageDataList;
    private OnItemClickListener mOnItemClickListener;
    private OnInputListener mOnInputListener;
    private LayoutInflater inflater;
    boolean isBackLook;
    public CbtItemAdapter(Activity context, OnItemClickListener mOnItemClickListener, OnInputListener onInputListener, boolean isBackLook) {
        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnInputListener = onInputListener;
        this.isBackLook = isBackLook;
    }

    public void setData(List<CbtItemBean> mList) {
        mPageDataList = mList;
    }

    /**
     * Notifies an insertion at the last index, so the caller appends to the list passed to setData
     * first. When the list grows from 3 to 4 items, position 3 is notified.
     */
    public void setNotifyItemInserted() {
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's layout comes from its bean; the super fallback applies only to an empty list.
        if (mPageDataList.size() > 0) {
            return mPageDataList.get(position).viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives 0.
        return mPageDataList.size() == 0 ? 0 : mPageDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created on the first call and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        switch (viewType) {
            case CBT_ITEM_GUIDE:
                View view = inflater.inflate(R.layout.layout_cbt_item_guide, parent, false);
                return new CbtGuideHolder(view);
            case CBT_ITEM_EXPLAN:
                View pageView = inflater.inflate(R.layout.layout_cbt_item_explam, parent, false);
                return new CbtExplanHolder(pageView);
            case CBT_ITEM_INPUT:
                View finishView = inflater.inflate(R.layout.layout_cbt_item_adapter, parent, false);
                return new CbtInputHolder(finishView);
            case CBT_ITEM_ADD_INPUT:
                View pardonView = inflater.inflate(R.layout.layout_cbt_add_item_adapter, parent, false);
                return new CbtAddHolder(pardonView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder already chose from the same
        // viewType.
        if (holder instanceof CbtGuideHolder) {
            CbtGuideHolder holder_ = (CbtGuideHolder) holder;
            setCbtGuideHolder(holder_, position);
        } else if (holder instanceof CbtExplanHolder) {
            CbtExplanHolder holder_ = (CbtExplanHolder) holder;
            setCbtExplanHolder(holder_, position);
        } else if (holder instanceof CbtInputHolder) {
            CbtInputHolder holder_ = (CbtInputHolder) holder;
            setCbtInputHolder(holder_, position);
        } else if (holder instanceof CbtAddHolder) {
            CbtAddHolder holder_ = (CbtAddHolder) holder;
            setCbtAddHolder(holder_, position);
        }
    }

    private void setCbtGuideHolder(CbtGuideHolder holder, int position) {
        CbtItemBean cbtItemBean = mPageDataList.get(position);
        if (cbtItemBean != null && cbtItemBean.saveDiaryCBTBean != null) {
            // The title key is the question's numeric content id turned into a string. This
            // assumes question is non-null whenever saveDiaryCBTBean is.
            holder.mTvCbtGuideTitle.setText(LanguageUtils.newInstance().getMyString(cbtItemBean.saveDiaryCBTBean.question.questionContentId + ""));
            holder.mTvCbtGuideRightTips1.setText(LanguageUtils.newInstance().getMyString(1000021230+""));

            // Tips2 is set only when cbtAssist has an entry, and then from its first one.
            // Otherwise the view keeps whatever text it had, including text left from a recycled
            // row.
            if (cbtItemBean.saveDiaryCBTBean.question.cbtAssist != null && cbtItemBean.saveDiaryCBTBean.question.cbtAssist.size() > 0) {
                holder.mTvCbtGuideRightTips2.setText(LanguageUtils.newInstance().getMyString(cbtItemBean.saveDiaryCBTBean.question.cbtAssist.get(0)));
            }
            initGif(holder.mIvGif);
        }
    }

    private void setCbtExplanHolder(CbtExplanHolder holder, int position) {
        CbtItemBean cbtItemBean = mPageDataList.get(position);
        if (cbtItemBean != null && cbtItemBean.saveDiaryCBTBean != null) {
            // Only the first cbtExplan entry is used, and as a hint, so it shows only while the
            // text view is empty.
            if (cbtItemBean.saveDiaryCBTBean.question.cbtExplan != null && cbtItemBean.saveDiaryCBTBean.question.cbtExplan.size() > 0) {
                holder.tv_cbt_item_explan.setHint(LanguageUtils.newInstance().getMyString(cbtItemBean.saveDiaryCBTBean.question.cbtExplan.get(0)));
            }
        }
    }

    private void setCbtInputHolder(CbtInputHolder holder, int position) {
        CbtItemBean cbtItemBean = mPageDataList.get(position);
        if(cbtItemBean != null){
            // Only the first field is prefilled from inputContent. On a recycled view, the watcher
            // from the earlier binding is still attached at this point, so this setText also
            // reports the content to OnInputListener as index 0.
            if(!TextUtils.isEmpty(cbtItemBean.inputContent)){
                holder.et_item_answer1.setText(cbtItemBean.inputContent);
                // In back-look mode with saved content, the first field is made non-focusable so
                // it cannot be edited. In back-look mode without content, leftover text from a
                // recycled row is cleared.
                if(isBackLook){
                    holder.et_item_answer1.setFocusable(false);
                    holder.et_item_answer1.setFocusableInTouchMode(false);
                }
            } else if (isBackLook) {
                holder.et_item_answer1.setText("");
            }
        }
        // Back-look stops here, so no watchers are attached and nothing is reported. Past this
        // point the bean must be non-null, since inputNum is read from it.
        if(isBackLook) return;
        int nums = cbtItemBean.inputNum;
        // Fields 0 through inputNum-1 are shown and watched, capped at twenty because indexes
        // above 19 match no case. For example, inputNum 3 shows et_item_answer1 to et_item_answer3
        // with indexes 0, 1 and 2. Fields past inputNum are left untouched here.
        for(int i=0;i < nums;i++){
            switch (i){
                case 0:
                    setEditTextChangedListener(holder.et_item_answer1, i);
                    break;
                case 1:
                    setEditTextChangedListener(holder.et_item_answer2, i);
                    break;
                case 2:
                    setEditTextChangedListener(holder.et_item_answer3, i);
                    break;
                case 3:
                    setEditTextChangedListener(holder.et_item_answer4, i);
                    break;
                case 4:
                    setEditTextChangedListener(holder.et_item_answer5, i);
                    break;
                case 5:
                    setEditTextChangedListener(holder.et_item_answer6, i);
                    break;
                case 6:
                    setEditTextChangedListener(holder.et_item_answer7, i);
                    break;
                case 7:
                    setEditTextChangedListener(holder.et_item_answer8, i);
                    break;
                case 8:
                    setEditTextChangedListener(holder.et_item_answer9, i);
                    break;
                case 9:
                    setEditTextChangedListener(holder.et_item_answer10, i);
                    break;
                case 10:
                    setEditTextChangedListener(holder.et_item_answer11, i);
                    break;
                case 11:
                    setEditTextChangedListener(holder.et_item_answer12, i);
                    break;
                case 12:
                    setEditTextChangedListener(holder.et_item_answer13, i);
                    break;
                case 13:
                    setEditTextChangedListener(holder.et_item_answer14, i);
                    break;
                case 14:
                    setEditTextChangedListener(holder.et_item_answer15, i);
                    break;
                case 15:
                    setEditTextChangedListener(holder.et_item_answer16, i);
                    break;
                case 16:
                    setEditTextChangedListener(holder.et_item_answer17, i);
                    break;
                case 17:
                    setEditTextChangedListener(holder.et_item_answer18, i);
                    break;
                case 18:
                    setEditTextChangedListener(holder.et_item_answer19, i);
                    break;
                case 19:
                    setEditTextChangedListener(holder.et_item_answer20, i);
                    break;
            }
        }
    }

    private void setEditTextChangedListener(EditText editText,final int position){
        // The plain tag holds the field index, while the tag keyed by R.id.et_item_answer1 holds
        // the watcher from the previous binding.
        editText.setTag(position);
        editText.setVisibility(View.VISIBLE);
        Object oldWatcher = editText.getTag(R.id.et_item_answer1);
        // Removing the old watcher keeps exactly one watcher per field. Without it, a recycled
        // field would collect a watcher per binding and report each edit once for every binding it
        // has had.
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing a field sends "" for that index, so the listener can drop its answer.
                if (mOnInputListener == null) return;
                // position is the field index 0–19 captured at binding, not the adapter position
                // of the row.
                mOnInputListener.onInputContent(editable.toString(), position);
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_item_answer1, watcher);
    }

    private void setCbtAddHolder(final CbtAddHolder holder, final int position) {
        holder.iv_item_add_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    // position is read from the holder at click time.
                    int current = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or its position is not yet
                    // computed, so the tap is dropped instead of reporting an invalid index.
                    if (current == RecyclerView.NO_POSITION) return;
                    mOnItemClickListener.OnAddInputClick(true, current);
                }
            }
        });
    }


    private class CbtGuideHolder extends RecyclerView.ViewHolder {
        private TextView mTvCbtGuideTitle;
        private TextView mTvCbtGuideRightTips1;
        private TextView mTvCbtGuideRightTips2;
        private GifImageView mIvGif;


        public CbtGuideHolder(View itemView) {
            super(itemView);
            mTvCbtGuideTitle = (TextView) itemView.findViewById(R.id.tv_cbt_guide_title);
            mTvCbtGuideRightTips1 = (TextView) itemView.findViewById(R.id.tv_cbt_guide_right_tips1);
            mTvCbtGuideRightTips2 = (TextView) itemView.findViewById(R.id.tv_cbt_guide_right_tips2);
            mIvGif = (GifImageView) itemView.findViewById(R.id.iv_cbt_guide_left_head);
        }
    }

    private class CbtExplanHolder extends RecyclerView.ViewHolder {
        TextView tv_cbt_item_explan;
        public CbtExplanHolder(View itemView) {
            super(itemView);
            tv_cbt_item_explan = (TextView) itemView.findViewById(R.id.tv_cbt_item_explan);
        }
    }

    /**
     * Holds the twenty answer fields of one input row; setCbtInputHolder matches them to indexes
     * 0–19 in order.
     */
    private class CbtInputHolder extends RecyclerView.ViewHolder {
        EditText et_item_answer1,et_item_answer2,et_item_answer3,et_item_answer4,et_item_answer5,et_item_answer6,
                et_item_answer7,et_item_answer8,et_item_answer9,et_item_answer10,et_item_answer11,et_item_answer12,
                et_item_answer13,et_item_answer14,et_item_answer15,et_item_answer16,et_item_answer17,et_item_answer18,
                et_item_answer19,et_item_answer20;

        public CbtInputHolder(View itemView) {
            super(itemView);
            et_item_answer1 = (EditText) itemView.findViewById(R.id.et_item_answer1);
            et_item_answer2 = (EditText) itemView.findViewById(R.id.et_item_answer2);
            et_item_answer3 = (EditText) itemView.findViewById(R.id.et_item_answer3);
            et_item_answer4 = (EditText) itemView.findViewById(R.id.et_item_answer4);
            et_item_answer5 = (EditText) itemView.findViewById(R.id.et_item_answer5);
            et_item_answer6 = (EditText) itemView.findViewById(R.id.et_item_answer6);
            et_item_answer7 = (EditText) itemView.findViewById(R.id.et_item_answer7);
            et_item_answer8 = (EditText) itemView.findViewById(R.id.et_item_answer8);
            et_item_answer9 = (EditText) itemView.findViewById(R.id.et_item_answer9);
            et_item_answer10 = (EditText) itemView.findViewById(R.id.et_item_answer10);
            et_item_answer11 = (EditText) itemView.findViewById(R.id.et_item_answer11);
            et_item_answer12 = (EditText) itemView.findViewById(R.id.et_item_answer12);
            et_item_answer13 = (EditText) itemView.findViewById(R.id.et_item_answer13);
            et_item_answer14 = (EditText) itemView.findViewById(R.id.et_item_answer14);
            et_item_answer15 = (EditText) itemView.findViewById(R.id.et_item_answer15);
            et_item_answer16 = (EditText) itemView.findViewById(R.id.et_item_answer16);
            et_item_answer17 = (EditText) itemView.findViewById(R.id.et_item_answer17);
            et_item_answer18 = (EditText) itemView.findViewById(R.id.et_item_answer18);
            et_item_answer19 = (EditText) itemView.findViewById(R.id.et_item_answer19);
            et_item_answer20 = (EditText) itemView.findViewById(R.id.et_item_answer20);
        }
    }

    private class CbtAddHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_add_answer;
        public CbtAddHolder(View itemView) {
            super(itemView);
            iv_item_add_answer = (ImageView) itemView.findViewById(R.id.iv_item_add_answer);
        }
    }

    /**
     * 初始化gif
     * @param mIvGif
     */
    private void initGif(GifImageView mIvGif) {

        // Without an Activity, nothing is set on the view.
        if(context == null) return;

        mIvGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * isChecked is always true from this adapter, and position is the add row's adapter
         * position at tap time.
         */
        void OnAddInputClick(Boolean isChecked, int position);
    }

    /**
     * 输入监听
     */
    public interface OnInputListener{
        /**
         * content is the whole text of the field after each edit. position is the field index, so
         * one input row can report up to twenty distinct positions.
         */
        void onInputContent(String content, int position);
    }


}
