/*
 * Glide module that replaces the loader for GlideUrl models with one backed by the OkHttp client
 * returned by RetrofitFactory.getClient().
 */
package com.core.app.lucky.calendar.library.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;

import java.io.InputStream;

public final class HttpGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the loaders already registered for GlideUrl to InputStream, so every URL
        // load uses this one.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(RetrofitFactory.getClient()));
    }
}
