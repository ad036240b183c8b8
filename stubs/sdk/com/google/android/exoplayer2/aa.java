// Stand-in for ExoPlayer 2 (its media engine is not rebuilt here), under the shortened names that
// the player SDK calls: the player. Nothing is decoded or rendered; it opens its source off the
// main thread, goes through the states idle (1), buffering (2), ready (3) and ended (4), keeps
// the position by the clock while it plays, pauses, seeks and stops, and reports a source that
// cannot be opened as an error. Listeners hear on the main thread; the getters are safe on any.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.o;
import com.google.android.exoplayer2.source.x;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class aa implements g, t {

    public interface b {
        /** The video size is known. */
        void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame is shown. */
        void d();
    }

    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<t.a> listeners = new CopyOnWriteArrayList<>();
    private final List<b> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMedia = this::onEndOfMedia;
    private boolean playWhenReady;
    private int state = 1;
    private long duration = -1;
    private long basePosition;
    private long clockStart = -1;
    private int generation;
    private o source;
    private boolean released;

    public void a(Surface surface) {
    }

    public void b(TextureView textureView) {
    }

    public void a(t.a listener) {
        listeners.add(listener);
    }

    public void b(t.a listener) {
        listeners.remove(listener);
    }

    public void a(b listener) {
        videoListeners.add(listener);
    }

    public void b(b listener) {
        videoListeners.remove(listener);
    }

    public void a(boolean playWhenReady) {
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

    public void a(long positionMs) {
        boolean restarted;
        synchronized (this) {
            basePosition = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
            restarted = state == 4;
            if (restarted) {
                state = 3;
            }
            restartClock();
        }
        if (restarted) {
            notifyState();
        }
    }

    public void a(o source) {
        final int current;
        synchronized (this) {
            current = ++generation;
            this.source = source;
            state = 2;
            duration = -1;
            restartClock();
        }
        notifyState();
        for (t.a listener : listeners) {
            listener.a(true);
        }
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
            state = 3;
            restartClock();
        }
        for (t.a listener : listeners) {
            listener.a(false);
            listener.a(new s(loadedDuration));
            listener.a(new x(), new com.google.android.exoplayer2.d.g());
        }
        for (b listener : videoListeners) {
            listener.a(VIDEO_WIDTH, VIDEO_HEIGHT, 0, 1f);
            listener.d();
        }
        notifyState();
    }

    private void onError(int prepared, Exception error) {
        synchronized (this) {
            if (released || prepared != generation) {
                return;
            }
            state = 1;
            restartClock();
        }
        for (t.a listener : listeners) {
            listener.a(false);
            listener.a(new ExoPlaybackException(error));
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
            state = 4;
            restartClock();
        }
        notifyState();
    }

    /** Runs the clock only while ready and told to play, and schedules the end of the media. */
    private void restartClock() {
        main.removeCallbacks(endOfMedia);
        if (state == 3 && playWhenReady && !released) {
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
        for (t.a listener : listeners) {
            listener.a(flag, current);
        }
    }

    public synchronized int d() {
        return state;
    }

    public synchronized boolean e() {
        return playWhenReady;
    }

    public synchronized long i() {
        return duration;
    }

    public synchronized long j() {
        return position();
    }

    /** The whole resource is read when the source opens. */
    public synchronized int a() {
        return state == 3 || state == 4 ? 100 : 0;
    }

    public void f() {
        synchronized (this) {
            released = true;
            state = 1;
            restartClock();
        }
        listeners.clear();
        videoListeners.clear();
    }
}
