/*
 * Chooses directories for cached video data. getVideoCacheDir takes the base from getCacheDir with
 * external storage preferred, then appends a subfolder named after the configured category and
 * creates it if absent. getCacheDir uses the app's external cache directory only when external
 * storage is mounted. It falls back to the context's internal cache dir, and last to a path built
 * from the package name. Every path relies on PlayerConfig already holding an app context.
 */
package com.belralin.playersdk.videoplayer.util;

import android.content.Context;
import android.os.Environment;

import com.belralin.playersdk.videoplayer.config.PlayerConfig;

import java.io.File;

/**
 * Cache dir selector.
 */
public class CacheDirs {
    public static File getVideoCacheDir() {
        File dir = getCacheDirPreferExternal();
        // Each category gets its own subfolder, so its cached files are kept apart from other
        // categories.
        dir = new File(dir, PlayerConfig.getInstance().getCategory().getCategory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getExternalCacheDir(Context context) {
        // Builds the path <external root>/Android/data/<package>/cache by hand.
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android");
        File appCacheDir = new File(new File(dataDir, "data"), context.getPackageName());
        File cacheDir = new File(appCacheDir, "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                // Null tells getCacheDir to fall back to the internal cache dir.
                cacheDir = null;
            }
        }
        return cacheDir;
    }

    /**
     * Returns the app cache dir, external storage first when preferred and mounted,
     * then the internal cache dir, then a fixed path under /data/data.
     */
    public static File getCacheDir(boolean preferExternal) {
        // If reading the state throws, the empty default never equals MEDIA_MOUNTED, so the
        // external directory is skipped.
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        }
        File appCacheDir = null;
        Context appContext = PlayerConfig.getInstance().getAppContext();
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(appContext);
        }
        if (appCacheDir == null) {
            appCacheDir = appContext.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + appContext.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
            if (!appCacheDir.exists()) {
                appCacheDir.mkdirs();
            }
        }
        return appCacheDir;
    }

    public static File getCacheDirPreferExternal() {
        return getCacheDir(true);
    }
}
