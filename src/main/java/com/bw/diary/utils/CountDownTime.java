/*
 * Formats seconds as a zero-padded minutes:seconds string such as "01:04". Below an hour the
 * minutes and seconds come from the whole total; from an hour up they come from the seconds past
 * the last full hour, so 3664 also gives "01:04".
 */
package com.bw.diary.utils;

/***
 * 将秒数转换为倒计时的分秒，不足两位补0，如 64 ---> 01:04
 *
 */

public class CountDownTime {
    /**
     * 把秒数转换成对应的分秒
     *
     * @param date 秒数
     * @return 分:秒
     */
    public static String timeConversion(long date) {
        long hour = 0;
        long minute = 0;
        long second = 0;

        long day_hms = date % 86400;
        // 86400 is a multiple of 3600, so for any input this is the seconds past the last full
        // hour, whether or not whole days are present.
        long hour_hms = date % 3600;
        if (date >= 86400) {
            long day = date / 86400;
            if (day_hms == 0) {
                hour = 0;
                minute = 0;
                second = 0;
            } else {
                long hour_last = date - day * 24 * 60 * 60;
                if (hour_last >= 3600 && hour_last < 86400) {
                    hour = hour_last / 3600;
                    if (hour_hms == 0) {
                        // When the remainder after whole days is an exact number of hours, minute
                        // and second stay 0, so 90000 gives "00:00".
                        hour = 0;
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
            // 64 gives minute 1 and second 4.
            minute = date / 60;
            second = date % 60;
            if (second == 0) {
                second = 0;
            }
        }
        // For non-negative input both fields are at most 59, so one "0" of padding is enough to
        // give two digits.
        return (minute > 9 ? minute : "0" + minute)
                + ":"
                + (second > 9 ? second : "0" + second);
    }
}
