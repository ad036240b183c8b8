/*
 * Checks the app's start-up through Robolectric's captured Logcat. ShadowLog entries show that
 * statistics and push registered, and that errors go out with their stack trace. The device id and
 * the application context are also checked for stability.
 */
package com.core.app.lucky.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.library.LogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * True when any entry under the tag has exactly this level and contains the text.
     */
    private static boolean logged(String tag, int level, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == level && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRegistersStatisticsAndPushThroughTheirSdks() throws Exception {
        // Only this line is waited for; the checks after it do not idle further, so their lines
        // must already be logged when it appears.
        assertTrue(HostTestSupport.idleUntil(() -> logged("LuckCal", Log.DEBUG, "MobPushManager::")));
        assertTrue(logged("LuckCal", Log.DEBUG, "onCreate done"));
        assertTrue(logged("MiStat", Log.INFO, "channel=miui"));
        assertTrue(logged("LuckCal", Log.DEBUG, "Register push success."));
        String deviceId = StatsHelper.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // A second call must return the same id.
        assertEquals(deviceId, StatsHelper.getDeviceId());
        assertEquals(LCApp.getAppContext(), AppContext.get());
    }

    @Test
    public void logHelperWritesErrorsWithTheirStackTrace() {
        LogHelper.exceptionWithMessage(new IllegalStateException("boom"), "failed");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuckCal")) {
            // The expected prefix matches the message + " : " + stack trace join done by
            // LoggerPrinter.log.
            found |= item.type == Log.ERROR && item.msg.startsWith("failed : ") && item.msg.contains("IllegalStateException: boom");
        }
        assertTrue(found);
    }
}
