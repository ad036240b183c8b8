/*
 * Bridges OkHttp's CookieJar to a java.net CookieHandler. saveFromResponse turns each Cookie back
 * into a Set-Cookie header string and puts the list under the URL's URI. loadForRequest asks the
 * handler for request headers and parses the Cookie and Cookie2 values back into Cookie objects.
 * IO failures are logged; a failed load sends no cookies.
 */
package com.core.app.lucky.calendar.common.network;

import android.support.annotation.NonNull;

import com.core.app.lucky.calendar.library.LogHelper;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps OkHttp's cookies in a java.net CookieHandler: the cookies that a response sets are stored
 * for its URL, and every request carries those that the handler gives back for its URL.
 */
public class CookieManagerJar implements CookieJar {
    private final CookieHandler cookieHandler;

    public CookieManagerJar(CookieHandler cookieHandler) {
        this.cookieHandler = cookieHandler;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        // Cookie.toString gives the Set-Cookie form, so the handler parses these strings as it
        // would a real response header.
        List<String> headers = new ArrayList<>();
        for (Cookie cookie : cookies) {
            headers.add(cookie.toString());
        }
        try {
            cookieHandler.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
        } catch (IOException e) {
            LogHelper.exceptionWithMessage(e, "saving cookies failed");
        }
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        Map<String, List<String>> headers;
        try {
            // The empty map stands for a request with no headers; the handler answers with the
            // headers it would add for this URI.
            headers = cookieHandler.get(url.uri(), Collections.<String, List<String>>emptyMap());
        } catch (IOException e) {
            LogHelper.exceptionWithMessage(e, "loading cookies failed");
            return Collections.emptyList();
        }
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Only Cookie and Cookie2 entries carry cookies; any other key is skipped.
            if (!"Cookie".equalsIgnoreCase(entry.getKey()) && !"Cookie2".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            for (String header : entry.getValue()) {
                // One header holds "name=value" pairs separated by semicolons.
                for (String pair : header.split(";")) {
                    // Each pair is parsed as a Set-Cookie value for this URL, and a malformed pair
                    // gives null and is dropped. Example: the header "a=1; b=2" yields two
                    // cookies, a and b.
                    Cookie cookie = Cookie.parse(url, pair.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        }
        return cookies;
    }
}
