/*
 * Static helpers for starting activities. startActivityWithExtra builds an explicit intent to a
 * target class, attaches at most one typed extra through putExtraValue, adds flags through
 * addIntentFlags, then starts it from the given context. startActivityWithFlags reuses that path
 * with no extra. startActivityForResultSafe starts for a result only when the context is an
 * Activity and otherwise does nothing, so the caller gets neither an error nor a result.
 */
package com.core.app.lucky.calendar.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ActivityLauncher {
    public static void startActivityForResultSafe(Context context, Intent intent, int requestCode) {
        // startActivityForResult exists only on Activity, so a request with any other context is
        // dropped without notice.
        if (isActivityContext(context)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityWithExtra(Context context, Class<? extends Activity> targetClass, String key, Object value, int... flags) {
        Intent intent = new Intent(context, targetClass);
        putExtraValue(intent, key, value);
        addIntentFlags(intent, flags);
        // Flags come only from the caller, and nothing extra is added when the context is not an
        // Activity.
        context.startActivity(intent);
    }

    public static void startActivityWithFlags(Context context, Class<? extends Activity> targetClass, int... flags) {
        // A null key makes putExtraValue skip the extra entirely, so only the flags are applied.
        startActivityWithExtra(context, targetClass, null, null, flags);
    }

    // Integer, Boolean and Long values are stored as Serializable extras.
    private static void putExtraValue(Intent intent, String extraName, Object value) {
        // A null or empty key skips the extra, and so does a null value or any type not tested
        // below. Bundle is tested before Parcelable because a Bundle is itself Parcelable and must
        // reach the Bundle overload.
        if (!TextUtils.isEmpty(extraName)) {
            if (value instanceof String) {
                intent.putExtra(extraName, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(extraName, (Serializable) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(extraName, (Serializable) value);
            } else if (value instanceof Long) {
                intent.putExtra(extraName, (Serializable) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(extraName, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(extraName, (Parcelable) value);
            }
        }
    }

    private static void addIntentFlags(Intent intent, int... flags) {
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                // Only non-negative values are added, so any flag with the top bit set is ignored.
                // addFlags ORs each accepted value into the intent's flags.
                if (flag >= 0) {
                    intent.addFlags(flag);
                }
            }
        }
    }

    private static boolean isActivityContext(Context context) {
        return context instanceof Activity;
    }
}
