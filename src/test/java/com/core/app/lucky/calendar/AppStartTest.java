package com.core.app.lucky.calendar;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.core.app.lucky.calendar.library.LogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStartTest {

    @Test
    public void logHelperWritesToLogcatUnderItsTagWhenTheMarkerExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        assertTrue(new File(app.getExternalCacheDir(), ".core_app_lucky_calendar").createNewFile());

        LogHelper.debug("hello");
        LogHelper.exceptionWithMessage(new IllegalStateException("boom"), "failed");

        boolean debug = false;
        boolean error = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuckCal")) {
            debug |= item.type == Log.DEBUG && item.msg.equals("hello");
            error |= item.type == Log.ERROR && item.msg.startsWith("failed : ") && item.msg.contains("boom");
        }
        assertTrue(debug);
        assertTrue(error);
    }
}
