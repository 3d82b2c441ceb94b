/*
 * Feeds the calendar dialog the days on which diaries exist. The list constructor reduces each
 * record's date to "yyyy-MM-dd" and skips nulls and values that don't parse. onSaveInstanceState
 * and onCreate carry the list across recreation, when the framework uses the empty constructor and
 * the days would otherwise be lost.
 */
package com.bw.diary.widget.calendar;

import android.os.Bundle;

import com.bw.diary.net.okhttputil.bean.MonthDiaryRecordBean;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记日历弹窗: the date picker with the days that have a diary marked.
 */
public class BwCalendarDiaryDialogFragment extends BwCalendarDialogFragment {

    private static final String KEY_DIARY_DAYS = "bw_calendar_diary_days";

    private final List<String> mDiaryDays = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored in onCreate, so the list is back before onCreateView reads getMarkedDays.
        if (savedInstanceState != null) {
            ArrayList<String> days = savedInstanceState.getStringArrayList(KEY_DIARY_DAYS);
            if (days != null) {
                // Replaces rather than appends, so a restore never doubles the days.
                mDiaryDays.clear();
                mDiaryDays.addAll(days);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_DIARY_DAYS, new ArrayList<>(mDiaryDays));
    }

    public BwCalendarDiaryDialogFragment() {
    }

    public BwCalendarDiaryDialogFragment(List<MonthDiaryRecordBean.DatelistDTO> datelist) {
        if (datelist == null) {
            return;
        }
        for (MonthDiaryRecordBean.DatelistDTO dto : datelist) {
            if (dto == null || dto.date == null) {
                continue;
            }
            // "2023-05-01" or "2023-05-01 10:00:00"
            try {
                // Only the part before the first space is parsed; reprinting through LocalDate
                // gives one form for both shapes shown above.
                mDiaryDays.add(LocalDate.parse(dto.date.trim().split(" ")[0]).toString());
            } catch (IllegalArgumentException e) {
                // not a date: nothing to mark
            }
        }
    }

    @Override
    protected List<String> getMarkedDays() {
        return mDiaryDays;
    }

    /**
     * Extends the base listener, so callers can use either type.
     */
    public interface OnDateClickListener extends BwCalendarDialogFragment.OnDateClickListener {
    }
}
