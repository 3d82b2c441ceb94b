/*
 * Formats a count of seconds as a zero-padded days, hours, minutes and seconds string, splitting
 * the value by range and then padding each part to at least two digits.
 */
package com.bw.diary.utils;

public class OrderDownHour {


    /**
     * 将秒数转换成天时分秒
     */
    public static String timeConversion(long time) {


        long day = 0, hour = 0, min = 0, second = 0;

        // Seconds left after whole days; the next line gives seconds left after whole hours, which
        // also equals this value modulo 3600 since a day is a whole number of hours.
        long newTime = time % 86400; //不足一天的剩余秒数
        long min1 = time % 3600;
        // Under an hour, minutes and seconds come straight from division: 125 gives 2 and 5.
        if (time < 60) {//如果小于1分钟

            min = time / 60;
            second = time % 60;

        } else if (time >= 60 && time < 3600) {//如果大于1分钟小于1小时

            min = time / 60;
            second = time % 60;

        } else if (time >= 3600 && time < 86400) { //如果大于1小时,小于24小时

            // Example: 3725 gives hour 1 and remainder 125, so min 2 and second 5, printed as
            // "00天01时02分05秒".
            hour = time / 3600;
            if (min1 != 0) {
                if (min1 >= 60) {
                    min = min1 / 60;
                    second = min1 % 60;
                    if (second == 0) {
                        second = 0;
                    }
                } else if (min1 < 60) {
                    second = min1;
                } else {
                    min = 0;
                    second = 0;
                }
            } else {
                min = 0;
                second = 0;
            }

        } else if (time >= 86400) {//如果大于24小时,1天以上

            day = time / 86400;
            if (newTime != 0) {
                // Recomputes the same remainder as time % 86400. Example: 90061 gives day 1 and
                // remainder 3661, then 1 hour, 1 minute and 1 second.
                newTime = time - day * 24 * 60 * 60;
                if (newTime >= 3600 && newTime < 86400) {//大于1小时小于24小时
                    hour = newTime / 3600;
                    if (min1 != 0) {
                        if (min1 >= 60) {
                            min = min1 / 60;
                            second = min1 % 60;
                            if (second == 0) {
                                second = 0;
                            }
                        } else if (min1 < 60) {
                            second = min1;
                        } else {
                            min = 0;
                            second = 0;
                        }
                    } else {
                        min = 0;
                        second = 0;
                    }
                } else if (newTime < 3600) {//小于1小时

                    min = newTime / 60;
                    second = newTime % 60;

                }
            } else {
                // An exact number of days leaves every smaller part at 0.
                hour = 0;
                min = 0;
                second = 0;
            }


        }

        // Values under 10 get a leading zero; larger ones print in full, so 120 days shows as
        // "120".
        String dayStr = day < 10 ? "0" + day : day + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minStr = min < 10 ? "0" + min : min + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        return dayStr + "天" + hourStr + "时" + minStr + "分" + secondStr + "秒";
    }
}
