// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), with the members that the
// player SDK calls: the player. Nothing is decoded or rendered; it opens its source off the
// main thread, goes through the states idle, buffering, ready and ended, keeps the position by
// the clock while it plays, pauses, seeks and stops, and reports a source that cannot be opened
// as an error. Listeners hear on the main thread; the getters are safe on any.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer, Player {

    public interface VideoListener {
        /** The video size is known. */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame is shown. */
        void onRenderedFirstFrame();
    }

    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::onEndOfMedia;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    /**
     * An unknown duration is -1 here, where the library's getDuration reports C.TIME_UNSET.
     */
    private long duration = -1;
    private long basePosition;
    private long clockStart = -1;
    private int generation;
    private MediaSource source;
    private boolean released;

    /**
     * The surface is ignored and no frame is ever drawn, whereas the library's player renders
     * decoded video onto it.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void clearVideoTextureView(TextureView textureView) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        synchronized (this) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            basePosition = position();
            this.playWhenReady = playWhenReady;
            restartClock();
        }
        notifyState();
    }

    public void seekTo(long positionMs) {
        boolean restarted;
        synchronized (this) {
            basePosition = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
            // Seeking after the end goes straight back to ready here, without the buffering state
            // the library passes through.
            restarted = state == STATE_ENDED;
            if (restarted) {
                state = STATE_READY;
            }
            restartClock();
        }
        if (restarted) {
            notifyState();
        }
    }

    public void prepare(MediaSource source) {
        final int current;
        synchronized (this) {
            current = ++generation;
            this.source = source;
            state = STATE_BUFFERING;
            duration = -1;
            restartClock();
        }
        notifyState();
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        // The whole resource is fetched before ready is reached, unlike the library, which starts
        // playing while it buffers.
        new Thread(() -> {
            try {
                long loaded = source.load();
                main.post(() -> onPrepared(current, loaded));
            } catch (IOException | RuntimeException e) {
                main.post(() -> onError(current, e));
            }
        }, "player-source").start();
    }

    private void onPrepared(int prepared, long loadedDuration) {
        synchronized (this) {
            if (released || prepared != generation) {
                return;
            }
            duration = loadedDuration;
            basePosition = Math.min(basePosition, duration);
            state = STATE_READY;
            restartClock();
        }
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(false);
            listener.onTimelineChanged(new Timeline(loadedDuration));
            listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
        }
        for (VideoListener listener : videoListeners) {
            // A fixed 640 by 360 is reported whatever the media, where the library reports the
            // decoded video's own size.
            listener.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT, 0, 1f);
            listener.onRenderedFirstFrame();
        }
        notifyState();
    }

    private void onError(int prepared, Exception error) {
        synchronized (this) {
            if (released || prepared != generation) {
                return;
            }
            state = STATE_IDLE;
            restartClock();
        }
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(false);
            listener.onPlayerError(new ExoPlaybackException(error));
        }
    }

    private void onEndOfMedia() {
        synchronized (this) {
            if (source != null && source.isLooping()) {
                basePosition = 0;
                restartClock();
                return;
            }
            basePosition = duration;
            state = STATE_ENDED;
            restartClock();
        }
        notifyState();
    }

    /** Runs the clock only while ready and told to play, and schedules the end of the media. */
    private void restartClock() {
        main.removeCallbacks(endOfMedia);
        if (state == STATE_READY && playWhenReady && !released) {
            clockStart = SystemClock.uptimeMillis();
            main.postDelayed(endOfMedia, Math.max(0, duration - basePosition));
        } else {
            clockStart = -1;
        }
    }

    private long position() {
        if (clockStart < 0) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - clockStart);
    }

    private void notifyState() {
        boolean flag;
        int current;
        synchronized (this) {
            flag = playWhenReady;
            current = state;
        }
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(flag, current);
        }
    }

    public synchronized int getPlaybackState() {
        return state;
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized long getCurrentPosition() {
        return position();
    }

    /** The whole resource is read when the source opens. */
    public synchronized int getBufferedPercentage() {
        return state == STATE_READY || state == STATE_ENDED ? 100 : 0;
    }

    public void release() {
        synchronized (this) {
            released = true;
            state = STATE_IDLE;
            restartClock();
        }
        listeners.clear();
        videoListeners.clear();
    }
}
