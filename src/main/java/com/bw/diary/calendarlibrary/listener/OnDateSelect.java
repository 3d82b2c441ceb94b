package com.bw.diary.calendarlibrary.listener;

import org.joda.time.LocalDate;

/**
 * Told the day picked on a collapse calendar.
 */
public interface OnDateSelect {
    void onDateSelected(LocalDate date);
}
