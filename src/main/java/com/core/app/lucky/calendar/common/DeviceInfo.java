/*
 * Reads device and app facts from the platform: package metadata, installed-package lookups,
 * orientation, build model and brand, and debug switches based on marker files in StorageUtils'
 * cache directory. It also derives identifiers: getDeviceHash MD5-hashes the IMEI, falling back to
 * StatsHelper's device id, and generateUniqueId hashes the current time joined with that device
 * id. Package and system-service lookups go through AppContext.get(), so that must be ready first.
 * Where a failure is caught, it is logged and becomes null, an empty string or a default value
 * instead of an exception.
 */
package com.core.app.lucky.calendar.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.PermissionHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceInfo {
    public static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = AppContext.get().getPackageManager();
        // Flags 0 asks for basic package info only; an unknown package throws
        // NameNotFoundException, which the catch turns into null.
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogHelper.exception(e);
            return null;
        }
    }

    public static boolean isDebugEnabled() {
        // True when either of the two marker files exists in the cache directory.
        return hasDebugMarkerFile() || hasMarkerFile();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean[] areInstalled(String... packages) {
        if (packages == null || packages.length == 0) {
            return new boolean[0];
        }
        // Results line up with packages by index; every entry starts false and stays false when
        // the installed list is null or empty.
        boolean[] isInstalledArr = new boolean[packages.length];
        List<PackageInfo> packageInfoList = AppContext.get().getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            for (int i = 0; i < packages.length; i++) {
                for (PackageInfo packageInfo : packageInfoList) {
                    // Names compare ignoring case, and the inner loop stops at the first match;
                    // for example, packages {a, b} with only a installed gives {true, false}.
                    if (packageInfo.packageName.equalsIgnoreCase(packages[i])) {
                        isInstalledArr[i] = true;
                        break;
                    }
                }
            }
        }
        return isInstalledArr;
    }

    // Marker file in the cache directory that switches on debug behaviour.
    public static boolean hasDebugMarkerFile() {
        return StorageUtils.fileExists(StorageUtils.getCacheDirectory().getAbsolutePath() + "/.core_app_lucky_calendar_debug");
    }

    public static boolean isInstalled(String packageName) {
        boolean isInstalled = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // This is the same case-insensitive scan as areInstalled, but for one name; an empty name
        // has already returned false before the package manager is queried.
        List<PackageInfo> packageInfoList = AppContext.get().getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            Iterator it = packageInfoList.iterator();
            while (it.hasNext()) {
                if (packageName.equalsIgnoreCase(((PackageInfo) it.next()).packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    public static boolean hasMarkerFile() {
        return StorageUtils.fileExists(StorageUtils.getCacheDirectory().getAbsolutePath() + "/.core_app_lucky_calendar");
    }

    public static boolean isValidPhoneNumber(String phone) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes, then 8 more digits.
        // Pattern.matches needs the whole string to match, and a null or empty value is rejected
        // before the regex runs.
        if (TextUtils.isEmpty(phone) || !Pattern.matches("^(13[0-9]|14[579]|15[0-35-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$", phone)) {
            return false;
        }
        return true;
    }

    public static String getDeviceHash() {
        // The hash is taken over the IMEI when it can be read, and otherwise over the StatsHelper
        // device id; an empty source gives an empty string, not a hash.
        return md5Hex(getImei());
    }

    private static String md5Hex(String value) {
        // Empty input returns an empty string instead of the digest of no bytes.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] temp = value.getBytes();
            StringBuilder result = new StringBuilder(16);
            for (byte b : digest.digest(temp)) {
                // b & 255 turns the signed byte into 0 to 255, so -1 gives ff rather than
                // ffffffff. A single hex digit gets a leading zero, so 0x0a becomes 0a and each
                // 16-byte digest yields 32 characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                result.append(hex);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            LogHelper.warn("md5 encode fail");
            return "";
        }
    }

    public static String generateUniqueId() {
        StringBuilder sb = new StringBuilder();
        // The current millisecond goes before the device id, so calls in different milliseconds
        // hash different inputs.
        sb.append(System.currentTimeMillis());
        sb.append(StatsHelper.getDeviceId());
        return md5Hex(sb.toString());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean isXiaomi() {
        // Compares the brand with one fixed name, ignoring case; a null brand gives false.
        return "xiaomi".equalsIgnoreCase(getBrand());
    }

    public static String getPackageName() {
        return AppContext.get().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo(getPackageName());
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        // A fixed placeholder name is returned when the app's own package info cannot be read.
        return "1.x";
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo(getPackageName());
        // 0 means the package info could not be read.
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    // Falls back to the stats device id when the IMEI is unavailable.
    private static String getImei() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
            // The IMEI is read only when READ_PHONE_STATE is granted; without it imei stays empty.
            // A telephony exception is logged, and both cases fall through to the fallback below.
            if (PermissionHelper.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            LogHelper.warn("fail to get imei");
        }
        // Covers both a null from getDeviceId and the initial empty string.
        if (TextUtils.isEmpty(imei)) {
            return StatsHelper.getDeviceId();
        }
        return imei;
    }
}
