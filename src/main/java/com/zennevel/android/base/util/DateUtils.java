/*
 * Converts between date strings, android.text.format.Time and epoch milliseconds. It parses with
 * SimpleDateFormat patterns and formats with DateFormat patterns.
 */
package com.zennevel.android.base.util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    @SuppressLint("SimpleDateFormat")
    public static Time parseTime(String s, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Time time = new Time();
        try {
            Date date = formatter.parse(s);
            time.set(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static Time parseTime(String s) {
        // kk reads hours in the 1-24 range, unlike HH which uses 0-23.
        return parseTime(s, "yyyy-MM-dd kk:mm:ss");
    }

    public static String formatTime(Time time, String format) {
        return DateFormat.format(format, time.toMillis(false)).toString();
    }

    public static String formatChineseDate(String value) {
        // Input must match the default pattern. M and d print without leading zeros, so month 3,
        // day 7 gives 3月7日.
        return formatTime(parseTime(value), "yyyy年M月d日");
    }

    public static String formatMillis(long millis, String format) {
        // Takes epoch milliseconds directly, so no Time object or parsing is involved.
        return DateFormat.format(format, millis).toString();
    }
}
