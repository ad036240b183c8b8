package com.core.app.lucky.calendar.library.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.google.android.exoplayer2.Player;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.ReadyChecker;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.core.videoview.PlayerVideoView;
import com.belralin.playersdk.videoplayer.util.NetworkUtils;

/**
 * Pauses or resumes the player inside a PlayerViewImpl as connectivity moves between none, mobile
 * and other networks.
 */
public class ConnectivityPlaybackController {

    private PlayerVideoView videoView;

    private PlayerViewImpl playerView;

    private boolean ignoreNextChange = false;

    public ConnectivityPlaybackController(PlayerViewImpl view) {
        playerView = view;
        // Assumes the view's first child is a PlayerVideoView; any other child type throws
        // ClassCastException here.
        videoView = (PlayerVideoView) view.getChildAt(0);
    }

    /**
     * While ignoreNextChange is set, one broadcast is skipped. The flag is cleared after every
     * broadcast, so at most one is skipped per registration.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ignoreNextChange) {
                // With no network nothing happens here; pauseIfDisconnected handles that case.
                if (NetworkUtils.isNetworkUnavailable(context)) {
                    // no network: nothing to do here
                } else if (NetworkUtils.isMobileNetwork(context)) {
                    pausePlayback();

                } else {
                    resumePlayback();
                }
            }

            ignoreNextChange = false;
        }
    };

    private void resumePlayback() {
        // Acts only while the host view reports resumed. A non-zero position with a player that
        // is not idle goes to autoResume; anything else calls play.
        if (!ignoreNextChange && playerView.isResumed()) {
            if (videoView.getCurrentPosition() != 0 && videoView.getPlayerState() != Player.STATE_IDLE) {
                videoView.autoResume();

            } else {
                videoView.play();
            }
        }
    }

    private void pausePlayback() {
        boolean allowed = isMobilePlaybackAllowed();
        if (!allowed) {
            // Pauses only once the position is past 0, but the mobile-network event is dispatched
            // either way unless playback on mobile data is allowed.
            if (videoView != null && videoView.getCurrentPosition() > 0) {
                videoView.autoPause();
            }
            PlayerEventDispatcher.getInstance().onMobileNet();
        }
    }

    /**
     * 无网络
     */
    private void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.autoPause();
        }
        PlayerEventDispatcher.getInstance().onError();
    }

    private boolean isMobilePlaybackAllowed() {
        // The checker class name is string param 8 and is instantiated by reflection on every
        // call. A missing class, a wrong type or any other exception yields false.
        String clazz = PlayerConfig.getInstance().getStringParams().get(8);
        boolean allowed = false;
        try {
            Class instance = Class.forName(clazz);
            allowed = ((ReadyChecker) instance.newInstance()).isReady();
        } catch (Exception e) {
        }
        return allowed;
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts are sticky, so the current state arrives right after
        // registering. When registering from the main thread, onReceive cannot run before the flag
        // below is set.
        context.registerReceiver(connectivityReceiver, intentFilter);
        // the broadcast delivered right after registering is skipped
        ignoreNextChange = true;
    }

    public void startListening(Context context) {
        registerReceiver(context);
    }

    public void stopListening(Context context) {
        unregisterReceiver(context);
    }

    /**
     * Exceptions are swallowed, so unregistering twice, or without registering first, is silent.
     */
    public void unregisterReceiver(Context context) {
        try {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when playback on mobile data is not allowed and the device is on a mobile
     * network, after pausing.
     */
    public boolean pauseIfMobile(Context context) {
        boolean allowed = isMobilePlaybackAllowed();

        if (allowed) {
            return false;

        } else if (NetworkUtils.isMobileNetwork(context)) {
            pausePlayback();
            return true;
        }

        return false;
    }

    /**
     * Returns true only when no network is available, after pausing and dispatching an error.
     */
    public boolean pauseIfDisconnected(Context context) {
        if (NetworkUtils.isNetworkUnavailable(context)) {
            pauseVideo();
            return true;
        }
        return false;
    }
}
