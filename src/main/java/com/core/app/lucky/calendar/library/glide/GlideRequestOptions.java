/*
 * RequestOptions subclass whose chained calls stay typed as GlideRequestOptions. Each inherited
 * setter is overridden to forward to a final with* method, and each with* method calls the
 * superclass version and casts the result back, so the superclass does the work and this class
 * only keeps the type. Every with* method must call super, never the override it backs, or the two
 * would call each other until the stack overflows.
 */
package com.core.app.lucky.calendar.library.glide;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        // This must stay super.clone(). clone() here delegates back to this method, so an
        // unqualified call would recurse without end. The cast assumes the superclass returns an
        // instance of this class.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCenterCrop() {
        // The cast relies on the superclass returning this object or another instance of this
        // class; the same holds for every with* cast below.
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCenterInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    public final GlideRequestOptions withCircleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @NonNull
    public final GlideRequestOptions withDontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // The annotation limits the multiplier to 0 through 1; 0.5 asks for half the target size,
        // e.g. 100x80 instead of 200x160.
        return withSizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        // Fixed width and height in pixels replace the target's measured size, e.g. override(300,
        // 200) decodes for 300x200.
        return withOverride(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        // The raw Option and Object parameters reach the generic withOption through an unchecked
        // call, so the value type is not checked against the option at compile time.
        return withOption(option, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        // A single transformation goes to withTransform and an array to withTransforms; each ends
        // in the matching superclass transform overload.
        return withTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the options set on the argument into this one; GlideRequestManager uses
        // withOptions on a fresh instance to convert plain RequestOptions.
        return withOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation[] transformations) {
        return withTransforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        return withSignature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return withDecode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean flag) {
        // The animation-pool flag is routed to withCrossFade, which hands it back to the
        // superclass useAnimationPool.
        return withCrossFade(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withPriority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        // Binding T ties the value type to the option, e.g. an Option<Integer> accepts only an
        // Integer.
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions withTransforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withSignature(@NonNull com.bumptech.glide.load.Key signature) {
        // The signature key becomes part of the cache key, so changing it makes the same model
        // load again instead of hitting the cache.
        return (GlideRequestOptions) super.signature(signature);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDecode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        // clone() goes through cloneOptions, so it returns this class.
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        // Routes to withCenterCrop, which calls super.centerCrop(). The same pairing holds for
        // the other four.
        return withCenterCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCrossFade(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        return withCenterInside();
    }

    @Override
    @NonNull
    public RequestOptions circleCrop() {
        return withCircleCrop();
    }

    @Override
    @NonNull
    public RequestOptions dontTransform() {
        return withDontTransform();
    }
}
