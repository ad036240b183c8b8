/*
 * A TextureView that can keep its SurfaceTexture alive across a detach, so playback goes on with
 * the same texture after the view is re-parented. The view is always its own
 * SurfaceTextureListener and forwards each callback to one outside listener, which the
 * setSurfaceTextureListener override stores. Calling keepSurfaceTexture before a detach makes
 * onDetachedFromWindow save the current texture. While it is saved, onSurfaceTextureDestroyed
 * hides the destroy from the outside listener and tells the framework not to release the texture.
 * The attach-state detach callback, which runs after onDetachedFromWindow, then sets the texture
 * back on the view and clears the saved reference.
 */
package com.belralin.playersdk.videoplayer.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class CustomTextureView extends TextureView implements TextureView.SurfaceTextureListener, View.OnAttachStateChangeListener {
    /**
     * Set by keepSurfaceTexture and consumed by the next onDetachedFromWindow, so it covers one
     * detach only.
     */
    private boolean shouldSaveSurfaceTexture = false;

    private boolean surfaceReleased = false;
    private SurfaceTextureListener surfaceTextureListener;

    /**
     * Non-null only between a kept detach and either the attach-state detach callback that
     * restores it or a call to clear.
     */
    private SurfaceTexture savedSurfaceTexture;

    public CustomTextureView(Context context) {
        super(context);
        initListeners();
    }

    public CustomTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initListeners();
    }

    public CustomTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        addOnAttachStateChangeListener(this);
        // Goes through the override below, which sees that the argument is this view and registers
        // it with the framework rather than storing it as the outside listener.
        setSurfaceTextureListener(this);
    }

    /**
     * Called before the view moves to another parent, together with keepSurfaceTexture: the
     * texture is saved again on the coming detach and set back afterwards, so the video goes on on
     * the same texture.
     */
    public void clear() {
        Log.d("PgcCustomTextureView", "clear: mShouldSavedSurfaceTexture=" + shouldSaveSurfaceTexture);
        surfaceReleased = false;
        // Dropping the saved texture makes a later destroy callback release the texture normally
        // and turns the restore in onViewDetachedFromWindow into a no-op.
        savedSurfaceTexture = null;
    }

    public void keepSurfaceTexture() {
        shouldSaveSurfaceTexture = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("PgcCustomTextureView", "onDetachedFromWindow: mShouldSavedSurfaceTexture=" + shouldSaveSurfaceTexture);
        // Captured before super runs, so that a destroy callback arriving during detach sees a
        // saved texture and keeps it alive. Only a detach announced by keepSurfaceTexture keeps
        // it; any other detach lets the texture be destroyed.
        savedSurfaceTexture = shouldSaveSurfaceTexture ? this.getSurfaceTexture() : null;
        shouldSaveSurfaceTexture = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("textureView", "onPreDraw: onMeasure " + getContext() + "," + this.getMeasuredHeight());
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("PgcCustomTextureView", "onSurfaceTextureAvailable: ");
        if (this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d("PgcCustomTextureView", "onSurfaceTextureDestroyed: (mSavedSurfaceTexture == null)" + (this.savedSurfaceTexture == null));
        // While a texture is saved, the outside listener is not told, so it keeps using the
        // surface it already has.
        if (this.savedSurfaceTexture == null && this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
        }
        // The return value tells TextureView whether to release the texture; returning false while
        // one is saved keeps it valid for reuse.
        return this.savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.surfaceTextureListener != null) {
            this.surfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @SuppressLint(value = {"NewApi"})
    @Override
    public void onViewDetachedFromWindow(View view) {
        Log.d("PgcCustomTextureView", "onViewDetachedFromWindow: mSavedSurfaceTexture=" + this.savedSurfaceTexture);
        if (this.savedSurfaceTexture != null) {
            // Skipped when the view already holds the saved texture; otherwise the texture kept
            // alive during the detach goes back on the view.
            if (!this.surfaceReleased && this.getSurfaceTexture() != this.savedSurfaceTexture) {
                this.setSurfaceTexture(this.savedSurfaceTexture);
            }
            this.savedSurfaceTexture = null;
        }
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener surfaceTextureListener) {
        // Outside listeners are only stored for forwarding, and the framework listener stays this
        // view, so the save and restore logic in the callbacks cannot be bypassed.
        if (surfaceTextureListener != this) {
            this.surfaceTextureListener = surfaceTextureListener;
            return;
        }
        super.setSurfaceTextureListener(surfaceTextureListener);
    }
}
