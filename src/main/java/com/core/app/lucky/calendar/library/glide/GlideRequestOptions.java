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
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override returns through a typed with* or preset* method, so chained calls keep the
 * GlideRequestOptions type. Those typed methods call super explicitly.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    public final GlideRequestOptions cloneOptions() {
        // This must stay super.a(). a() here delegates back to this method, so an unqualified call
        // would recurse without end. The cast assumes the superclass returns an instance of this
        // class.
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions presetOne() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions presetTwo() {
        return (GlideRequestOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions presetThree() {
        return (GlideRequestOptions) super.f();
    }

    @NonNull
    public final GlideRequestOptions presetFour() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    public final GlideRequestOptions presetFive() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    @CheckResult
    public RequestOptions a() {
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        return withSizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(@DrawableRes int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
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
        return withOption(option, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation transformation) {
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
    public RequestOptions apply(@NonNull RequestOptions options) {
        return withOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions a(boolean flag) {
        return withFlag(flag);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestOptions a(@NonNull Transformation[] transformations) {
        return withTransforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions b(@NonNull com.bumptech.glide.load.c setting) {
        return withSetting(setting);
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
    public RequestOptions b(boolean flag) {
        return withCrossFade(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float multiplier) {
        // This must stay super.sizeMultiplier. The override above routes here, so an unqualified
        // call would recurse. The same holds for every with* method.
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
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
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withOptions(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions withTransforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withSetting(@NonNull com.bumptech.glide.load.c setting) {
        return (GlideRequestOptions) super.b(setting);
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
    public final GlideRequestOptions withFlag(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    public Object clone() {
        // clone() goes through cloneOptions too, so it and a() return the same type.
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions d() {
        // Routes to presetOne, which calls super.d(). The same pairing holds for e, f, g and h.
        return presetOne();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions withCrossFade(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions e() {
        return presetTwo();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions f() {
        return presetThree();
    }

    @Override
    @NonNull
    public RequestOptions g() {
        return presetFour();
    }

    @Override
    @NonNull
    public RequestOptions h() {
        return presetFive();
    }
}
