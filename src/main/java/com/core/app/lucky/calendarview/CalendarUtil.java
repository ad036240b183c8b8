/*
 * Builds Calendar values from solar dates through java.util.Calendar, with every result given its
 * lunar fields by of().
 */
package com.core.app.lucky.calendarview;

/**
 * Solar date arithmetic for Calendar values.
 */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Asks java.util.Calendar for the last day of the month, leap years included: month 2 of
        // 2000 gives 29, and month 2 of 1900 gives 28.
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public static Calendar getNextCalendar(Calendar calendar) {
        return addDays(calendar, 1);
    }

    public static Calendar getPreCalendar(Calendar calendar) {
        return addDays(calendar, -1);
    }

    /**
     * A new Calendar the given number of days away, with its lunar data and weekday set up.
     */
    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        if (calendar != null) {
            date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        } else {
            java.util.Calendar today = java.util.Calendar.getInstance();
            date.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH),
                    today.get(java.util.Calendar.DAY_OF_MONTH));
        }
        // add rolls over month and year ends: adding 1 to day 31 of month 12 gives day 1 of month
        // 1 of the next year, and negative counts go back the same way.
        date.add(java.util.Calendar.DAY_OF_MONTH, days);
        return of(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Every Calendar made here is passed to LunarCalendar for its lunar fields before it is
        // returned.
        LunarCalendar.setupLunarCalendar(calendar);
        return calendar;
    }
}
