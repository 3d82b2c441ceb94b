/*
 * Stand-in for LoadingDailog (com.android.tu.loadingdialog), a replacement written for this
 * project: a small dialog with a spinner and a message.
 */
package com.android.tu.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * create builds the dialog in code. It lays a spinner, and a white message when that is neither
 * null nor empty, on a rounded panel of 80% black with 20 dp padding. It hides the title and
 * window background, then applies both cancel flags, which default to false.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;
        private String mMessage = "加载中...";
        private boolean mCancelable;
        private boolean mCancelOutside;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        public LoadingDailog create() {
            float density = mContext.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(8 * density);
            content.setBackground(background);
            content.addView(new ProgressBar(mContext));
            if (mMessage != null && !mMessage.isEmpty()) {
                TextView text = new TextView(mContext);
                text.setTextColor(Color.WHITE);
                text.setPadding(0, padding / 2, 0, 0);
                text.setText(mMessage);
                content.addView(text);
            }
            LoadingDailog dialog = new LoadingDailog(mContext);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
