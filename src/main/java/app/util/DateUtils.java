/*
 * Converts a date string into epoch milliseconds using a DateFormat the caller supplies.
 */
package app.util;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DateUtils {

    public static long parseTime(String timSrt, @NonNull DateFormat df) {
        Date date = null;
        try {
            date = df.parse(timSrt);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, whose trace is printed, and callers get -1 as the
        // failure value.
        return -1L;
    }
}
