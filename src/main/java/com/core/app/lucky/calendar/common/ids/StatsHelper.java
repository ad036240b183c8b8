/*
 * Wraps the MiStat analytics SDK: init configures it with a channel read from manifest meta-data,
 * and the track methods forward page and event reports. Event names are built as category_action.
 * The single-value variants pack one key/value into MiStatParams through ParamsBuilder, then
 * delegate to trackPageEnd or trackEventWithParams.
 */
package com.core.app.lucky.calendar.common.ids;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendar.library.LogHelper;
import com.xiaomi.stat.MiStat;
import com.xiaomi.stat.MiStatParams;

public class StatsHelper {

    /**
     * Fluent builder around a single MiStatParams; build returns that same instance, so add calls
     * made after build still change it.
     */
    public static class ParamsBuilder {
        private MiStatParams params;

        public ParamsBuilder() {
            this.params = new MiStatParams();
        }

        public ParamsBuilder addInt(String key, int value) {
            params.putInt(key, value);
            return this;
        }

        public ParamsBuilder addString(String key, String value) {
            // Null or empty string values are recorded as "-", so the key is always present in the
            // params.
            if (TextUtils.isEmpty(value)) {
                value = "-";
            }

            params.putString(key, value);
            return this;
        }

        public MiStatParams build() {
            return params;
        }
    }

    public static String getDeviceId() {
        return MiStat.getDeviceId();
    }

    public static void init(Context context) {
        try {
            String appId = "YOUR_MISTAT_APP_ID";
            String appKey = "YOUR_MISTAT_APP_KEY";
            // The channel comes from getChannel, which falls back to a default when the manifest
            // value is missing.
            MiStat.initialize(context, appId, appKey, true, getChannel());

            MiStat.setCustomPrivacyState(true);
            MiStat.setStatisticEnabled(true);
            MiStat.setNetworkAccessEnabled(true);
            MiStat.setUploadNetworkType(31);
            MiStat.setExceptionCatcherEnabled(true);

            MiStat.setDebugModeEnabled(false);
            LogHelper.debug("init done");
        } catch (Exception e) {
            LogHelper.exceptionWithMessage(e, "init error");
        }
    }

    public static void trackPageStart(String pageName) {
        MiStat.trackPageStart(pageName);
    }

    public static void trackPageEnd(String pageName, MiStatParams params) {
        MiStat.trackPageEnd(pageName, params);
    }

    public static void trackEvent(String category, String action) {
        // Example: category "feed" and action "click" become the event name "feed_click".
        MiStat.trackEvent(category + "_" + action);
    }

    public static void trackEventWithParams(String category, String action, MiStatParams params) {
        MiStat.trackEvent(category + "_" + action, params);
    }

    public static void trackPageEndWithString(String pageName, String key, String value) {
        MiStatParams params = new ParamsBuilder().addString(key, value).build();
        trackPageEnd(pageName, params);
    }

    public static void trackEventWithInt(String category, String action, String valueName, int value) {
        MiStatParams params = new ParamsBuilder().addInt(valueName, value).build();
        trackEventWithParams(category, action, params);
    }

    public static void trackEventWithStrings(String category, String action, String label, String value) {
        MiStatParams params = new ParamsBuilder().addString(label, value).build();
        trackEventWithParams(category, action, params);
    }

    private static String getChannel() {
        String channel = null;
        try {
            Context context = AppContext.getAppContext();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the CHANNEL entry from the application's manifest meta-data.
            channel = ai.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A missing channel, or one left as the literal "${CHANNEL_VALUE}", falls back to "miui".
        if (TextUtils.isEmpty(channel) || "${CHANNEL_VALUE}".equals(channel)) {
            channel = "miui";
        }

        LogHelper.info("StatsHelper", "getChannelValue: " + channel);
        return channel;
    }
}
