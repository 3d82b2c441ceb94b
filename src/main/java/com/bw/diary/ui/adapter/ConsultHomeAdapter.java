/*
 * Binds a list of consultant profiles into rows of the item_consult layout, showing each name,
 * profile text and avatar, and opening a letter-writing dialog for that consultant when the mood
 * text is tapped. Items reach each row through getItem in onBindView. The adapter also keeps one
 * selected index, which setCurrentPosition changes by asking both affected rows to rebind.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.ConsultBean;
import com.bw.diary.ui.dialog.EmailWriteLettersDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

public class ConsultHomeAdapter extends AppAdapter<ConsultBean.ConsultantProfilesBean> {
    /**
     * Index of the row last passed to setCurrentPosition; it starts at 0, so the first real change
     * also refreshes row 0.
     */
    private int currentPosition = 0;

    public ConsultHomeAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * The new and the previous index are both notified so each row rebinds, and a call with the
     * stored index does nothing. Example: stored 2, call with 5, rows 5 and 2 are refreshed and 5
     * is stored.
     */
    public void setCurrentPosition(int position) {
        int oldPosition = currentPosition;
        if (oldPosition != position) {
            currentPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(oldPosition);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Each holder inflates its own layout and looks up its four views once, so binding only sets
     * their values.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView mTvName;
        private TextView mTvProfile;
        private AppCompatTextView mTvMood;
        private CircleImageView mHeardTv;

        private ViewHolder() {
            super(R.layout.item_consult);
            mTvName = findViewById(R.id.tv_name);
            mTvProfile = findViewById(R.id.tv_profile);
            mTvMood = findViewById(R.id.tv_mood);
            mHeardTv = findViewById(R.id.head_iv);
        }

        @Override
        public void onBindView(int position) {
            ConsultBean.ConsultantProfilesBean consultBean = getItem(position);
            mTvName.setText(consultBean.getName());
            mTvProfile.setText(consultBean.getProfile());
            // The avatar is loaded only when non-empty. Otherwise the layout's default image is
            // shown, so a recycled holder drops the avatar it showed before.
            if (!TextUtils.isEmpty(consultBean.getAvatar())) {
                GlideUtil.setImage(getContext(), mHeardTv, consultBean.getAvatar());
            } else {
                GlideUtil.setImage(getContext(), mHeardTv, R.drawable.ph_image);
            }
            // The listener is replaced on every bind, so a recycled row opens the dialog for the
            // consultant it currently shows, captured from this binding.
            mTvMood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity; any other context
                    // throws when the mood text is clicked.
                    new EmailWriteLettersDialog.Builder((Activity) getContext(), consultBean)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
            });

        }
    }


}
