/*
 * Formats and parses dates with a given pattern. An empty pattern falls back to the shared
 * yyyy-MM-dd HH:mm:ss format.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        new SimpleDateFormat("yyyyMMddHHmmssSSS");
    }

    /**
     * A null date formats the current time instead of failing.
     */
    public static String format2(Date date, String pattern) {
        SimpleDateFormat format;
        if (TextUtils.isEmpty(pattern)) {
            format = defaultFormat;
        } else {
            format = new SimpleDateFormat(pattern);
        }
        if (date == null) {
            date = new Date();
        }
        return format.format(date);
    }

    /**
     * Empty input returns null without parsing; text that does not match the pattern throws
     * ParseException.
     */
    public static Date parse(String dateString, String pattern) throws ParseException {
        SimpleDateFormat format;
        if (TextUtils.isEmpty(pattern)) {
            format = defaultFormat;
        } else {
            format = new SimpleDateFormat(pattern);
        }
        Date date = null;
        if (!TextUtils.isEmpty(dateString)) {
            date = format.parse(dateString);
        }
        return date;
    }
}
