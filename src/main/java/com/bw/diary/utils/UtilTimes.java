/*
 * Turns a millisecond duration into a zero-padded "HH:mm:ss" string, using only remainders and
 * division.
 */
package com.bw.diary.utils;

public class UtilTimes {


    /**
     * Formats a duration in milliseconds as HH:mm:ss (hours wrap at one day).
     */
    public static String formatTime(long ms) {

        // Each field takes the remainder below the next larger unit and then divides: 3,723,000 ms
        // gives 1, 2 and 3, printed as "01:02:03", while 90,000,000 ms (25 hours) prints
        // "01:00:00".
        int hour = (int) (ms % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int minute = (int) (ms % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (ms % (1000 * 60) / 1000);

        StringBuilder time = new StringBuilder();
        // Values below 10 get a leading zero, so each field is two digits wide.
        if (hour < 10) {
            time.append("0");
        }
        time.append(hour).append(":");
        if (minute < 10) {
            time.append("0");
        }
        time.append(minute).append(":");

        if (seconds < 10) {
            time.append("0");
        }
        time.append(seconds);

        return time.toString();
    }

}
