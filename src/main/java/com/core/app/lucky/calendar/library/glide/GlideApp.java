/*
 * Static entry points into Glide: with(Context) returns the shared Glide instance, while the other
 * three return Glide's request manager cast to GlideRequestManager, a cast that throws
 * ClassCastException unless Glide builds that subclass.
 */
package com.core.app.lucky.calendar.library.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideApp {

    @NonNull
    public static Glide with(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager getRequestManager(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
