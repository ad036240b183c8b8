/*
 * Ties a PlayerViewImpl to screen state: start broadcasts a pause command to the music service and
 * then starts a ScreenMonitor whose listener pauses the view when the screen turns off and resumes
 * it on screen-on or unlock while ViewConfig.firstLoading is set. stop stops and drops the
 * monitor, so it has nothing to release unless start ran first.
 */
package com.core.app.lucky.calendar.library.playback;

import android.content.Context;
import android.content.Intent;

import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.belralin.playersdk.videoplayer.core.ScreenMonitor;
import com.belralin.playersdk.videoplayer.status.ViewConfig;

public class MediaPlaybackController {

    private PlayerViewImpl playerView;

    private ScreenMonitor screenMonitor;

    private ScreenMonitor.ScreenStateListener screenListener = new ScreenMonitor.ScreenStateListener() {
        @Override
        public void onScreenOn() {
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

    private void startMonitoring(Context context) {
        sendPauseMusicBroadcast(context);
        createScreenMonitor(context);
    }

    private void createScreenMonitor(Context context) {
        screenMonitor = new ScreenMonitor(context, screenListener);
        screenMonitor.startMonitor();
    }

    private void sendPauseMusicBroadcast(Context context) {
        // Sent as a plain broadcast on the music service command action, so any player listening
        // for it can pause its audio.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
    }

    public void releaseScreenMonitor() {
        if (screenMonitor != null) {
            // The field is cleared after stopping, so a second release or stop does nothing.
            screenMonitor.stopMonitor();
            screenMonitor = null;
        }
    }

    public void start(Context context) {
        startMonitoring(context);
    }

    public void stop(Context context) {
        releaseScreenMonitor();
    }
}
