/*
 * Time-picking counterpart of cgmDateDialog. It reuses that class's panel layout with a TimePicker
 * in 24-hour display. Cancel and confirm call the OnListener and then dismiss, as in the date
 * dialog. The setters fill in the texts and the start time and return the builder for chaining.
 */
package com.bw.diary.chat.view;

import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bw.base.BaseDialog;

/**
 * Time picking dialog of the group screens: a title, a 24-hour time picker, cancel and confirm.
 * The picker has no seconds, so the listener gets second 0.
 */
public final class cgmTimeDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView title;
        private final TextView cancel;
        private final TextView confirm;
        private final TimePicker picker;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            title = new TextView(context);
            cancel = new TextView(context);
            confirm = new TextView(context);
            picker = new TimePicker(context);
            // Without this call, the picker follows the device's 12- or 24-hour setting.
            picker.setIs24HourView(true);
            setContentView(cgmDateDialog.panel(context, title, picker, cancel, confirm));
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
                dismiss();
            });
            confirm.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(getDialog(), picker.getHour(), picker.getMinute(), 0);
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

        /** "HH:mm"; anything else leaves the current time. */
        public Builder setTime(String time) {
            // The text is split on ':', so "09:30:15" gives three parts, and only hour and minute
            // are used. Null gives no parts and leaves the time as it is.
            String[] parts = time == null ? new String[0] : time.trim().split(":");
            if (parts.length >= 2) {
                try {
                    // Only the number format is checked here; the values go to the picker as they
                    // are.
                    picker.setHour(Integer.parseInt(parts[0]));
                    picker.setMinute(Integer.parseInt(parts[1]));
                } catch (NumberFormatException ignored) {
                    // not a time: the current time stays
                }
            }
            return this;
        }

        /** Seconds are not picked. */
        public Builder setIgnoreSecond() {
            // Changes nothing, since onSelected already always reports second 0.
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
