/*
 * Shows a cancelable badge detail dialog built from one UserMedalListBean.DataBean. It displays
 * the icon, the name, a sentence ending in the goal and its unit, and a progress bar with a
 * current/goal counter. The constructor binds the views before loadData fills them from the bean,
 * and the close area dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;
import com.bw.diary.utils.GlideUtil;

/**
 * 获取徽章
 */
public final class MedalDetailsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;

        /**
         * Must be non-null, because loadData reads it during the constructor.
         */
        private UserMedalListBean.DataBean dataBean;
        public Builder(Context context, UserMedalListBean.DataBean dataBean) {
            super(context);
            mContext = context;
            this.dataBean = dataBean;
            setContentView(R.layout.medal_details_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadData() {
            GlideUtil.loadImg(getContext(), dataBean.getIcon(), 10, bgm);
            name.setText(dataBean.getName());
            // The sentence is built by appending the bean's text, then the styled goal value, then
            // the goal unit; for a goal of 30 the middle part reads "  30  ", padded with two
            // spaces on each side.
            text.append(dataBean.getText());

            SpannableString ss = new SpannableString("  " + dataBean.getGoalValue() + "  ");

            // The span only shapes drawing: its click handler is empty and no movement method is
            // set, so it just colours and bolds the goal figure without underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));//设置文字颜色
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                }
            };

            ss.setSpan(clickableSpan, 0, ss.length(), 24); //设置点击

            text.append(ss);
            text.append(dataBean.getGoalUnit());

            // Max is set before progress so a current value above the default maximum is not
            // clamped; for current 12 and goal 30 the bar is 40% full and num reads "12 / 30".
            mProgressBar.setMax(dataBean.getGoalValue());
            mProgressBar.setProgress(dataBean.getCurrentValue());

            num.setText(dataBean.getCurrentValue() + " / " + dataBean.getGoalValue());



        }

        private ImageView bgm;
        private ProgressBar mProgressBar;
        private TextView name, text, num;
        private void loadView() {
            bgm = findViewById(R.id.bgm);
            name = findViewById(R.id.name);
            text = findViewById(R.id.text);

            mProgressBar = findViewById(R.id.progress_bar);

            num = findViewById(R.id.num);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
