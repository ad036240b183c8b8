/*
 * Sets its web settings once in the constructor; two pieces of state then steer its behavior.
 * goBackEnable is read on each key press, and the over-scroll listener is called after each
 * over-scroll. onTrimMemory and onDestroy are plain methods, not View callbacks, so the owner must
 * call them. onDestroy must be the last call made on the view.
 */
package com.core.app.lucky.calendar.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript and DOM storage on, the back key walking
 * the page history while that is enabled, and a listener told whether the page has been scrolled
 * to its vertical end.
 */
public class CommonWebView extends WebView {

    public interface OnOverScrollListener {
        void onOverScroll(CommonWebView view, boolean overScrolled);
    }

    private boolean goBackEnable;
    private OnOverScrollListener overScrollListener;

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setGoBackEnable(boolean goBackEnable) {
        this.goBackEnable = goBackEnable;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when enabled and there is history to go back to; otherwise the key
        // gets WebView's default handling.
        if (goBackEnable && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) {
            // A vertical clamp with a positive scrollY means the page hit its bottom; a clamp at
            // the top, where scrollY is 0, reports false.
            overScrollListener.onOverScroll(this, clampedY && scrollY > 0);
        }
    }

    public void onTrimMemory(int level) {
        // At TRIM_MEMORY_MODERATE or above the cache is cleared; the false argument keeps disk
        // files.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clearCache(false);
        }
    }

    public void onDestroy() {
        // Stops loading and drops the listener first, then detaches from the parent so no parent
        // keeps a destroyed view among its children.
        stopLoading();
        overScrollListener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
