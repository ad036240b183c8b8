/*
 * Keeps login state in the cache under the "login" key. Setting it stores "1" and clearing it
 * stores an empty string, so a null or empty value reads as logged out.
 */
package com.core.app.lucky.calendar.login;

import android.text.TextUtils;

import com.core.app.lucky.calendar.library.CacheHelper;

public class LoginCache {
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(CacheHelper.getString("login"));
    }

    public static void setLoggedIn() {
        CacheHelper.put("login", "1");
    }

    public static void clearLogin() {
        CacheHelper.put("login", "");
    }
}
