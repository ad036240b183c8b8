package com.belralin.playersdk.videoplayer.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {
    /**
     * visibility
     *
     * @param view       view
     * @param modeActive true: visible
     */
    public static void setViewVisible(View view, boolean modeActive) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view gives up its layout space.
            view.setVisibility(modeActive ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the text, or hides the view when the text is empty or "null".
     */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (view != null) {
            // The literal text "null" is treated the same as empty.
            if (TextUtils.isEmpty(text) || "null".equals(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
    }

    /**
     * Returns false below API 24, for a null activity, or when the reflective call fails; failures
     * are logged.
     */
    public static boolean isInMultiWindow(Activity activity) {
        // isInMultiWindowMode is looked up by reflection, it exists from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null) {
            try {
                Method method = activity.getClass().getMethod("isInMultiWindowMode");
                // invoke returns a boxed Boolean, which is unboxed here.
                boolean isInMultiWindow = (Boolean) method.invoke(activity);
                return activity != null && isInMultiWindow;
            } catch (NoSuchMethodException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
                Log.e("PlayerViewUtil", "", e);
            }
        }
        return false;
    }
}
