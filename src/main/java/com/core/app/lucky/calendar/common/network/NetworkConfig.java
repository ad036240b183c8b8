/*
 * Supplies the backend base URL, chosen by which device marker file is present, along with the app
 * name and the User-Agent value. getUserAgent takes the WebView default agent where available and
 * falls back to the http.agent system property. It then escapes non-printable characters and
 * appends the LuckyCalendar version suffix.
 */
package com.core.app.lucky.calendar.common.network;

import android.os.Build;
import android.webkit.WebSettings;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendar.common.BuildVersion;
import com.core.app.lucky.calendar.common.DeviceInfo;

public class NetworkConfig {
    public static String getBaseUrl() {
        // The debug marker wins over the other marker; with neither present, the HTTPS production
        // URL is used.
        if (DeviceInfo.hasDebugMarkerFile()) {
            return "http://10.232.47.242:8890";
        } else if (DeviceInfo.hasMarkerFile()) {
            return "http://staging.api.calendar.example/";
        } else {
            return "https://api.calendar.example";
        }
    }

    public static String getAppName() {
        return "wannianli";
    }

    public static String getUserAgent() {
        String userAgent;
        if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        int len = userAgent.length();
        for (int i = 0; i < len; i++) {
            char c = userAgent.charAt(i);
            if ((c <= 0x1F || c >= 0x7F)) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        sb.append(NetworkConfig.getUserAgentSuffix());
        return sb.toString();
    }

    public static String getUserAgentSuffix() {
        return " LuckyCalendar/" + DeviceInfo.getVersionName();
    }
}
