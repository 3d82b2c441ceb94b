/*
 * Formats a count of seconds as a zero-padded minutes:seconds string. Below an hour, minutes and
 * seconds come straight from the total; from an hour up, they come from the seconds past the last
 * full hour, and from a day up, from what remains after whole days.
 */
package com.bw.diary.utils;

/***
 * 将秒数转换为倒计时的分秒，不足两位补0，如 125 ---> 02:05
 *
 */

public class CountDown {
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
        // Because 86400 is a multiple of 3600, this equals the seconds past the last full hour for
        // any input, including inputs of a day or more: 90061 gives 61.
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
            second = 0;
        } else {
            // Under an hour: 125 gives minute 2 and second 5.
            minute = date / 60;
            second = date % 60;
            if (second == 0) {
                second = 0;
            }
        }
        // Pads single digits with a leading 0, so 2 and 5 become "02:05"; for non-negative input
        // both fields are at most 59, so one pad character always yields two digits.
        return (minute > 9 ? minute : "0" + minute)
                + ":"
                + (second > 9 ? second : "0" + second);
    }
}
