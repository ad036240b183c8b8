/*
 * Fills a day cell of the calendarview Calendar type with its Chinese-calendar texts.
 * setupLunarCalendar derives the weekday and the today flag from the solar date, converts the date
 * with LunarUtil.solarToLunar, and sets the lunar date, the short lunar label, the solar term and
 * one festival name. Every name comes from a string array resource read through AppContext on each
 * call, so each array's order is part of the contract. festivalOf tries lunar festivals, then the
 * eve of the lunar new year, then solar-date festivals, then weekday-in-month festivals, and the
 * first hit wins.
 */
package com.core.app.lucky.calendarview;

import android.content.res.Resources;

import com.core.app.lucky.calendar.AppContext;
import com.nlf.calendar.Solar;

/**
 * Lunar texts of a day: month and day names, the solar term and the festivals, with the names from
 * this package's string arrays.
 */
public final class LunarCalendar {
    /**
     * Keys in the MM0n form that weekKey builds: the month, then which week of that month. Entry i
     * pairs with SPECIAL_FESTIVAL_WEEKDAYS[i] and with entry i of the special_festivals array.
     */
    private static final String[] SPECIAL_FESTIVAL_DATES = {"0502", "0603", "1104"};
    /**
     * Weekdays in the numbering that setupLunarCalendar stores, where 0 is Sunday.
     */
    private static final int[] SPECIAL_FESTIVAL_WEEKDAYS = {0, 0, 4};

    private LunarCalendar() {
    }

    private static String[] array(int id) {
        Resources resources = AppContext.get().getResources();
        return resources.getStringArray(id);
    }

    /**
     * @param month the label 1..12
     * @param leap  1 for the leap month of that label
     */
    public static String numToLunarMonth(int month, int leap) {
        // The array is indexed from 0, so month 1 reads entry 0; a label outside the array's range
        // throws ArrayIndexOutOfBoundsException.
        String name = array(R.array.lunar_first_of_month)[month - 1];
        return leap == 1 ? "闰" + name : name;
    }

    public static String numToLunarDay(int day) {
        // Day 1 reads entry 0, so the day must lie within the array's length.
        return array(R.array.lunar_str)[day - 1];
    }

    public static String getLunarMonthAndDay(int year, int month, int day) {
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        // Example: a lunar result {y, 4, 15, 1} gives the leap-marked name of month 4 followed by
        // the name of day 15.
        return numToLunarMonth(lunar[1], lunar[3]) + numToLunarDay(lunar[2]);
    }

    /**
     * The name of the solar term on that day in China's time, or "" when there is none.
     */
    public static String getSolarTerm(int year, int month, int day) {
        String term = Solar.fromYmd(year, month, day).getLunar().getJieQi();
        // Only a term name found in the solar_term array is kept; any other text becomes "".
        return java.util.Arrays.asList(array(R.array.solar_term)).contains(term) ? term : "";
    }

    /**
     * Sets the weekday, the lunar date and the texts of the day from its solar date.
     */
    public static void setupLunarCalendar(Calendar calendar) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        // clear() drops the current time of day so only the given date is set; java.util.Calendar
        // months run from 0, hence the - 1.
        date.clear();
        date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // DAY_OF_WEEK runs from SUNDAY = 1, so the stored week is 0 for Sunday through 6 for
        // Saturday, the numbering that festivalOf compares against.
        calendar.setWeek(date.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Compared with the device's current date, with the month again shifted by 1.
        calendar.setCurrentDay(today.get(java.util.Calendar.YEAR) == calendar.getYear()
                && today.get(java.util.Calendar.MONTH) + 1 == calendar.getMonth()
                && today.get(java.util.Calendar.DAY_OF_MONTH) == calendar.getDay());

        int[] lunarDate = LunarUtil.solarToLunar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        // The lunar Calendar keeps the year, the month label and the day only; the leap flag
        // lunarDate[3] is used just for the label.
        Calendar lunar = new Calendar();
        lunar.setYear(lunarDate[0]);
        lunar.setMonth(lunarDate[1]);
        lunar.setDay(lunarDate[2]);
        calendar.setLunarCalendar(lunar);
        // On the first day of a lunar month the cell shows the month name instead of the day name.
        calendar.setLunar(lunarDate[2] == 1 ? numToLunarMonth(lunarDate[1], lunarDate[3]) : numToLunarDay(lunarDate[2]));
        calendar.setSolarTerm(getSolarTerm(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        calendar.setFestival(festivalOf(calendar, date, lunarDate));
    }

    private static String festivalOf(Calendar calendar, java.util.Calendar date, int[] lunarDate) {
        String[] traditional = array(R.array.tradition_festival);
        // Lunar festivals apply only outside a leap month. Key example: month 8 day 15 gives
        // "0815", and a matching entry yields its text after the four-character key.
        if (lunarDate[3] == 0) {
            String lunarKey = String.format(java.util.Locale.US, "%02d%02d", lunarDate[1], lunarDate[2]);
            // Entry 0 is kept for the eve of the lunar new year, so this loop starts at 1.
            for (int i = 1; i < traditional.length; i++) {
                if (traditional[i].startsWith(lunarKey)) {
                    return traditional[i].substring(4);
                }
            }
        }
        // The eve is the solar day whose next day is lunar month 1 day 1 outside a leap month;
        // clone and add handle month and year rollover.
        java.util.Calendar next = (java.util.Calendar) date.clone();
        next.add(java.util.Calendar.DAY_OF_MONTH, 1);
        int[] nextLunar = LunarUtil.solarToLunar(next.get(java.util.Calendar.YEAR),
                next.get(java.util.Calendar.MONTH) + 1, next.get(java.util.Calendar.DAY_OF_MONTH));
        if (nextLunar[1] == 1 && nextLunar[2] == 1 && nextLunar[3] == 0) {
            return traditional[0];
        }
        // Solar festivals use the same MMDD key on the solar date; for example, month 10 day 1
        // gives "1001".
        String solarKey = String.format(java.util.Locale.US, "%02d%02d", calendar.getMonth(), calendar.getDay());
        for (String festival : array(R.array.solar_festival)) {
            if (festival.startsWith(solarKey)) {
                return festival.substring(4);
            }
        }
        // A special festival is the n-th given weekday of its month, written as MM0n.
        int nth = (calendar.getDay() - 1) / 7 + 1;
        // Example: day 14 gives (13 / 7) + 1 = 2, so month 5 day 14 yields "0502"; days 1 to 7
        // form week 1.
        String weekKey = String.format(java.util.Locale.US, "%02d%02d", calendar.getMonth(), nth);
        String[] special = array(R.array.special_festivals);
        for (int i = 0; i < SPECIAL_FESTIVAL_DATES.length; i++) {
            // Both the week key and the weekday must match.
            if (SPECIAL_FESTIVAL_DATES[i].equals(weekKey) && SPECIAL_FESTIVAL_WEEKDAYS[i] == calendar.getWeek()) {
                return special[i];
            }
        }
        return "";
    }
}
