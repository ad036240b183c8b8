package com.core.app.lucky.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Converts between solar (Gregorian) and lunar dates, by the Chinese calendar that the platform's
 * ICU computes for China's time zone.
 *
 * A lunar year's months are addressed by position 1..13: without a leap month position n is month
 * n; with leap month L, positions L and L + 1 are month L and leap month L, and each later position
 * is its month label + 1.
 */
public final class LunarUtil {
    /**
     * ICU counts lunar years from 2637 BC.
     */
    private static final int ICU_YEAR_OFFSET = 2637;
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    private LunarUtil() {
    }

    /**
     * 0 when the lunar year has no leap month, else the label 1..12 of the month it repeats.
     */
    public static int leapMonth(int lunarYear) {
        for (int[] month : monthsOf(lunarYear)) {
            if (month[1] == 1) {
                return month[0];
            }
        }
        return 0;
    }

    public static int daysInLunarMonth(int lunarYear, int monthPosition) {
        return monthsOf(lunarYear).get(monthPosition - 1)[2];
    }

    /**
     * @return {solar year, solar month 1..12, solar day}
     */
    public static int[] lunarToSolar(int lunarYear, int monthPosition, int day) {
        long start = monthsOf(lunarYear).get(monthPosition - 1)[3];
        GregorianCalendar solar = new GregorianCalendar(CHINA);
        solar.setTimeInMillis((start + day - 1) * 86400000L);
        return new int[]{solar.get(java.util.Calendar.YEAR), solar.get(java.util.Calendar.MONTH) + 1,
                solar.get(java.util.Calendar.DAY_OF_MONTH)};
    }

    /**
     * @return {lunar year, lunar month label 1..12, lunar day, 1 if the month is a leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        ChineseCalendar lunar = newLunar();
        GregorianCalendar solar = new GregorianCalendar(CHINA);
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return new int[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - ICU_YEAR_OFFSET,
                lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /**
     * The months of a lunar year in order, each {label 1..12, leap 0/1, days, epoch day of its first
     * day in China's time}.
     */
    private static List<int[]> monthsOf(int lunarYear) {
        ChineseCalendar lunar = newLunar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + ICU_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, 0);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, 1);
        List<int[]> months = new ArrayList<>();
        while (lunar.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear + ICU_YEAR_OFFSET) {
            long epochDay = (lunar.getTimeInMillis() + CHINA.getRawOffset()) / 86400000L;
            months.add(new int[]{lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.IS_LEAP_MONTH),
                    lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH), (int) epochDay});
            lunar.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }

    private static ChineseCalendar newLunar() {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeZone(android.icu.util.TimeZone.getTimeZone("GMT+08:00"));
        return lunar;
    }
}
