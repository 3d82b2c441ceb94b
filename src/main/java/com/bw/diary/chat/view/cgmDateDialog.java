/*
 * Builds a date-picking dialog in code on top of BaseDialog.Builder. The constructor creates the
 * title, the DatePicker and the two button views, and lays them out with panel. It wires cancel
 * and confirm to the OnListener, and each button then dismisses the dialog. The setters fill in
 * the texts and the start date and return the builder for chaining, and the time dialog reuses
 * panel.
 */
package com.bw.diary.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;

/**
 * Date picking dialog of the group screens: a title, a date picker, cancel and confirm. The
 * listener gets the month 1-based.
 */
public final class cgmDateDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);

        void onCancel(BaseDialog dialog);
    }

    /** Title on top, the picker, then cancel and confirm side by side, on a white panel. */
    static LinearLayout panel(Context context, TextView title, View picker, TextView cancel, TextView confirm) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels, used as padding for the title and both buttons.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        panel.addView(title);
        panel.addView(picker);
        LinearLayout buttons = new LinearLayout(context);
        for (TextView b : new TextView[]{cancel, confirm}) {
            b.setGravity(Gravity.CENTER);
            b.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 splits the row evenly between cancel and confirm.
            buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(buttons);
        return panel;
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView title;
        private final TextView cancel;
        private final TextView confirm;
        private final DatePicker picker;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            title = new TextView(context);
            cancel = new TextView(context);
            confirm = new TextView(context);
            picker = new DatePicker(context);
            setContentView(panel(context, title, picker, cancel, confirm));
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener is told before the dialog is dismissed. Without a listener, the
                    // tap only dismisses.
                    listener.onCancel(getDialog());
                }
                dismiss();
            });
            confirm.setOnClickListener(v -> {
                if (listener != null) {
                    // DatePicker months run from 0, so adding 1 gives the 1-based month the
                    // listener expects: March arrives as 3.
                    listener.onSelected(getDialog(), picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
                dismiss();
            });
        }

        public Builder setTitle(String text) {
            title.setText(text);
            return this;
        }

        public Builder setConfirm(String text) {
            confirm.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            cancel.setText(text);
            return this;
        }

        /** "yyyy-MM-dd"; anything else leaves today. */
        public Builder setDate(String date) {
            // A null date becomes an empty array, so it falls through and today stays.
            String[] parts = date == null ? new String[0] : date.trim().split("-");
            if (parts.length == 3) {
                // A non-numeric part throws NumberFormatException, which is an
                // IllegalArgumentException, so it is caught here as well.
                try {
                    // The month part is made 0-based again: "03" becomes 2. Input without exactly
                    // three dash-separated parts is ignored.
                    picker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
                } catch (IllegalArgumentException ignored) {
                    // not a date: today stays
                }
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
