package com.core.app.lucky.calendar.library.playback;

import android.content.Context;
import android.content.Intent;

import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.belralin.playersdk.videoplayer.core.ScreenMonitor;
import com.belralin.playersdk.videoplayer.status.ViewConfig;

/**
 * Pauses and resumes the player view on screen-off, screen-on and unlock events.
 */
public class MediaPlaybackController {

    private PlayerViewImpl playerView;

    private ScreenMonitor player;

    private ScreenMonitor.ScreenStateListener playerListener = new ScreenMonitor.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            // Resumes only while ViewConfig.firstLoading is set; screen-off always pauses.
            if (ViewConfig.firstLoading) {
                playerView.resume();
            }
        }

        @Override
        public void onScreenOff() {
            playerView.pause();
        }

        @Override
        public void onUserPresent() {
            if (ViewConfig.firstLoading) {
                playerView.resume();
            }
        }
    };

    public MediaPlaybackController(PlayerViewImpl view) {
        playerView = view;
    }

    private void startPlayback(Context context) {
        // A pause command is broadcast to music players before monitoring starts.
        sendPauseMusicBroadcast(context);
        createPlayer(context);
    }

    private void createPlayer(Context context) {
        // Each call creates a new monitor and replaces the reference. Call stop before starting
        // again, or the earlier monitor is never stopped.
        player = new ScreenMonitor(context, playerListener);
        player.startMonitor();
    }

    private void sendPauseMusicBroadcast(Context context) {
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    }

    /**
     * Repeated calls do nothing once the monitor is null.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stopMonitor();
            player = null;
        }
    }

    public void start(Context context) {
        startPlayback(context);
    }

    /**
     * The context is unused.
     */
    public void stop(Context context) {
        releasePlayer();
    }
}
