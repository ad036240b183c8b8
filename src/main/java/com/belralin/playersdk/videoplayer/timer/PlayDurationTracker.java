/*
 * Measures accumulated playback time in milliseconds through one shared tracker. init zeroes the
 * total and registers an event listener with the dispatcher. Start and play events open a timing
 * segment, and pause events close it and add it to the total. getDuration adds the still-open
 * segment while playing. destroy unregisters the listener, zeroes the counters and clears the
 * shared instance, so the next getInstance builds a fresh tracker.
 */
package com.belralin.playersdk.videoplayer.timer;

import android.util.Log;

import com.belralin.playersdk.videoplayer.listener.PlayerEventAdapter;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;

public class PlayDurationTracker {
    private static final String TAG = "PlayDurationTracker";
    private static PlayDurationTracker instance;
    /**
     * True while a segment is open; startTime then marks where that segment began.
     */
    private boolean playing = false;
    private long startTime;
    private long totalDuration;

    private PlayDurationTracker() {
    }

    public static PlayDurationTracker getInstance() {
        if (instance == null) {
            instance = new PlayDurationTracker();
        }
        return instance;
    }

    private PlayerEventAdapter lifecycleListener = new PlayerEventAdapter() {

        @Override
        public void onStart() {
            super.onStart();
            // Both onStart and onPlay restart the segment from now, so a second start without a
            // pause in between drops the time since the first start instead of adding it.
            startTiming();
            Log.d(TAG, "onStart: ");
        }

        @Override
        public void onPlay() {
            super.onPlay();
            startTiming();
            Log.d(TAG, "onResume: ");
        }

        @Override
        public void onPause() {
            super.onPause();
            pauseTiming();
            Log.d(TAG, "onPause: ");
        }
    };
    private void startTiming() {
        startTime = currentTime();
        playing = true;
    }

    private void pauseTiming() {
        // Adds the open segment to the total, e.g. started at 1000 and paused at 4000 adds 3000.
        // Without an open segment there is nothing to add.
        if (playing) {
            totalDuration += currentTime() - startTime;
        }
        startTime = currentTime();
        playing = false;
        Log.d(TAG, "pause: ", new Exception());
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    public void init() {
        Log.d(TAG, "onCreate: ");
        startTime = currentTime();
        totalDuration = 0;

        PlayerEventDispatcher.getInstance().addListener(lifecycleListener);
    }

    public long getDuration() {
        // startTime is zero before init and after destroy, so the duration reads 0 in those
        // states.
        if (startTime <= 0) {
            return 0;
        }
        long duration;
        if (playing) {
            // For example, with a total of 5000, a segment started at 10000 and the time now
            // 12000, this gives 7000.
            duration = totalDuration + (currentTime() - startTime);
        } else {
            duration = totalDuration;
        }
        Log.d(TAG, "getDuration: " + duration + " " + totalDuration + " " + startTime);
        // Clamps to zero in case the wall clock moved back during an open segment.
        return Math.max(0, duration);
    }

    public void destroy() {
        Log.d(TAG, "destory: ");
        PlayerEventDispatcher.getInstance().removeListener(lifecycleListener);
        startTime = 0;
        totalDuration = 0;
        // Dropping the instance makes the next getInstance create a new tracker, which needs init
        // again before it counts anything.
        instance = null;
    }
}
