package com.quamerio.base.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for lists and details.
 */
public class DateUtils {

    /** "yyyy-MM-dd HH:mm" */
    public static String getStringFromDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** "MM-dd HH:mm" */
    public static String getMothStringFromDate(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or without seconds). */
    public static Date getMothDateFromString(String text) throws ParseException {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text);
        }
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getLongFromString(long millis) {
        return getStringFromDate(new Date(millis));
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getLongSecondFromString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(millis));
    }
}
