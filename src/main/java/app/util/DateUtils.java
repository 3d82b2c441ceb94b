package app.util;

import b.b.k0;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DateUtils {

    /**
     * Epoch milliseconds, or -1 when df cannot parse timSrt.
     */
    public static long parseTime(String timSrt, @k0 DateFormat df) {
        Date date = null;
        try {
            date = df.parse(timSrt);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1L;
    }
}
