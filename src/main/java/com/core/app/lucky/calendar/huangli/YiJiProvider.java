/*
 * A singleton that gets the day's officer from HuangLiUtils, using the month and the day-cycle
 * index. It takes one character of that officer as a key and scans the string array resource for
 * an item whose first part equals it. The first match gives the answer, and no match gives null.
 */
package com.core.app.lucky.calendar.huangli;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;

/**
 * The day's 宜 and 忌, from the activities of the day's 建除 officer (the table
 * day_officer_yi_ji, one "officer;宜;忌" item per officer).
 */
public class YiJiProvider {
    private static final YiJiProvider INSTANCE = new YiJiProvider();

    public static YiJiProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @return {宜, 忌}, each a list of activities separated by single spaces
     */
    public String[] getYiJi(long timeMillis) {
        // Uses the default time zone; Calendar's MONTH counts from 0, hence the +1 passed on.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String officer = HuangLiUtils.getDayOfficer(calendar.get(java.util.Calendar.MONTH) + 1,
                HuangLiUtils.getDayCycleIndex(timeMillis));
        // The officer is the character just before "执位".
        String name = officer.substring(officer.length() - 3, officer.length() - 2);
        for (String item : LCApp.getAppContext().getResources().getStringArray(R.array.day_officer_yi_ji)) {
            // Each item must split into at least three parts, or reading parts[1] or parts[2]
            // throws.
            String[] parts = item.split(";");
            if (parts[0].equals(name)) {
                return new String[]{parts[1], parts[2]};
            }
        }
        return null;
    }
}
