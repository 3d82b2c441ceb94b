/*
 * Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), a replacement
 * written for this project: a panel at the bottom of the window (or of the given decor view) with
 * one wheel per field switched on by setType (year, month, day, hour, minute, second), kept within
 * the range date; "确定" hands the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, false, false, false};
        private String[] mLabels = {"年", "月", "日", "时", "分", "秒"};
        private boolean mCenterLabel = true;
        private int mDividerColor = 0xFFD5D5D5;
        private int mTextColorCenter = 0xFF2A2A2A;
        private int mTextColorOut = 0xFFA8A8A8;
        private int mContentSize = 18;
        private Calendar mDate;
        private float mLineSpacing = 1.6f;
        private int[] mXOffsets = new int[6];
        private Calendar mStartDate;
        private Calendar mEndDate;
        private ViewGroup mDecorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            mLabels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            mCenterLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mTextColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            mTextColorOut = color;
            return this;
        }

        /** Text size in sp. */
        public Builder setContentSize(int size) {
            mContentSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            mLineSpacing = multiplier;
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            mXOffsets = new int[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            mStartDate = startDate;
            mEndDate = endDate;
            return this;
        }

        /** Where the panel goes; null means the activity's window. */
        public Builder setDecorView(ViewGroup decorView) {
            mDecorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private final FrameLayout mRoot;
    private final WheelView[] mWheels = new WheelView[6];
    private final Calendar mSelected = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        float density = context.getResources().getDisplayMetrics().density;
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x60000000);
        mRoot.setClickable(true);
        mRoot.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        View space = new View(context);
        TextView submit = button(context, "确定");
        submit.setOnClickListener(v -> {
            dismiss();
            if (mBuilder.mListener != null) {
                mBuilder.mListener.onTimeSelect(mSelected.getTime(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        panel.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        LinearLayout wheels = new LinearLayout(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.mContentSize,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < 6; i++) {
            if (i >= builder.mType.length || !builder.mType[i]) {
                continue;
            }
            WheelView wheel = new WheelView(context);
            wheel.setStyle(textSize, builder.mTextColorCenter, builder.mTextColorOut, builder.mDividerColor,
                    builder.mLineSpacing, builder.mLabels[i], builder.mCenterLabel, (int) (builder.mXOffsets[i] * density));
            final int field = i;
            wheel.setOnItemSelectedListener(index -> onWheelChanged(field, index));
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        panel.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mRoot.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setDate(builder.mDate != null ? builder.mDate : Calendar.getInstance());
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF057DFF);
        view.setText(text);
        return view;
    }

    public void setDate(Calendar date) {
        mSelected.setTimeInMillis(date.getTimeInMillis());
        clampAndShow();
    }

    /**
     * Adds the panel without the library's slide-in animation from the bottom.
     */
    public void show() {
        if (mRoot.getParent() != null) {
            return;
        }
        ViewGroup parent = mBuilder.mDecorView != null ? mBuilder.mDecorView
                : (ViewGroup) ((Activity) mBuilder.mContext).getWindow().getDecorView();
        parent.addView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    private void onWheelChanged(int field, int index) {
        int min = firstValue(field);
        if (field == 2) {
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(min + index, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            if (field == 0 || field == 1) {
                // keep the day valid when the month gets shorter
                int day = mSelected.get(Calendar.DAY_OF_MONTH);
                mSelected.set(Calendar.DAY_OF_MONTH, 1);
                mSelected.set(FIELDS[field], min + index);
                mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                mSelected.set(FIELDS[field], min + index);
            }
        }
        clampAndShow();
    }

    private int firstValue(int field) {
        if (field == 0) {
            return mBuilder.mStartDate != null ? mBuilder.mStartDate.get(Calendar.YEAR) : 1900;
        }
        return field == 2 ? 1 : 0;
    }

    private void clampAndShow() {
        // The month and day wheels always list a full year and a full month, even in the first or
        // last year of the range, and a choice outside the range jumps back to its bound; the
        // library narrows the wheels to the range instead.
        if (mBuilder.mStartDate != null && mSelected.before(mBuilder.mStartDate)) {
            mSelected.setTimeInMillis(mBuilder.mStartDate.getTimeInMillis());
        }
        if (mBuilder.mEndDate != null && mSelected.after(mBuilder.mEndDate)) {
            mSelected.setTimeInMillis(mBuilder.mEndDate.getTimeInMillis());
        }
        int lastYear = mBuilder.mEndDate != null ? mBuilder.mEndDate.get(Calendar.YEAR) : 2100;
        int[] last = {lastYear, 11, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = firstValue(i); v <= last[i]; v++) {
                // months are 0-based in Calendar, shown from 1
                items.add(String.valueOf(i == 1 ? v + 1 : v));
            }
            mWheels[i].setItems(items);
            mWheels[i].setCurrentItem(mSelected.get(FIELDS[i]) - firstValue(i));
        }
    }
}
