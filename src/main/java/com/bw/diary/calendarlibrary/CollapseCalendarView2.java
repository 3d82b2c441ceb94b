package com.bw.diary.calendarlibrary;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

import java.util.Date;

/**
 * The collapse calendar of the home pages: the picked day comes as a Date, the page is told
 * whether a day other than today is selected, and tapping the month name asks the page for a
 * date picker.
 */
public class CollapseCalendarView2 extends CollapseCalendarView {

    private POSClickListener mPOSClickListener;
    private IsShowPOSClickListener mIsShowPOSClickListener;
    private SelectTimePOSClickListener mSelectTimePOSClickListener;

    public CollapseCalendarView2(Context context) {
        super(context);
    }

    public CollapseCalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    public void setIsShowPOSClickListener(IsShowPOSClickListener listener) {
        mIsShowPOSClickListener = listener;
    }

    public void setSelectTimePOSClickListener(SelectTimePOSClickListener listener) {
        mSelectTimePOSClickListener = listener;
    }

    /** Selects a "yyyy-MM-dd" day without calling the listeners. */
    public void changeDate(String date) {
        if (mManager != null && mManager.selectDay(LocalDate.parse(date))) {
            populateLayout();
        }
    }

    @Override
    protected void onDaySelected(LocalDate day) {
        super.onDaySelected(day);
        if (mPOSClickListener != null) {
            mPOSClickListener.Time(day.toDate());
        }
        if (mIsShowPOSClickListener != null) {
            mIsShowPOSClickListener.Time(!day.equals(LocalDate.now()));
        }
    }

    @Override
    protected void onHeaderClick() {
        if (mSelectTimePOSClickListener != null) {
            mSelectTimePOSClickListener.Time();
        } else {
            super.onHeaderClick();
        }
    }

    public interface POSClickListener {
        void Time(Date date);
    }

    public interface IsShowPOSClickListener {
        void Time(boolean isShow);
    }

    public interface SelectTimePOSClickListener {
        void Time();
    }
}
