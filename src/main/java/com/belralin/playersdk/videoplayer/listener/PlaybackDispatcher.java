/*
 * Process-wide singleton that passes each PlaybackListener click on to every registered listener,
 * in registration order. The status views call its onRestartClick, onRetryClick and
 * onContinueClick with the clicked view's id. Listeners join through addListener and leave through
 * removeListener.
 */
package com.belralin.playersdk.videoplayer.listener;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackDispatcher implements PlaybackListener {
    private final static String TAG = "PlaybackDispatcher";
    /**
     * This is a copy-on-write list, so each loop walks a snapshot. A listener that registers or
     * unregisters during a callback affects only later dispatches.
     */
    private CopyOnWriteArrayList<PlaybackListener> listeners = new CopyOnWriteArrayList<>();

    private PlaybackDispatcher() {
    }

    private static final PlaybackDispatcher INSTANCE = new PlaybackDispatcher();

    public static PlaybackDispatcher getInstance() {
        return INSTANCE;
    }


    @Override
    public void onBackClick() {
        for (PlaybackListener listener : listeners) {
            listener.onBackClick();
        }
    }

    @Override
    public void onRestartClick(int viewId) {
        for (PlaybackListener listener : listeners) {
            listener.onRestartClick(viewId);
        }
    }


    /**
     * 注册监听
     *
     * @param listener 监听器
     */
    public void addListener(PlaybackListener listener) {
        // Null is dropped, but duplicates are kept, so a listener added twice hears each click
        // twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }


    @Override
    public void onFullScreenClick() {
        for (PlaybackListener listener : listeners) {
            listener.onFullScreenClick();
        }

    }

    @Override
    public void onRetryClick(int viewId) {
        for (PlaybackListener listener : listeners) {
            listener.onRetryClick(viewId);
        }
    }

    /**
     * 取消注册监听
     *
     * @param listener 监听器
     */
    public void removeListener(PlaybackListener listener) {
        // remove drops only the first matching entry, and the log line runs only when one was
        // found.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            Log.d(TAG, "unRegister: " + listener);
        }
    }

    @Override
    public void onContinueClick(int viewId) {
        for (PlaybackListener listener : listeners) {
            listener.onContinueClick(viewId);
        }
    }
}
