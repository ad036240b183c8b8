/*
 * Sets up app-wide state as the process starts. It keeps a static application context and decides
 * once, in attachBaseContext, whether this is the main process. onCreate then starts MobSDK in any
 * process, but runs stats, push, WeChat and logging setup only in the main one. setUserProfile
 * keeps the static profile and the login cache in step, and the memory callbacks pass memory
 * pressure on to the Glide image cache.
 */
package com.core.app.lucky.calendar;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.common.push.MobPushManager;
import com.core.app.lucky.calendar.common.push.PushInitializer;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;
import com.core.app.lucky.calendar.library.wechat.WeChatHelper;
import com.core.app.lucky.calendar.login.LoginCache;
import com.mob.MobSDK;

public class LCApp extends Application {
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    private static UserProfile userProfile;

    private boolean mainProcess;

    /**
     * Finds this process's pid among the running app processes and returns its name. It returns an
     * empty string when the manager is unavailable or nothing matches, which makes isMainProcess
     * false.
     */
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /**
     * A non-null profile marks the user logged in within LoginCache, and null clears the login, so
     * the cache follows the stored profile.
     */
    public static void setUserProfile(UserProfile profile) {
        userProfile = profile;
        if (profile != null) {
            LoginCache.setLoggedIn();
        } else {
            LoginCache.clearLogin();
        }
    }

    /**
     * True only when the process name equals the package name, the name Android gives an app's
     * default process.
     */
    private boolean isMainProcess() {
        String processName = getProcessName(this);
        return processName.equals(getPackageName());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, after the base context is attached, because getSystemService and
        // getPackageName delegate to it; onCreate reads the stored flag.
        mainProcess = isMainProcess();
        if (mainProcess) {
            MultiDex.install(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate sets it; later calls keep that first context.
        if (appContext == null) {
            appContext = getApplicationContext();
        }

        AppContext.init(this);

        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        if(mainProcess) {
            StatsHelper.init(this);
            PushInitializer.initPush();
            MobPushManager.init();
            WeChatHelper.registerApp();
            LogHelper.debug("onCreate done");
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideImageLoader.clearMemoryCache(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GlideImageLoader.trimMemory(this, level);
    }
}
