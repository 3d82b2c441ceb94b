/*
 * Formats a count of seconds as an "HH:MM:SS" string, padding each part below 10 with a leading
 * zero. Whole days are split off first, and only the time left within the day is formatted,
 * through separate branches for a day or more, an hour or more, and under an hour.
 */
package com.bw.diary.utils;

public class GroupHour {
    public static String timeConversion(long time) {
        long temp, hour, minute, second;
        long day = 0;

        long dayRest = time % 86400;
        // Since 86400 is a multiple of 3600, time % 3600 equals the seconds past the last whole
        // hour even after days are removed. This lets the day branch reuse it.
        temp = time % 3600;
        if (time >= 86400) {
            day = time / 86400;
            if (dayRest == 0) {
                hour = 0;
                minute = 0;
                second = 0;
            } else {
                //秒
                second = time - (day * 86400);
                // second now holds the rest after whole days and is below 86400. For example,
                // 90061 gives day 1 and a rest of 3661, then hour 1 and temp 61, so minute 1 and
                // second 1, giving "01:01:01".
                if (second >= 3600 && second < 86400) {
                    hour = second / 3600;
                    if (temp != 0) {
                        if (temp >= 60) {
                            minute = temp / 60;
                            temp = temp % 60;
                            if (temp != 0) {
                                second = temp;
                            } else {
                                second = 0;
                            }
                        } else if (temp < 60) {
                            minute = 0;
                            second = temp;
                        } else {
                            minute = 0;
                            second = 0;
                        }
                    } else {
                        minute = 0;
                        second = 0;
                    }
                } else if (second < 3600) {
                    hour = 0;
                    minute = second / 60;
                    second = second % 60;
                    if (second != 0) {
                        second = second;
                    } else {
                        second = 0;
                    }
                } else {
                    hour = 0;
                    minute = 0;
                    second = 0;
                }
            }
        } else if (time >= 3600 && time < 86400) {
            hour = time / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    temp = temp % 60;
                    if (temp != 0) {
                        second = temp;
                    } else {
                        second = 0;
                    }
                } else if (temp < 60) {
                    minute = 0;
                    second = temp;
                } else {
                    minute = 0;
                    second = 0;
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else if (time < 3600) {
            hour = 0;
            // Under an hour, 125 gives minute 2 and second 5, so the result is "00:02:05".
            minute = time / 60;
            second = time % 60;
            if (second != 0) {
                second = second;
            } else {
                second = 0;
            }
        } else {
            hour = 0;
            minute = 0;
            second = 0;
        }


        // Since days are removed first, hour never exceeds 23, so every part prints as two digits.
        return (hour < 10 ? "0" + hour : hour )+ ":" + (minute < 10 ? "0" + minute : minute)
                + ":" + (second < 10 ? "0" + second : second);
    }
}
