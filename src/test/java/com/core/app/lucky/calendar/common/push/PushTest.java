/*
 * Feeds messages into the push clients as if the services had sent them, then reads which activity
 * the app starts and what it logs. nextStarted runs the main looper before taking the next started
 * intent, so starts posted by the receivers are seen. One test follows a clicked notification from
 * each service to MainActivity. The other follows a permissions request through PermissionActivity
 * to a new push registration.
 */
package com.core.app.lucky.calendar.common.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.core.app.lucky.calendar.MainActivity;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the push services deliver reaches the app's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // it is null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aClickedNotificationOpensTheMainScreen() {
        MiPushClient.deliver(app, PushMessageReceiver.TYPE_CLICKED, new MiPushMessage("今日宜出行", "daily", null));
        Intent miPush = nextStarted();
        assertEquals(MainActivity.class.getName(), miPush.getComponent().getClassName());
        // Masks out all other flags and requires both CLEAR_TASK and NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                miPush.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));

        MobPush.deliverNotification(new MobPushNotifyMessage("万年历", "今日宜出行"), true);
        // The second service's click must reach the same screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPermissionsRequestAsksAndRegistersAgainWhenGranted() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        MiPushClient.deliver(app, PushMessageReceiver.TYPE_PERMISSIONS, permissions);
        Intent intent = nextStarted();
        // The delivered intent is reused below to build the activity.
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = controller.get();
        // The activity must have asked for exactly the delivered permissions.
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Clearing the logs here means only a registration after the grant can satisfy the check
        // below.
        ShadowLog.clear();
        // Granted in the shadow first, so any check of the permission during the callback sees it
        // as granted.
        shadowOf(app).grantPermissions(permissions);
        // The grant result is delivered by calling the callback directly.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        // Idling lets work posted by the callback run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean registered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuckCal")) {
            registered |= item.type == Log.DEBUG && item.msg.contains("Register push success.");
        }
        assertTrue(registered);
    }
}
