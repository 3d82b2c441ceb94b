package app.diary.ui.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * A day in the Chinese lunar calendar.
 */
public class LunarDate {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * {lunar month 1-12, day 1-30}.
     */
    public final int[] data;

    public LunarDate(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        data = new int[]{calendar.get(ChineseCalendar.MONTH) + 1, calendar.get(ChineseCalendar.DAY_OF_MONTH)};
    }

    /**
     * The text under a calendar day: the month name on its first day ("正月", "腊月"), else the
     * day ("初二", "十五", "廿一", "三十").
     */
    public static String format(int[] data) {
        int day = data[1];
        if (day == 1) {
            return MONTHS[data[0] - 1] + "月";
        }
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
