/*
 * Passes every options and component call through to one HttpGlideModule. It turns off manifest
 * module lookup, excludes no modules, and builds request managers with GlideRequestManager's
 * constructor.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.core.app.lucky.calendar.library.glide.GlideRequestManager;
import com.core.app.lucky.calendar.library.glide.HttpGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class that Glide's annotation processor writes for an app's AppGlideModule, and that
 * Glide.get loads by this name: it applies HttpGlideModule and makes every request manager a
 * GlideRequestManager, as GlideApp expects.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves both applyOptions and registerComponents.
     */
    private final HttpGlideModule appGlideModule = new HttpGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False means Glide reads no GlideModule entries from the manifest, so only
        // HttpGlideModule configures it.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference implements RequestManagerFactory, so every manager that Glide
        // creates through this factory is a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
