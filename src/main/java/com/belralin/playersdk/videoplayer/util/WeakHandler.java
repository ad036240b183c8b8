package com.belralin.playersdk.videoplayer.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly and drops messages once the owner is gone.
 */
public abstract class WeakHandler<T> extends Handler {
    /**
     * Weak so queued messages do not keep the owner from being collected.
     */
    private final WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        ownerRef = new WeakReference<T>(owner);
    }

    /**
     * No-op by default; subclasses override it to handle messages.
     */
    protected void onMessage(Message msg, T owner) {

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T owner = ownerRef.get();
        // Once the owner is collected, messages are silently dropped.
        if (owner != null) {
            onMessage(msg, owner);
        }
    }
}
