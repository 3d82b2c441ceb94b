/*
 * Shows the answer buttons of a training question as selectable rows, in single-choice or
 * multi-choice mode fixed at construction. Taps change the selection only after setEdit(true).
 * Multi-choice toggles each item's state flag, while single-choice tracks one position in
 * currentPosition and keeps the item flags in step with it. checkSelect reads the flags to tell
 * whether anything is chosen.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainTopicBean;
import com.bw.diary.utils.CommonUtils;

public class TrainTopicChooseAdapter extends AppAdapter<TrainTopicBean.QuestionsBean.UsertrainquestionBean.ButtonsBean> {
    /**
     * Position of the single-choice pick, or -1 when none. In single mode the drawn selection
     * comes from this field, not from the item flags.
     */
    private int currentPosition = -1;
    private final boolean isSingle;
    private boolean mIsEdit;

    public TrainTopicChooseAdapter(Context context, boolean isSingle) {
        super(context);
        this.isSingle = isSingle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Returns true when the list is null or empty, or when at least one item's state is true. It
     * returns false only for a non-empty list with no flag set.
     */
    public boolean checkSelect() {
        if (getData() == null || getData().size() == 0) {
            return true;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only gates later taps; rows already drawn are not rebound.
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;

    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final AppCompatTextView tvTitle;

        private ViewHolder() {
            super(R.layout.item_item_train_topic_choice);
            tvTitle = (AppCompatTextView) findViewById(R.id.tv_title);
        }

        @Override
        public void onBindView(int position) {
            tvTitle.setText(CommonUtils.getStr(getItem(position).title));
            if (isSingle) {
                tvTitle.setSelected(position == currentPosition);
            } else {
                tvTitle.setSelected(getItem(position).state);
            }
            tvTitle.setOnClickListener(v -> {
                if (!mIsEdit) return;

                if (isSingle) {
                    // Example: with row 1 chosen, tapping row 3 sets currentPosition to 3 and
                    // marks item 3 true, then clears item 1 and redraws both. Tapping row 3 again
                    // keeps it selected, because tmp equals currentPosition.
                    int tmp = currentPosition;
                    currentPosition = position;
                    getItem(currentPosition).state = true;
                    notifyItemChanged(currentPosition);
                    if (tmp != -1 && tmp != currentPosition) {
                        getItem(tmp).state = false;
                        notifyItemChanged(tmp);
                    }
                } else {
                    getItem(position).state = !getItem(position).state;
                    notifyItemChanged(position);
                }
            });
        }
    }
}
