/*
 * Shows messages through one shared Toast, created lazily on the application context and centered
 * on screen. A new message replaces the text of the current toast instead of stacking another one,
 * and every show method ends in showToastWithDuration.
 */
package com.core.app.lucky.calendar.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToastById(Context context, int msg) {
        // msg is a string resource id, resolved to text before display.
        showToast(context, context.getResources().getString(msg));
    }

    public static void showToast(Context context, CharSequence dec) {
        showToastWithDuration(context, dec, Toast.LENGTH_SHORT);
    }

    // A single shared toast is reused; its duration is fixed on first creation.
    public static void showToastWithDuration(Context context, CharSequence dec, int duration) {
        if (toast == null) {
            // Building the cached toast on the application context keeps it from holding an
            // Activity.
            toast = Toast.makeText(context.getApplicationContext(), null, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(dec);
        toast.show();
    }

    public static void showLongToast(Context context, CharSequence dec) {
        showToastWithDuration(context, dec, Toast.LENGTH_LONG);
    }
}
