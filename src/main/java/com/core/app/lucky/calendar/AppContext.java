package com.core.app.lucky.calendar;

import android.content.Context;

/**
 * The application context that LCApp stores at start, for code that has no context of its own.
 */
public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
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
