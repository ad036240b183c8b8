/*
 * Reads display size through the WindowManager of the application context, tints the navigation
 * bar on API 21 and above, and tests whether a view shows on screen. isViewVisible writes into one
 * shared static Rect on every call rather than allocating a new one.
 */
package com.core.app.lucky.calendar.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.core.app.lucky.calendar.AppContext;

public class ScreenUtils {
    /**
     * Scratch output for getGlobalVisibleRect; only that call's boolean result is used, and the
     * rect's contents are never read.
     */
    private static volatile Rect visibleRect = new Rect();

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // getMetrics on the default display can leave out system decorations such as the
        // navigation bar, so the result can be smaller than the physical height.
        return outMetrics.heightPixels;
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        // A null activity, or an API level below 21 where setNavigationBarColor does not exist,
        // leaves the window unchanged.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    public static boolean isViewVisible(View view) {
        // The result is true only when some part of the view lies on screen.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Hidden and gone views have already returned false; getGlobalVisibleRect returns false
        // when the view is fully clipped or off screen.
        return view.getGlobalVisibleRect(visibleRect);
    }

    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
