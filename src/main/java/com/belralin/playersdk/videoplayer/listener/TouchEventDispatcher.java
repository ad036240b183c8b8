/*
 * Process-wide singleton that passes each MotionEvent given to dispatchTouchEvent to every
 * registered TouchListener, in registration order, through a copy-on-write list. Null
 * registrations are ignored, and removing an absent listener does nothing.
 */
package com.belralin.playersdk.videoplayer.listener;

import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public class TouchEventDispatcher {
    private static final TouchEventDispatcher INSTANCE = new TouchEventDispatcher();
    private CopyOnWriteArrayList<TouchListener> listeners = new CopyOnWriteArrayList<>();

    private TouchEventDispatcher() {

    }

    public static TouchEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The same event object goes to each listener; nothing here consumes it or reports whether it
     * was handled.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        for (TouchListener listener : listeners) {
            listener.onTouchEvent(event);
        }
    }

    /**
     * 注册监听
     *
     * @param listener 监听器
     */
    public void addListener(TouchListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 取消注册监听
     *
     * @param listener 监听器
     */
    public void removeListener(TouchListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    public interface TouchListener {
        /*触摸事件*/
        void onTouchEvent(MotionEvent event);
    }
}
