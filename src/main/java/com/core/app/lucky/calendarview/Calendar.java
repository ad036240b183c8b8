/*
 * Holds one day as a plain value that can be copied, compared and sent between Android components.
 * Its identity is the solar year, month and day alone: equals, hashCode and isSameDay ignore the
 * weekday, the today flag and the lunar fields. clone and the Parcelable pair carry every field,
 * including the nested lunar Calendar.
 */
package com.core.app.lucky.calendarview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A day: its solar date (month 1..12), weekday (0 = Sunday) and, once LunarCalendar has set it up,
 * its lunar date (as a Calendar whose month is the label 1..12) with the term or festival of the
 * day.
 */
public class Calendar implements Parcelable, Cloneable {
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentDay;
    /**
     * The three texts start empty rather than null, so a caller can test isEmpty on a day that has
     * no festival or term.
     */
    private String lunar = "";
    private String solarTerm = "";
    private String festival = "";
    /**
     * A second Calendar holding the lunar date; null until set, and copied deeply by clone.
     */
    private Calendar lunarCalendar;

    public Calendar() {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * The day's lunar day name, or 初一's month name.
     */
    public String getLunar() {
        return lunar;
    }

    void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public String getFestival() {
        return festival;
    }

    void setFestival(String festival) {
        this.festival = festival;
    }

    public Calendar getLunarCalendar() {
        return lunarCalendar;
    }

    void setLunarCalendar(Calendar lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }

    /**
     * Local midnight at the start of the day.
     */
    public long getTimeInMillis() {
        // clear() zeroes the time fields, so the result is the start of the day in the default
        // time zone. The month is shifted down by one because java.util.Calendar counts months
        // from 0.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public boolean isSameDay(Calendar other) {
        // The weekday and the lunar data play no part in the comparison.
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public Calendar clone() {
        try {
            // super.clone copies fields shallowly. The strings are immutable, but the lunar
            // Calendar is mutable and would otherwise be shared, so it is cloned on its own.
            Calendar copy = (Calendar) super.clone();
            if (lunarCalendar != null) {
                copy.lunarCalendar = lunarCalendar.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        // Uses only the fields that equals compares, so equal days hash alike; year 2000, month 3,
        // day 5 gives (2000 * 100 + 3) * 100 + 5 = 20000305.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR exactly; the boolean goes as 1
        // or 0, and the lunar Calendar as a nested, possibly null, parcelable.
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(week);
        dest.writeInt(currentDay ? 1 : 0);
        dest.writeString(lunar);
        dest.writeString(solarTerm);
        dest.writeString(festival);
        dest.writeParcelable(lunarCalendar, flags);
    }

    public static final Creator<Calendar> CREATOR = new Creator<Calendar>() {
        @Override
        public Calendar createFromParcel(Parcel source) {
            Calendar calendar = new Calendar();
            calendar.year = source.readInt();
            calendar.month = source.readInt();
            calendar.day = source.readInt();
            calendar.week = source.readInt();
            calendar.currentDay = source.readInt() == 1;
            calendar.lunar = source.readString();
            calendar.solarTerm = source.readString();
            calendar.festival = source.readString();
            // The class's own loader is needed to rebuild the nested Calendar.
            calendar.lunarCalendar = source.readParcelable(Calendar.class.getClassLoader());
            return calendar;
        }

        @Override
        public Calendar[] newArray(int size) {
            return new Calendar[size];
        }
    };
}
