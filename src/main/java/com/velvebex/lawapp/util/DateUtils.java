package com.velvebex.lawapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat patterns.
 */
public class DateUtils {

    public static String formatDateWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 日期 时间，如 2017-03-01 14:05:09
     */
    public static String formatDateTime(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期 星期 时间，如 2017-03-01 星期三 14:05
     */
    public static String formatDayDateTime(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd EEEE HH:mm");
    }

    /**
     * Parses text with the pattern; text that does not match gives null.
     */
    public static Date parseDateString(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
