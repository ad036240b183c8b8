/*
 * Parses and formats numbers, dates and durations for display. parseDateMillis and
 * parseDefaultDateMillis rest on parseDate, which uses SimpleDateFormat with the default locale
 * and the device time zone. formatTimeAgo builds on them to sort the time since a timestamp into
 * short Chinese labels. formatCount shortens large counts with Chinese units, and getTimeZone
 * turns an offset string into a GMT zone. Parse failures give back a default, 0, null or the
 * device zone instead of throwing.
 */
package com.core.app.lucky.calendar.common;

import android.text.TextUtils;

import com.core.app.lucky.calendar.library.LogHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {
    public static double parseDouble(String value, double defaultValue) {
        try {
            // Any failure, including null or non-numeric text, leaves defaultValue unchanged; for
            // example, parseDouble("abc", 1.5) returns 1.5.
            defaultValue = Double.valueOf(value).doubleValue();
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Text outside int range, such as "3000000000", also fails and returns the default.
            defaultValue = Integer.valueOf(value).intValue();
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static long parseDefaultDateMillis(String dateTime) {
        // A string that does not follow yyyy-MM-dd HH:mm:ss returns 0.
        return parseDateMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDuration(float duration) {
        // Fractional seconds are truncated. For example, 3725.9 becomes 3725, which is 1 hour, 2
        // minutes and 5 seconds, giving "1:02:05". Under one hour the hour part is left out, so 65
        // gives "01:05".
        int maxTimeSeconds = (int) duration;
        int currentSeconds = maxTimeSeconds % 60;
        int currentMinutes = (maxTimeSeconds / 60) % 60;
        int currentHours = maxTimeSeconds / 3600;
        StringBuffer timeBuffer = new StringBuffer();
        if (currentHours > 0) {
            timeBuffer.append(currentHours).append(":");
        }
        if (currentMinutes >= 0) {
            if (currentMinutes < 10) {
                timeBuffer.append("0");
            }
            timeBuffer.append(currentMinutes).append(":");
        }
        if (currentSeconds < 10) {
            timeBuffer.append("0");
        }
        timeBuffer.append(currentSeconds);
        return timeBuffer.toString();
    }


    // Counts of 10^4 and above get the unit 万, of 10^8 and above 亿, with at most one decimal.
    public static String formatCount(long count) {
        String unit = "";
        String strCount = String.valueOf(count);
        StringBuffer countBuffer = new StringBuffer();
        String strResult = "";
        BigDecimal factor10thousands = new BigDecimal("10000");
        BigDecimal factor100m = new BigDecimal("100000000");
        BigDecimal bigCount = new BigDecimal(strCount);
        // Below 10000 the count is printed unchanged, negative values included. Above that,
        // dividing by a power of ten always terminates, so divide never throws here.
        if (bigCount.compareTo(factor10thousands) < 0) {
            strResult = bigCount.toString();
        } else if ((bigCount.compareTo(factor10thousands) != 0 || bigCount.compareTo(factor10thousands) <= 0) && bigCount.compareTo(factor100m) < 0) {
            unit = "万";
            strResult = bigCount.divide(factor10thousands).toString();
        } else if ((bigCount.compareTo(factor100m) == 0 || bigCount.compareTo(factor100m) > 0) && bigCount.compareTo(factor100m) >= 0) {
            unit = "亿";
            strResult = bigCount.divide(factor100m).toString();
        }
        if (!TextUtils.isEmpty(strResult)) {
            int pos = strResult.indexOf(".");
            if (pos != -1) {
                // Only the first decimal is kept, truncated and not rounded: 12345 becomes 1.2345,
                // which gives "1.2万". If that decimal is 0 the whole fraction is dropped, so 10500
                // becomes 1.05, which gives "1万". 150000000 gives "1.5亿".
                if (strResult.substring(pos + 1, pos + 1 + 1).equals("0")) {
                    strResult = strResult.substring(0, pos);
                } else {
                    strResult = strResult.substring(0, pos + 1 + 1);
                }
            }
            countBuffer.append(strResult).append(unit);
        }
        if (countBuffer.length() == 0) {
            countBuffer.append("0");
        }
        return countBuffer.toString();
    }

    public static Date parseDate(String dateTime, String format) {
        Date date = null;
        try {
            // A new SimpleDateFormat is built for each call, so no formatter instance is shared
            // between threads. Text that does not match the pattern is logged and gives null.
            date = new SimpleDateFormat(format, Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            LogHelper.exception(e);
        }
        return date;
    }

    public static long parseDateMillis(String dateTime, String format) {
        Date date = parseDate(dateTime, format);
        // An unparsable date becomes 0, which formatTimeAgo then treats as far in the past and
        // labels with the 7-day text.
        return date == null ? 0 : date.getTime();
    }

    public static String formatTimeAgo(String datetime) {
        long dateMillis = parseDefaultDateMillis(datetime);
        // A future timestamp is clamped to 0, so it gets the newest label.
        long l = System.currentTimeMillis() - dateMillis;
        if (l < 0) {
            l = 0;
        }
        // The thresholds in milliseconds are under 5 minutes, under 10 minutes, under 4 hours and
        // under 7 days. Hours and days round up: 90 minutes is ceil(1.5), giving "2小时内", and 30
        // hours is ceil(1.25), giving "2天内".
        if (l < 300000) {
            return "刚刚";
        } else if (l < 600000) {
            return "10分钟内";
        } else if (l < 14400000) {
            int hour = (int) Math.ceil(l / 3600000f);
            StringBuilder sb = new StringBuilder();
            sb.append(hour);
            sb.append("小时内");
            return sb.toString();
        } else if (l < 604800000) {
            int day = (int) Math.ceil(l / 86400000f);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(day);
            sb2.append("天内");
            return sb2.toString();
        } else {
            return "7天前";
        }
    }

    public static int[] getYearMonthDay(long time) {
        // Uses the device's default time zone, so the same millis can give a different date on a
        // device set to another zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // MONTH is zero-based, hence the +1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    // Builds a GMT offset zone from the last "+" or "-" part of the string.
    public static TimeZone getTimeZone(String timeZone) {
        if (!TextUtils.isEmpty(timeZone)) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("GMT");
                // The substring starts at the last '+' if there is one, else at the last '-', so
                // "UTC+08:00" becomes "GMT+08:00". With neither sign, substring(-1) throws and the
                // catch returns the default zone, while an ID that TimeZone cannot parse gives
                // GMT.
                sb.append(timeZone.substring(timeZone.lastIndexOf(timeZone.contains("+") ? "+" : "-")));
                return TimeZone.getTimeZone(sb.toString());
            } catch (Exception e) {
            }
        }
        return TimeZone.getDefault();
    }

}
