package com.bw.diary.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time parsing and formatting.
 */
public class TimeUtils {

    /**
     * Parses time with format; -1 when it does not parse.
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Now, formatted with pattern, e.g. "yyyy年MM月dd日".
     */
    public static String millis2String(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The part of the day millis falls in: 凌晨 0-6, 上午 6-12, 中午 12-13, 下午 13-18, 晚上 18-24.
     */
    public static String datTimeZone(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "凌晨";
        } else if (hour < 12) {
            return "上午";
        } else if (hour < 13) {
            return "中午";
        } else if (hour < 18) {
            return "下午";
        }
        return "晚上";
    }

    /**
     * A countdown in milliseconds as mm:ss, e.g. 754000 gives "12:34".
     */
    public static String timestampToDate4(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    public static int timeToSeconds(int hours, int minutes, int seconds) {
        return hours * 3600 + minutes * 60 + seconds;
    }
}
