// Stand-in for MiStat (not served by any registry). No statistics server is had: pages and
// events are written to the log under the tag "MiStat", and the device id is made once per
// install and kept in the app's preferences.
package com.xiaomi.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class MiStat {
    private static final String TAG = "MiStat";
    private static Context context;
    private static String deviceId;

    public static void initialize(Context context, String appId, String appKey, boolean deviceIdEnabled, String channel) {
        MiStat.context = context.getApplicationContext();
        Log.i(TAG, "initialize appId=" + appId + " channel=" + channel);
    }

    /**
     * Ignored in this stub, as are the other setters below, while MiStat itself applies these
     * settings.
     */
    public static void setCustomPrivacyState(boolean state) {
    }

    public static void setStatisticEnabled(boolean enabled) {
    }

    public static void setNetworkAccessEnabled(boolean enabled) {
    }

    public static void setUploadNetworkType(int type) {
    }

    public static void setExceptionCatcherEnabled(boolean enabled) {
    }

    public static void setDebugModeEnabled(boolean enabled) {
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("mistat", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * Pages and events are only logged in this stub, while MiStat records and uploads them.
     */
    public static void trackPageStart(String pageName) {
        Log.i(TAG, "pageStart " + pageName);
    }

    public static void trackPageEnd(String pageName, MiStatParams params) {
        Log.i(TAG, "pageEnd " + pageName + " " + params);
    }

    public static void trackEvent(String eventName) {
        Log.i(TAG, "event " + eventName);
    }

    public static void trackEvent(String eventName, MiStatParams params) {
        Log.i(TAG, "event " + eventName + " " + params);
    }
}
