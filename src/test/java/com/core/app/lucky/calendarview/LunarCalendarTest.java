/*
 * Tests the lunar calendar code. CalendarUtil.of and getNextCalendar build Calendar days with
 * their lunar date, festival and solar term filled in. LunarUtil converts between solar and lunar
 * dates, and counts a leap month as a month position of its own. Calendar also survives a Parcel
 * round trip, and its clone holds a separate lunar date.
 */
package com.core.app.lucky.calendarview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    @Test
    public void aDayIsSetUpWithItsLunarDateAndTravelsAsAParcel() {
        // getNextCalendar steps from 16 to 17 September 2024; a week value of 2 for that Tuesday
        // shows that Sunday counts as 0.
        Calendar day = CalendarUtil.getNextCalendar(CalendarUtil.of(2024, 9, 16));
        assertEquals(17, day.getDay());
        assertEquals(2, day.getWeek());
        assertEquals(2024, day.getLunarCalendar().getYear());
        assertEquals(8, day.getLunarCalendar().getMonth());
        assertEquals(15, day.getLunarCalendar().getDay());
        assertEquals("中秋", day.getFestival());
        assertEquals("八月十五", LunarCalendar.getLunarMonthAndDay(2024, 9, 17));

        Parcel parcel = Parcel.obtain();
        // writeParcelable also writes the class, so readParcelable needs Calendar's class loader
        // to rebuild it.
        parcel.writeParcelable(day, 0);
        parcel.setDataPosition(0);
        Calendar copy = parcel.readParcelable(Calendar.class.getClassLoader());
        assertEquals(day, copy);
        assertEquals(15, copy.getLunarCalendar().getDay());
        assertEquals(day.getTimeInMillis(), copy.getTimeInMillis());

        // The clone gets its own lunar calendar: setting its day to 1 leaves the copy at 15.
        Calendar clone = copy.clone();
        clone.getLunarCalendar().setDay(1);
        assertEquals(15, copy.getLunarCalendar().getDay());
    }

    @Test
    public void leapMonthsTakeTheirOwnPositionInTheYear() {
        // leapMonth gives the number of the leap month, or 0 when the year has none.
        assertEquals(2, LunarUtil.leapMonth(2023));
        assertEquals(0, LunarUtil.leapMonth(2024));
        // The fourth value, 1, marks the date as falling in the leap month.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarUtil.solarToLunar(2023, 3, 22));
        assertEquals("闰二月初一", LunarCalendar.getLunarMonthAndDay(2023, 3, 22));
        // Position 3 is the leap second month, position 4 the third month.
        assertArrayEquals(new int[]{2023, 3, 22}, LunarUtil.lunarToSolar(2023, 3, 1));
        assertArrayEquals(new int[]{2023, 4, 20}, LunarUtil.lunarToSolar(2023, 4, 1));
        // The leap second month has 29 days, so 22 March plus 29 days is 20 April, where position
        // 4 begins.
        assertEquals(29, LunarUtil.daysInLunarMonth(2023, 3));
        assertEquals(11, LunarUtil.leapMonth(2033));
    }

    @Test
    public void theLastDayOfTheLunarYearIsNewYearsEve() {
        // 9 February 2024 is still in lunar 2023: the 30th day of the twelfth month, which is the
        // year's last day.
        Calendar eve = CalendarUtil.of(2024, 2, 9);
        assertEquals(2023, eve.getLunarCalendar().getYear());
        assertEquals(12, eve.getLunarCalendar().getMonth());
        assertEquals(30, eve.getLunarCalendar().getDay());
        assertEquals("除夕", eve.getFestival());
        assertArrayEquals(new int[]{2024, 2, 10}, LunarUtil.lunarToSolar(2024, 1, 1));
        assertEquals("春节", CalendarUtil.getNextCalendar(eve).getFestival());
        // For a month's first day getLunar gives the month name, 正月, in place of a day name.
        assertEquals("正月", CalendarUtil.getNextCalendar(eve).getLunar());
        assertEquals("春节", CalendarUtil.of(2027, 2, 6).getFestival());
        assertEquals("正月初一", LunarCalendar.getLunarMonthAndDay(2027, 2, 6));
        // 元宵 falls 14 days after 春节 in 2027.
        assertEquals("元宵", CalendarUtil.of(2027, 2, 20).getFestival());
    }

    @Test
    public void solarTermsFallOnTheirDay() {
        assertEquals("冬至", LunarCalendar.getSolarTerm(2024, 12, 21));
        // A solar term is shown only on its own day; the day after 冬至 gives an empty string.
        assertEquals("", LunarCalendar.getSolarTerm(2024, 12, 22));
        assertEquals("清明", LunarCalendar.getSolarTerm(2024, 4, 4));
        assertEquals("立春", LunarCalendar.getSolarTerm(2025, 2, 3));
        assertEquals("春分", CalendarUtil.of(2025, 3, 20).getSolarTerm());
        // The date of a term varies by year: in 2014, 惊蛰 fell on 6 March, not on 5 March.
        assertEquals("", LunarCalendar.getSolarTerm(2014, 3, 5));
        assertEquals("惊蛰", LunarCalendar.getSolarTerm(2014, 3, 6));
        assertEquals("小暑", LunarCalendar.getSolarTerm(2016, 7, 7));
    }

    @Test
    public void festivalsBySolarDateAndByWeekday() {
        assertEquals("国庆节", CalendarUtil.of(2024, 10, 1).getFestival());
        // Mother's Day is the second Sunday of May, 12 May in 2024; 5 May, the first Sunday, has
        // no festival.
        assertEquals("母亲节", CalendarUtil.of(2024, 5, 12).getFestival());
        assertEquals("", CalendarUtil.of(2024, 5, 5).getFestival());
        // Thanksgiving is the fourth Thursday of November, which was 28 November in 2024.
        assertEquals("感恩节", CalendarUtil.of(2024, 11, 28).getFestival());
        // February has 29 days in the leap year 2024 and 28 days in 2023.
        assertTrue(CalendarUtil.getMonthDaysCount(2024, 2) == 29 && CalendarUtil.getMonthDaysCount(2023, 2) == 28);
    }
}
