/*
 * Keeps a few values in one private SharedPreferences file. The file is cached in a static field
 * on first use, so later calls reuse it whatever context they pass. Writes use apply(), which
 * updates memory at once and saves to disk in the background.
 */
package com.core.app.lucky.calendar.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Set lazily by getPrefs from the application context, so holding it does not keep an Activity
     * alive.
     */
    private static SharedPreferences prefs;

    public static int getInt(Context context, String key) {
        // Missing keys read as 0.
        return getPrefs(context).getInt(key, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("luck_calendar_sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isVideoMobileDataPlay(Context context) {
        // Defaults to false when the value was never set.
        return getPrefs(context).getBoolean("video_mobile_data_play", false);
    }

    public static void setVideoMobileDataPlay(Context context, boolean isEnable) {
        putBoolean(context, "video_mobile_data_play", isEnable);
    }
}
