/*
 * Process-wide singleton that relays each player event to every registered PlayerEventListener,
 * and it implements that interface itself. PlayerStatusController joins through attach and leaves
 * through detach. The only change to data on the way is in onProgress, where negative numbers are
 * raised to zero. Every other argument is passed through as received.
 */
package com.belralin.playersdk.videoplayer.listener;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.SeekBar;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerEventDispatcher implements PlayerEventListener {
    private final static String TAG = "PlayerEventDispatcher";
    /**
     * This is a copy-on-write list, so iteration uses a snapshot. A listener may unregister itself
     * from inside a callback without disturbing the current loop.
     */
    private CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    private PlayerEventDispatcher() {
    }

    /**
     * The instance is created eagerly at class load, and the private constructor makes getInstance
     * the only way to reach it.
     */
    private static final PlayerEventDispatcher INSTANCE = new PlayerEventDispatcher();

    public static PlayerEventDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        for (PlayerEventListener listener : listeners) {
            // The log sits inside the loop, so it prints once per listener and not at all when
            // none are registered.
            Log.d(TAG, "onStart: ");
            listener.onStart();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onVideoSizeChanged: ");
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onProgress(long position, long duration, int progress, int bufferPercentage) {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onProgress: " + "currentPos= " + Math.max(0, position) + " duration= " + Math.max(0, duration) + " progress= " + Math.max(0, progress) + " bufferedPercentage= " + Math.max(0, bufferPercentage));
            // Each value is clamped with Math.max(0, x) before logging and delivery. For example,
            // position -1, duration 60000, progress -5 and buffer 30 arrive as 0, 60000, 0 and 30.
            // Listeners never see a negative value, and PlayerStatusController reads position 0 as
            // first loading.
            listener.onProgress(Math.max(0, position), Math.max(0, duration), Math.max(0, progress), Math.max(0, bufferPercentage));
        }
    }

    @Override
    public void onSeekBarStartTouch(SeekBar seekBar) {
        for (PlayerEventListener listener : listeners) {
            // Seek bar callbacks hand the same SeekBar object to every listener, without logging.
            listener.onSeekBarStartTouch(seekBar);
        }
    }

    @Override
    public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (PlayerEventListener listener : listeners) {
            listener.onSeekBarProgressChanged(seekBar, progress, fromUser);
        }
    }


    /**
     * 注册监听
     *
     * @param listener 监听器
     */
    public void addListener(PlayerEventListener listener) {
        // Null is ignored, but there is no duplicate check, so registering the same listener twice
        // delivers each event to it twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onFirstFrame(String coverUrl, Bitmap bitmap) {
        for (PlayerEventListener listener : listeners) {
            listener.onFirstFrame(coverUrl, bitmap);
        }

    }

    @Override
    public void onCoverVisibilityChanged(boolean isVisible) {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onCoverViewVisibilityChanged: " + isVisible);
            listener.onCoverVisibilityChanged(isVisible);
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (PlayerEventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlay() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onPlay: ");
            listener.onPlay();
        }
    }

    /**
     * 取消注册监听
     *
     * @param listener 监听器
     */
    public void removeListener(PlayerEventListener listener) {
        // Only the first matching entry is removed, and the unregister log appears only when the
        // listener was present.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            Log.d(TAG, "unRegister: " + listener);
        }
    }

    /*视频暂停或者停止*/
    @Override
    public void onPause() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onPause: ");
            listener.onPause();
        }
    }

    @Override
    public void onError() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onError: ");
            listener.onError();
        }
    }

    /*视频缓冲时*/
    @Override
    public void onBuffering() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onBuffering: ");
            listener.onBuffering();
        }
    }

    @Override
    public void onComplete() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onComplete: ");
            listener.onComplete();
        }
    }

    @Override
    public void onMobileNet() {
        for (PlayerEventListener listener : listeners) {
            Log.d(TAG, "onComplete: ");
            listener.onMobileNet();
        }
    }
}
