/*
 * A player view that stacks three full-size children (the video surface, the controller overlay
 * and a status container) and wires them to playback, connectivity and status controllers.
 * Construction runs initPlayer, which sets the player config's app context, builds the children,
 * creates the controllers and initialises the duration tracker, and reset repeats that sequence
 * after destroy. play hands a MediaInfo to the video and controller views, reports its title and
 * thumbnail, and starts playback only when the connectivity controller does not pause it. pause
 * and resume flip both the resumed flag and the static ViewConfig.firstLoading, while resume also
 * respects connectivity and the keyguard.
 */
package com.core.app.lucky.calendar.feed.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.core.app.lucky.calendar.library.playback.ConnectivityPlaybackController;
import com.core.app.lucky.calendar.library.playback.MediaPlaybackController;
import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.status.PlayerStatusController;
import com.belralin.playersdk.videoplayer.status.ViewConfig;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.core.PlayerView;
import com.belralin.playersdk.videoplayer.core.ScreenMonitor;
import com.belralin.playersdk.videoplayer.core.videoview.PlayerVideoView;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.timer.PlayDurationTracker;

/**
 * This class is used to implements PlayerView components,including the
 * PlayerControllerView using to control play and screen changes,and the
 * PlayerVideoView using to play a video.
 */
public class PlayerViewImpl extends PlayerView {
    private static final String TAG = PlayerViewImpl.class.getSimpleName();
    private PlayerVideoView videoView;
    private PlayerControllerView controllerView;
    private FrameLayout containerLayout;
    private PlayerStatusController statusController;
    private MediaPlaybackController mediaPlaybackController;
    /**
     * True after resume(), false after pause(); read through isResumed.
     */
    private boolean resumed = false;
    private OrientationController fullScreenController;
    /**
     * Last MediaInfo given to play, cleared by reset; the local variable of the same name in play
     * reads PlayerConfig's media info, not this field.
     */
    private MediaInfo playParam = null;
    private ConnectivityPlaybackController connectivityPlaybackController;

    public PlayerViewImpl(Context context) {
        this(context, null);
    }

