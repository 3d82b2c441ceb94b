package com.bw.diary.widget.calendar;

import com.bw.diary.net.okhttputil.bean.MonthDiaryRecordBean;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记日历弹窗: the date picker with the days that have a diary marked.
 */
public class BwCalendarDiaryDialogFragment extends BwCalendarDialogFragment {

    private final List<String> mDiaryDays = new ArrayList<>();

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

    public interface OnDateClickListener extends BwCalendarDialogFragment.OnDateClickListener {
    }
}
