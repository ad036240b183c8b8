/*
 * Reads and writes WebView cookies through CookieManager and reports the type of the active
 * network. syncCookies clears session cookies, sets each given cookie on two fixed domains and
 * then persists them. The connectivity checks use the application context from AppContext.get()
 * and look only at the active network's type.
 */
package com.core.app.lucky.calendar.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.core.app.lucky.calendar.AppContext;

import java.util.List;

public class NetworkUtils {
    public static String getCookie(String url) {
        // Returns whatever CookieManager holds for the url, which can be null when no cookies are
        // stored.
        return CookieManager.getInstance().getCookie(url);
    }

    public static void syncCookies(List<String> cookies) {
        CookieManager.setAcceptFileSchemeCookies(true);
        // CookieSyncManager must exist before the pre-API-22 branch below calls
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(AppContext.get());
        CookieManager.getInstance().setAcceptCookie(true);
        // Session cookies are cleared before the new ones are set, so cookies from earlier
        // sessions do not survive a sync.
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.allowFileSchemeCookies();
        // Each cookie string is written to both domains; a null list throws at this loop.
        for (String cookie : cookies) {
            CookieManager.getInstance().setCookie(".miui.com", cookie);
            CookieManager.getInstance().setCookie(".xiaomi.com", cookie);
        }

        // API 22 and later persist with flush(), while older versions use
        // CookieSyncManager.sync().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * No active network gives false.
     */
    public static boolean isWifiConnected() {
        NetworkInfo activeNetwork = ((ConnectivityManager) AppContext.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only the active network is checked, so Wi-Fi that is connected but not active gives
        // false.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * No active network gives false.
     */
    public static boolean isMobileConnected() {
        NetworkInfo activeInfo = ((ConnectivityManager) AppContext.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isNetworkConnected() {
        // Other active network types, such as Ethernet, give false here.
        return isWifiConnected() || isMobileConnected();
    }
}
