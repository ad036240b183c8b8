/*
 * Subclass of Glide's RequestBuilder that keeps its own type through chained calls: each inherited
 * load, apply and clone override forwards to a named method that calls the superclass and casts
 * the result back, and the set* helpers wrap the placeholder, animation-pool and transform
 * options. GlideRequestManager hands these builders out, and GlideImageLoader chains them as
 * asDrawableRequest, setCrossFade, loadUrl, setTransforms, setPlaceholder and into.
 */
package com.core.app.lucky.calendar.library.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private; GlideRequestManager.asResourceRequest is the caller that constructs it
     * here.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions<?> options) {
        // The named method calls super.apply, not apply, so this override does not loop back into
        // itself; the same holds for each load override.
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return loadModel(model);
    }

    /**
     * A String argument picks this overload over the Object one at compile time, so a URL string
     * reaches loadUrl rather than loadModel.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return loadUrl(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholder(@DrawableRes int resourceId) {
        // The builder holds its own options, so the placeholder is set on it and it is returned.
        return (GlideRequestBuilder<TranscodeType>) placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCrossFade(boolean crossFade) {
        // Same pattern as setPlaceholder, with the flag that GlideRequestOptions.withCrossFade sets.
        return (GlideRequestBuilder<TranscodeType>) useAnimationPool(crossFade);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTransforms(@NonNull Transformation<Bitmap>... transformations) {
        // Hands the transformations to RequestBuilder.transform, which applies them in the order
        // given.
        return (GlideRequestBuilder<TranscodeType>) transform(transformations);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> applyOptions(@NonNull BaseRequestOptions<?> options) {
        // Each unchecked cast in these helpers holds only while the superclass returns this
        // builder or another instance of this class.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> loadModel(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> loadUrl(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        // The copy can be changed without touching this builder; the cast holds as long as the
        // superclass clone keeps the runtime class, as Object.clone does.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> clone() {
        // clone() goes through copyBuilder, so it returns this class.
        return copyBuilder();
    }
}
