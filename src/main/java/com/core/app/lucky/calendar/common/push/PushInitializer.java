/*
 * Starts Xiaomi push registration, but only from the app's main process, whose name equals the
 * package name; other processes of the app skip it. registerPush is public so PermissionActivity
 * can register again after permissions are granted. It always passes the application context.
 */
package com.core.app.lucky.calendar.common.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.core.app.lucky.calendar.LCApp;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushInitializer {
    public static void initPush() {
        Context context = LCApp.getAppContext();
        if (isMainProcess(context)) {
            registerPush(context);
        }
    }

    public static void registerPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    /**
     * Looks for an entry with this process's pid whose name equals the package name. A process
     * named, say, "pkg:push", or an empty list, makes this return false.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
