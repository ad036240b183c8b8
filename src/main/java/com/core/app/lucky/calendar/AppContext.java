/*
 * Holds one static context. init keeps the application context of the first call and ignores later
 * calls. get, getAppContext and getContext all return that context, or null before init.
 */
package com.core.app.lucky.calendar;

import android.content.Context;

/**
 * The application context that LCApp stores at start, for code that has no context of its own.
 * As in LCApp, only the first one is kept.
 */
public class AppContext {
    private static Context context;

    public static void init(Context context) {
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
