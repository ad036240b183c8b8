/*
 * Thin wrappers over Build.VERSION.SDK_INT; for example, isSdkAtLeast(21) is true on API 21 and on
 * every later level.
 */
package com.core.app.lucky.calendar.common;

import android.os.Build;

public class BuildVersion {
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSdkAtLeast(int version) {
        return getSdkInt() >= version;
    }
}
