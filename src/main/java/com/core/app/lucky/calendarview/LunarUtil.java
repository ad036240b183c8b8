/*
 * Wraps the lunar library for the calendar view. solarToLunar flattens a Lunar into an int array
 * with a separate leap flag. lunarToSolar and daysInLunarMonth go through monthAt, which picks a
 * LunarMonth by its position in the year's month list. Positions are 1-based and count the leap
 * month as its own slot.
 */
package com.core.app.lucky.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

/**
 * Converts between solar (Gregorian) and lunar dates, by the Chinese calendar of the lunar library
 * (com.nlf.calendar).
 *
 * A lunar year's months are addressed by position 1..13: without a leap month position n is month
 * n; with leap month L, positions L and L + 1 are month L and leap month L, and each later position
 * is its month label + 1.
 */
public final class LunarUtil {

    private LunarUtil() {
    }

    /**
     * 0 when the lunar year has no leap month, else the label 1..12 of the month it repeats.
     */
    public static int leapMonth(int lunarYear) {
        return LunarYear.fromYear(lunarYear).getLeapMonth();
    }

    public static int daysInLunarMonth(int lunarYear, int monthPosition) {
        return monthAt(lunarYear, monthPosition).getDayCount();
    }

    /**
     * @return {solar year, solar month 1..12, solar day}
     */
    public static int[] lunarToSolar(int lunarYear, int monthPosition, int day) {
        // Adds day - 1 to the Julian day of the month's first day, so day 1 maps to that first
        // day.
        Solar solar = Solar.fromJulianDay(monthAt(lunarYear, monthPosition).getFirstJulianDay() + day - 1);
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }

    /**
     * @return {lunar year, lunar month label 1..12, lunar day, 1 if the month is a leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        // A negative library month is taken as a leap month: month -4 becomes label 4 with flag 1.
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }

    private static LunarMonth monthAt(int lunarYear, int monthPosition) {
        // Position 1 is list index 0; a position past the year's months throws
        // IndexOutOfBoundsException.
        return LunarYear.fromYear(lunarYear).getMonthsInYear().get(monthPosition - 1);
    }
}