    public PlayerViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PlayerViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer(context);
        // The flag starts out false after construction; later only resume sets it true and pause
        // sets it back to false.
        ViewConfig.firstLoading = false;
    }

    private void initPlayer(Context context) {
        PlayerConfig.getInstance().setAppContext(context);
        // The child views must exist before initControllers, which uses videoView, controllerView
        // and containerLayout.
        addChildViews(context);
        initControllers(context);
        PlayDurationTracker.getInstance().init();
    }

    //初始化控制器
    private void initControllers(Context context) {
        controllerView.setPlayer(videoView);
        // Status views are drawn into containerLayout, the topmost child.
        statusController = new PlayerStatusController(containerLayout);
        statusController.attach();
        mediaPlaybackController = new MediaPlaybackController(this);
        mediaPlaybackController.start(context);
        connectivityPlaybackController = new ConnectivityPlaybackController(this);
        connectivityPlaybackController.startListening(getContext());
    }
    private void reportPlayParam(MediaInfo mediaInfo){
        PlayerEventDispatcher.getInstance().onFirstFrame(mediaInfo.getTitle(), mediaInfo.getThumbnail());
    }
    //添加子view
    private void addChildViews(Context context) {
        // reset calls initPlayer again on this same instance, so any children left from an earlier
        // setup are cleared first.
        removeAllViews();
        videoView = new PlayerVideoView(context);
        controllerView = new PlayerControllerView(context);
        containerLayout = new FrameLayout(context);
        // Insertion order sets the z-order: video at the bottom, controller above it, status
        // container on top.
        addView(videoView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(controllerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(containerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void releaseResources() {
        // Each release step is guarded, so teardown skips any part that is absent.
        if (getContext() != null && mediaPlaybackController != null) {
            mediaPlaybackController.stop(getContext());
        }
        if(getContext() != null && connectivityPlaybackController != null) {
            connectivityPlaybackController.stopListening(getContext());
        }
        if (videoView != null) {
            videoView.destroy();
            // With videoView null, later play, pause and resume calls skip the video until
            // initPlayer builds a new one.
            videoView = null;
        }
        if (statusController != null) {
            statusController.detach();
        }
    }

    public void autoPlayIfAllowed() {
        // If either check returns true, the method returns without playing.
        if (connectivityPlaybackController.pauseIfMobile(getContext())
                || connectivityPlaybackController.pauseIfDisconnected(getContext())) {
            return;
        }
        if (videoView != null) {
            videoView.play();
        }
    }

    public void attachTo(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, boolean fullScreenMode) {
        // Only a change of parent does anything, so a repeated call with the same parent leaves
        // the screen mode icon as it is.
        if (viewGroup != getParent()) {
            videoView.clearTextureView();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            viewGroup.addView(this, layoutParams);
            controllerView.updateScreenMode(fullScreenMode);
        }
    }

    //player开始播放
    public void play(MediaInfo param) {
        if (param == null) {
            Log.e(TAG, "PlayParam cannot be null!");
            return;
        }
        // Instances are compared by identity: after playing A, calling play(B) resets and rebuilds
        // the player, while calling play(A) again with the same object does not.
        MediaInfo playParam = PlayerConfig.getInstance().getMediaInfo();
        if (playParam != null && playParam != param) {
            Log.d(TAG, "PlayParam mParam != param,reset!");
            reset();
        }
        this.playParam = param;
        if (videoView != null) {
            videoView.setDataSource(param);
        }
        if (controllerView != null) {
            controllerView.setViewData(param);
        }
        // Reporting runs before the connectivity checks, so the title and thumbnail are reported
        // even when playback is held back.
        reportPlayParam(param);
        if (connectivityPlaybackController.pauseIfMobile(getContext()) ||
                connectivityPlaybackController.pauseIfDisconnected(getContext())) {
            return;
        }
        autoPlayIfAllowed();
    }

    //player暂停播放
    public void pause() {
        resumed = false;
        ViewConfig.firstLoading = false;
        Log.d(TAG, "entry pause");
        if (videoView != null) {
            videoView.autoPause();
        }
    }


    //player 继续播放
    public void resume() {
        resumed = true;
        ViewConfig.firstLoading = true;
        Log.d(TAG, "entry resume");
        // Checks run in the reverse order from play: disconnected first, then mobile.
        if (connectivityPlaybackController.pauseIfDisconnected(getContext()) ||
                connectivityPlaybackController.pauseIfMobile(getContext())) {
            return;
        }
        // With the keyguard locked, resumed stays true but the video is not resumed.
        if (ScreenMonitor.KeyguardUtils.isKeyguardLocked(getContext())) {
            Log.d(TAG, "when resume,isScreenLocked,return");
            return;
        }
        if (videoView != null) {
            videoView.autoResume();
        }
    }

    public void destroy() {
        Log.d(TAG, "entry destroy");
        // Any Throwable is caught and dropped, so destroy never throws and reset always goes on to
        // initPlayer.
        try {
            releaseResources();
            removeAllViews();
            PlayDurationTracker.getInstance().destroy();
        } catch (Throwable e) {
        }
    }

    public void reset() {
        destroy();
        initPlayer(getContext());
        // playParam is cleared after the rebuild; play assigns its new param only after reset
        // returns, so that value is kept.
        playParam = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    public OrientationController getFullScreenController() {
        return fullScreenController;
    }

    @Override
    public void setFullScreenController(OrientationController controller) {
        this.fullScreenController = controller;
        // The controller is passed on to the controller view, so both hold the same orientation
        // controller.
        controllerView.setFullScreenController(controller);
    }

    public void setPlayerDetailMode(boolean detailMode) {
        // Null-guarded: the call does nothing when the controller view is absent.
        if(controllerView != null) {
            controllerView.setPlayerDetailMode(detailMode);
        }
    }
}
