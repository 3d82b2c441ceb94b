/*
 * Formats seconds as zero-padded hours:minutes:seconds. Whole days are taken off first, then hours
 * are counted from what remains, and minutes and seconds from the seconds past the last full hour.
 */
package com.bw.diary.utils;

/***
 * 将秒数转换为倒计时的时分秒，不足两位补0，如 3725 ---> 01:02:05
 *
 */

public class CountDownHour {
    /**
     * 把秒数转换成对应的时分秒
     *
     * @param date 秒数
     * @return 时:分:秒
     */
    public static String timeConversion(long date) {
        long hour = 0;
        long minute = 0;
        long second = 0;

        long day_hms = date % 86400;
        long hour_hms = date % 3600;
        if (date >= 86400) {
            long day = date / 86400;
            // A whole number of days leaves nothing to show: 172800 returns "00:00:00".
            if (day_hms == 0) {
                hour = 0;
                minute = 0;
                second = 0;
            } else {
                long hour_last = date - day * 24 * 60 * 60;
                if (hour_last >= 3600 && hour_last < 86400) {
                    // Tracing 90061, one day plus 3661: hour_last is 3661, hour is 1, hour_hms is
                    // 61, so minute 1 and second 1, giving "01:01:01".
                    hour = hour_last / 3600;
                    if (hour_hms == 0) {
                        second = 0;
                    } else if (hour_hms < 60) {
                        if (hour_hms >= 60) {
                            second = 0;
                        } else {
                            second = hour_hms;
                        }
                    } else {
                        minute = hour_hms / 60;
                        second = hour_hms % 60;
                        if (second == 0) {
                            second = 0;
                        }
                    }

                } else if (hour_last >= 3600) {
                    hour = 0;
                    second = 0;
                } else {
                    //小于3600秒
                    minute = hour_last / 60;
                    second = hour_last % 60;
                    if (second == 0) {
                        second = 0;
                    }
                }
            }
        } else if (date >= 3600 && date < 86400) {
            // Within one day: 3725 gives hour 1 and remainder 125, so minute 2 and second 5.
            hour = date / 3600;
            if (hour_hms == 0) {
                second = 0;
            } else if (hour_hms < 60) {
                if (hour_hms >= 60) {
                    second = 0;
                } else {
                    second = hour_hms;
                }
            } else {
                minute = hour_hms / 60;
                second = hour_hms % 60;
                if (second == 0) {
                    second = 0;
                }
            }
        } else if (date >= 3600) {
            hour = 0;
            second = 0;
        } else {
            minute = date / 60;
            second = date % 60;
            if (second == 0) {
                second = 0;
            }
        }
        // For non-negative input each field is under 24 or 60, so padding a single digit with "0"
        // always yields two digits, as in "01:02:05".
        return (hour > 9 ? hour : "0" + hour)
                + ":"
                + (minute > 9 ? minute : "0" + minute)
                + ":"
                + (second > 9 ? second : "0" + second);
    }
}
