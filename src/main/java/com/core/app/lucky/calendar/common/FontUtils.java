/*
 * Returns the default typeface in bold when style equals TYPEFACE_BOLD, and in normal weight for
 * any other value.
 */
package com.core.app.lucky.calendar.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces that the app's texts use.
 */
public class FontUtils {
    public static final int TYPEFACE_BOLD = 1;

    public static Typeface getTypeface(Context context, int style) {
        return Typeface.create(Typeface.DEFAULT, style == TYPEFACE_BOLD ? Typeface.BOLD : Typeface.NORMAL);
    }
}
