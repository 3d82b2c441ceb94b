/*
 * Builds a bottom-sheet dialog entirely in code. The Builder constructor creates the dialog and a
 * vertical white panel with rounded top corners. The text setters only record values, initListener
 * turns them into rows, and show installs the panel and places the window. Calls must run in that
 * order, because show uses whatever rows the panel holds at that moment. Each tappable row reports
 * its own fixed code to the listener, which is read when the row is tapped.
 */
package com.bw.diary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.im.chat.viewmodel.ChatViewModel;

/**
 * 举报/拉黑 sheet of the chat page, at the bottom of the screen: an optional title and text, then
 * "举报" (which 1), the left action (which 2) and the right action (which 0) when they have text,
 * and "取消" (which -1). A tap hands `which` and the dialog to the listener, which closes it.
 */
public class CreateOrDialog extends Dialog {

    /**
     * Private, so only the Builder creates an instance.
     */
    private CreateOrDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * One Builder drives one dialog: the dialog and the panel are made once in the constructor and
     * reused by every later call.
     */
    public static class Builder {

        private final Context mContext;
        private final ChatViewModel mViewModel;
        private final CreateOrDialog mDialog;
        private final LinearLayout mSheet;
        /**
         * Defaults to true, so the cancel row appears unless creatDialog(false) is called before
         * initListener.
         */
        private boolean mShowCancel = true;
        /**
         * A null or empty text here produces no row, because addRow skips it.
         */
        private String mTitle;
        private String mContent;
        private String mLeft;
        private String mRight;
        private String mChr;
        /**
         * Read only when a row is tapped, so it may be set before or after initListener.
         */
        private NoticeDialogConfirmationListener mListener;

        public Builder(Context context, ChatViewModel viewModel) {
            mContext = context;
            mViewModel = viewModel;
            mDialog = new CreateOrDialog(context);
            // Must come before setContentView in show, since Android rejects requestWindowFeature
            // once content has been added.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mSheet = new LinearLayout(context);
            mSheet.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            // Converts 12dp to pixels; at a density of 3 this is 36 px.
            float radius = 12 * context.getResources().getDisplayMetrics().density;
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded and the bottom edge sits flush
            // with the screen.
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            mSheet.setBackground(background);
        }

        public Builder setCancelable(boolean cancelable) {
            // Unlike the text setters, this takes effect on the dialog at once.
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** Whether the sheet ends with a cancel row. */
        public Builder creatDialog(boolean showCancel) {
            mShowCancel = showCancel;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setLeftC(String text) {
            mLeft = text;
            return this;
        }

        public Builder setRightC(String text) {
            mRight = text;
            return this;
        }

        /** The conversation the actions are about. */
        public Builder setCHR(String chr) {
            mChr = chr;
            return this;
        }

        /** Builds the rows; `view` is the control that opened the sheet. */
        public Builder initListener(View view) {
            // Clearing first makes a second call rebuild the rows instead of appending a duplicate
            // set.
            mSheet.removeAllViews();
            // Title and content pass null as which, so they are shown but not clickable; the order
            // of these calls is the top-to-bottom order of the rows.
            addRow(mTitle, 0xFF333333, 16, null);
            addRow(mContent, 0xFF999999, 13, null);
            // This text is fixed, so this row is present even when no left or right text is set.
            addRow("举报", 0xFF333333, 16, 1);
            addRow(mLeft, 0xFF333333, 16, 2);
            addRow(mRight, 0xFFFF4D4F, 16, 0);
            if (mShowCancel) {
                addRow("取消", 0xFF999999, 16, -1);
            }
            return this;
        }

        private void addRow(String text, int color, int sp, Integer which) {
            // Covers both null and empty strings, which is how unset texts drop out.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView row = new TextView(mContext);
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            row.setGravity(Gravity.CENTER);
            // 14dp of padding on every side; at density 2 this is 28 px.
            int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            if (which != null) {
                // which is captured per row, so each row reports its own code.
                row.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onNoticeDialogClick(which, mDialog);
                    } else {
                        // Without a listener, a tap on any action row simply closes the sheet.
                        mDialog.dismiss();
                    }
                });
            }
            // Full width, so the whole row is the tap target and the centred text spans the sheet.
            mSheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setNoticeDialogConfirmationListener(NoticeDialogConfirmationListener listener) {
            mListener = listener;
            return this;
        }

        public CreateOrDialog show() {
            // Installs whatever rows the panel holds now; if initListener was never called, the
            // sheet is empty.
            mDialog.setContentView(mSheet);
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the panel's rounded corners show instead of
                // the default dialog frame behind them.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                // Uses the screen width in pixels, so the sheet spans edge to edge rather than
                // taking the default dialog width.
                params.width = mContext.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(params);
            }
            mDialog.show();
            return mDialog;
        }

        public interface NoticeDialogConfirmationListener {
            /**
             * which is 1, 2, 0 or -1, as set in initListener; the listener gets the dialog so it
             * can dismiss it.
             */
            void onNoticeDialogClick(int which, CreateOrDialog dialog);
        }
    }
}
