/*
 * RequestManager subclass that makes each request builder it hands out a GlideRequestBuilder and
 * each stored options object a GlideRequestOptions. The inherited asBitmap, asDrawable and as
 * overrides route to the typed as*Request methods, and asResourceRequest is where the builder is
 * actually constructed.
 */
package com.core.app.lucky.calendar.library.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> asResourceRequest(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmapRequest() {
        // The cast depends on super.asBitmap building its builder through the overridden
        // as(Class); asDrawableRequest relies on the same path.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawableRequest() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<Bitmap> asBitmap() {
        return asBitmapRequest();
    }

    @NonNull
    @Override
    @CheckResult
    public RequestBuilder<Drawable> asDrawable() {
        return asDrawableRequest();
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        return asResourceRequest(resourceClass);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options already of this class are stored as given; any other RequestOptions is copied
        // onto a fresh GlideRequestOptions through withOptions, so later option calls keep the
        // subclass.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().withOptions(toSet));
        }
    }
}
