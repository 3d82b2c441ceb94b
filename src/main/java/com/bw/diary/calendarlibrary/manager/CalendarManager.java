package com.bw.diary.calendarlibrary.manager;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a collapse calendar: the selected day, the shown week or month and the allowed range.
 * Weeks start on Monday.
 */
public class CalendarManager {

    public enum State {
        MONTH,
        WEEK
    }

    private final LocalDate mMinDate;
    private final LocalDate mMaxDate;
    private LocalDate mSelected;
    private State mState;
    /** First day of the shown week (WEEK) or month (MONTH). */
    private LocalDate mActive;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        mSelected = selected;
        mState = state;
        showDay(selected);
    }

    public LocalDate getSelectedDay() {
        return mSelected;
    }

    public State getState() {
        return mState;
    }

    public boolean isInRange(LocalDate day) {
        return (mMinDate == null || !day.isBefore(mMinDate)) && (mMaxDate == null || !day.isAfter(mMaxDate));
    }

    /** Selects a day inside the range and shows its week or month; false when it is outside. */
    public boolean selectDay(LocalDate day) {
        if (!isInRange(day)) {
            return false;
        }
        mSelected = day;
        showDay(day);
        return true;
    }

    /** Switches between week and month, keeping the selected day in view. */
    public void toggleView() {
        mState = mState == State.WEEK ? State.MONTH : State.WEEK;
        showDay(mSelected);
    }

    public boolean hasNext() {
        return mMaxDate == null || !next(mActive).isAfter(mMaxDate);
    }

    public boolean hasPrev() {
        return mMinDate == null || !mActive.minusDays(1).isBefore(mMinDate);
    }

    public boolean next() {
        if (!hasNext()) {
            return false;
        }
        mActive = next(mActive);
        return true;
    }

    public boolean prev() {
        if (!hasPrev()) {
            return false;
        }
        mActive = mState == State.WEEK ? mActive.minusWeeks(1) : mActive.minusMonths(1);
        return true;
    }

    /** The month the header names: the month of the shown week's Thursday, or the shown month. */
    public LocalDate getHeaderDate() {
        return mState == State.WEEK ? mActive.plusDays(3) : mActive;
    }

    /** True when a day belongs to the shown month; in week mode every shown day does. */
    public boolean isInActiveMonth(LocalDate day) {
        return mState == State.WEEK || day.getMonthOfYear() == mActive.getMonthOfYear();
    }

    /** The shown rows of seven days: one row for a week, the month's full weeks for a month. */
    public List<List<LocalDate>> getWeeks() {
        List<List<LocalDate>> weeks = new ArrayList<>();
        LocalDate day = mActive.withDayOfWeek(1);
        LocalDate end = mState == State.WEEK ? mActive : mActive.dayOfMonth().withMaximumValue();
        while (!day.isAfter(end)) {
            List<LocalDate> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(day);
                day = day.plusDays(1);
            }
            weeks.add(week);
        }
        return weeks;
    }

    private void showDay(LocalDate day) {
        mActive = mState == State.WEEK ? day.withDayOfWeek(1) : day.withDayOfMonth(1);
    }

    private LocalDate next(LocalDate active) {
        return mState == State.WEEK ? active.plusWeeks(1) : active.plusMonths(1);
    }
}
