/*
 * Renders one row per training program: the title and a status icon chosen from the program's
 * per-user record, with locked programs greyed out. Holders are reused across positions, so each
 * bind overwrites every view it touches.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.TrainPlanBean;
import com.bw.diary.utils.CommonUtils;

public class TrainPlanItemAdapter extends AppAdapter<TrainPlanBean.TrainProgramsBean.TrainprogramBean> {
    public TrainPlanItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holder for one program row; both views are looked up once from the inflated layout and
     * reused on every bind.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final AppCompatTextView tvTitle;
        private final AppCompatImageView ivState;

        private ViewHolder() {
            super(R.layout.item_item_train_plan);
            tvTitle = (AppCompatTextView) findViewById(R.id.tv_title);
            ivState = (AppCompatImageView) findViewById(R.id.iv_state);

        }

        @Override
        public void onBindView(int position) {
            TrainPlanBean.TrainProgramsBean.TrainprogramBean item = getItem(position);
            tvTitle.setText(CommonUtils.getStr(item.title));
            // Reset to the dark colour on each bind so that a recycled row that was grey for a
            // locked program does not stay grey.
            tvTitle.setTextColor(Color.parseColor("#1A1A1A"));

            TrainPlanBean.TrainProgramsBean.TrainprogramBean.UsertrainprogramBean data = item.usertrainprogram;
            // A missing per-user record counts as locked, the same as an explicit lock.
            if (data == null || !data.userUnlock) {

                ivState.setImageResource(R.drawable.icon_train_lock);
                tvTitle.setTextColor(Color.parseColor("#9D9D9D"));
            } else {
                if (data.userComplete) {
                    ivState.setImageResource(R.drawable.icon_train_medal);
                } else {
                    // A transparent drawable is set rather than leaving the icon untouched, so a
                    // lock or medal from the holder's previous position is cleared.
                    ivState.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            }

        }
    }
}
