/*
 * Works out where the app keeps files and builds intents to pick or capture images. The app root
 * is external storage when it is mounted and the internal files directory otherwise, with
 * LuckCalendar, Cache and Image folders nested beneath it. getImageFile creates the image folder
 * when needed and names a new file by timestamp; getImageUri wraps that file in a URI another app
 * can write to. openGallery and openCamera start their intents through ActivityLauncher, so the
 * calling activity receives the outcome in onActivityResult. getCacheDirectory is separate and
 * returns the platform cache directory.
 */
package com.core.app.lucky.calendar.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendar.library.LogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageUtils {
    /**
     * Each constant has separators on both sides, so joined paths contain doubled separators, such
     * as root/LuckCalendar//Cache//Image/, which java.io.File collapses.
     */
    public static final String calendarDir = (File.separator + "LuckCalendar" + File.separator);
    public static final String cacheDir = (File.separator + "Cache" + File.separator);
    public static final String imageDir = (File.separator + "Image" + File.separator);

    public static File getCacheDirectory() {
        Context context = AppContext.get();
        // The external cache is tried when storage is mounted or cannot be removed; only an
        // exception from that call falls back to the internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            try {
                return context.getExternalCacheDir();
            } catch (Exception ex) {
                LogHelper.error("getExternalCacheDir", ex);
            }
        }
        return context.getCacheDir();
    }

    public static File getImageFile(Context context) {
        File imageStorageDir = new File(getImageDirectory(context));
        if (!imageStorageDir.exists()) {
            // Creates any missing parent folders in one call.
            imageStorageDir.mkdirs();
        }
        // Names follow img_yyyyMMdd_HHmmss.jpg in the default time zone, so two calls within the
        // same second produce the same path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator);
        sb.append("img_");
        sb.append(sdf.format(new Date()));
        sb.append(".jpg");
        // File normalizes the leading separator of the child name, so the file sits directly
        // inside the image folder.
        return new File(imageStorageDir, sb.toString());
    }

    public static void openGallery(Activity activity, int requestCode) {
        // ACTION_PICK on the external images URI asks the user to choose an existing photo, and
        // the chosen item comes back in the result intent.
        ActivityLauncher.startActivityForResultSafe(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    public static void openCamera(Activity activity, Uri cacheUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to cacheUri instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cacheUri);
        ActivityLauncher.startActivityForResultSafe(activity, intent, requestCode);
    }

    public static boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            // A null or empty path gives false without touching the file system.
            return new File(path).exists();
        }
        return false;
    }

    public static String getImageDirectory(Context context) {
        return getAppCacheDir(context) + imageDir;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalAppDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(calendarDir);
        return sb.toString();
    }

    public static String getAppCacheDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getAppRootDir(context));
        sb.append(cacheDir);
        return sb.toString();
    }

    public static String getAppRootDir(Context context) {
        // The choice is made on each call, so the root can change if storage is mounted or
        // unmounted while the app runs.
        return isExternalStorageMounted() ? getExternalAppDir() : getInternalAppDir(context);
    }

    public static String getInternalAppDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append(calendarDir);
        return sb.toString();
    }

    // From API 24 on, file:// URIs cannot be shared, so a FileProvider URI is used.
    public static Uri getImageUri(Context context) {
        Uri imagePath;
        // Each call builds a new timestamped path, so the caller must keep the returned URI to
        // find the captured photo later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imagePath = Uri.fromFile(getImageFile(context));
        } else {
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            imagePath = FileProvider.getUriForFile(context, "com.core.app.lucky.calendar.fileprovider", getImageFile(context));
        }
        return imagePath;
    }
}
