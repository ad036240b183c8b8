/*
 * Wraps OkHttp's HttpLoggingInterceptor and sends its output to Logcat under a tag. For each
 * request, intercept checks whether the tag is loggable at VERBOSE and sets the level to BODY or
 * NONE. Logging can therefore be toggled at runtime without rebuilding the client. The logger
 * callback splits each message at newlines and then into chunks of at most 400 characters.
 */
package com.belralin.playersdk.videoplayer.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs HTTP bodies when the tag is loggable at VERBOSE, splitting long lines.
 */
public class LogInterceptor implements Interceptor {

    private final HttpLoggingInterceptor loggingInterceptor;
    private final String tag;

    public LogInterceptor() {
        // Default tag used when none is given.
        this("XMOKHttpHelper");
    }

    public LogInterceptor(String tag) {
        this.tag = tag;
        loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        int i = 0;
                        int length = message.length();
                        // For a 900-character line without newlines, this prints 0–400, 400–800
                        // and 800–900. i then steps to 901, past the length, and the loop ends.
                        while (i < length) {
                            int newline = message.indexOf('\n', i);
                            newline = newline != -1 ? newline : length;
                            // A do-while, so an empty line between two newlines still prints once
                            // as an empty entry.
                            do {
                                int end = Math.min(newline, i + 400);
                                Log.println(Log.VERBOSE, LogInterceptor.this.tag, message.substring(i, end));
                                i = end;
                            } while (i < newline);
                            // Skips the newline character itself.
                            i++;
                        }
                    }
                });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean isDebug = Log.isLoggable(tag, Log.VERBOSE);
        loggingInterceptor.setLevel(isDebug ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor.intercept(chain);
    }
}
