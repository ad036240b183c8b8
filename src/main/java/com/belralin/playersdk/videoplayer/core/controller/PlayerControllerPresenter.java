/*
 * Drives the playback controller overlay. It shows and hides the overlay view, keeps the time text
 * and seek bars in step with player progress, and turns clicks and seek-bar drags into
 * PlayerControl calls. Touch and player events arrive from the TouchEventDispatcher and
 * PlayerEventDispatcher singletons; the listeners are added to them in onShow and removed in
 * onHide. While playing, showing the overlay or touching a control restarts a single 3000 ms
 * auto-hide timer posted on the controller view, and each visibility change is reported through
 * onCoverVisibilityChanged.
 */
package com.belralin.playersdk.videoplayer.core.controller;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.core.app.lucky.videoplayer.R;
import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.ViewFader;
import com.belralin.playersdk.videoplayer.config.PlayerCallback;
import com.belralin.playersdk.videoplayer.status.ViewConfig;
import com.belralin.playersdk.videoplayer.core.PlayerControl;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlayerEventAdapter;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.TouchEventDispatcher;
import com.belralin.playersdk.videoplayer.util.TimeFormatter;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

public class PlayerControllerPresenter extends PlayerCallback {

    private ViewFader animator = new ViewFader();
    private View animationView;
    private PlayerControllerViewBase controllerView;
    private OrientationController fullScreenController;
    private PlayerControl player;

    /**
     * True while the user drags the seek bar; onProgress then skips the time text and seek bar, so
     * they keep the dragged position.
     */
    private boolean seeking = false;
    /**
     * Cached by updateTime from progress events; it stays 0 until the first event, which turns off
     * the time preview during a drag.
     */
    private long duration;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //拖动seekbar time更新时间
            if (duration > 0 && fromUser) {
                // The bar is read as a percent: for example, progress 30 with a duration of 200000
                // gives 30 * 200000 / 100 = 60000. Multiplying first, in long, keeps integer
                // division from truncating the result.
                updateCurrentTime(progress * duration / 100);
            }
            //拖动seekbar时不响应定时器的消息
            seeking = fromUser;

            PlayerEventDispatcher.getInstance().onSeekBarProgressChanged(seekBar, progress, fromUser);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekBar.setThumb(controllerView.getResources().getDrawable(R.drawable.progress_thumb_checed));
            // Stops any pending auto-hide so the overlay stays up while the thumb is held.
            cancelHide();

            PlayerEventDispatcher.getInstance().onSeekBarStartTouch(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            // The bar's raw progress value goes to PlayerControl.seekTo, so the player receives
            // the same scale the bar uses.
            seekTo(seekBar);
            hideDelayed(3000);
            seekBar.setThumb(controllerView.getResources().getDrawable(R.drawable.progress_thumb));
        }
    };

    PlayerEventAdapter playerListener = new PlayerEventAdapter() {

        @Override
        public void onStart() {
            super.onStart();
            updatePlayImage(true);
        }

        @Override
        public void onProgress(long position, long duration, int percent, int secondaryProgress) {
            super.onProgress(position, duration, percent, secondaryProgress);

            // The thin bottom bar is updated even during a drag, since the user is not touching
            // it.
            controllerView.updateProgress(percent, secondaryProgress);

            if (!seeking) {
                updateTime(position, duration);
                controllerView.setSeekBar(percent);
            }
        }

        @Override
        public void onPlay() {
            super.onPlay();

            updatePlayImage(true);

            hideDelayed(3000);

        }

        @Override
        public void onPause() {
            super.onPause();

            updatePlayImage(false);

            // While paused, the controls stay up until touched; hideDelayed would not schedule
            // anything anyway, because the player is not playing.
            cancelHide();
        }

        @Override
        public void onError() {
            super.onError();

            hideControlsNow();
        }

        @Override
        public void onBuffering() {
            super.onBuffering();
            // Buffering while paused leaves the controls as they are.
            if (!player.isPlaying()) {
                return;
            }
            hideControlsNow();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            hideControlsNow();
        }

        @Override
        public void onMobileNet() {
            super.onMobileNet();

            hideControlsNow();
        }
    };

    private void hideControlsNow() {
        // Sets visibility directly rather than through the fader, so the overlay disappears at
        // once.
        ViewUtils.setViewVisible(animationView, false);

        PlayerEventDispatcher.getInstance().onCoverVisibilityChanged(false);
    }

    TouchEventDispatcher.TouchListener touchListener = new TouchEventDispatcher.TouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only the down event toggles, so one tap flips the overlay once rather than on every
            // move or up event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (animationView.getVisibility() == View.VISIBLE) {
                    hideController();
                } else {
                    // the controller is not shown in these player states
                    if (ViewConfig.currentStatus != 2
                            && ViewConfig.currentStatus != 4
                            && ViewConfig.currentStatus != 3) {
                        showController();
                    }
                }
            }
        }
    };

    private void onFullScreenToggle() {
        PlaybackDispatcher.getInstance().onFullScreenClick();
        hideDelayed(3000);
    }

    private void onPlayPauseClicked() {
        if (player != null) {
            player.togglePlayback();
        }
        hideDelayed(3000);
    }

    @Override
    protected void onShow() {
        TouchEventDispatcher.getInstance().addListener(touchListener);
        PlayerEventDispatcher.getInstance().addListener(playerListener);
    }

    @Override
    protected void onHide() {
        TouchEventDispatcher.getInstance().removeListener(touchListener);
        PlayerEventDispatcher.getInstance().removeListener(playerListener);
    }

    public void showController() {
        // Showing the overlay hides the thin bottom progress bar, and hideController reverses
        // both, so after either call only one of the two is visible.
        animator.setViewsVisible(new View[]{animationView}, true);
        controllerView.hideBottomProgress();
        hideDelayed(3000);

        PlayerEventDispatcher.getInstance().onCoverVisibilityChanged(true);
    }

    public void hideDelayed(int delay) {
        // No timer is set while paused or when there is no player, so the overlay auto-hides only
        // during playback.
        if (player == null || !player.isPlaying()) {
            return;
        }
        if (controllerView != null) {
            // Removing the pending runnable first keeps at most one hide scheduled, so each call
            // restarts the 3000 ms countdown.
            cancelHide();
            controllerView.postDelayed(hideRunnable, delay);
        }
    }

    public void hideController() {
        animator.setViewsVisible(new View[]{animationView}, false);
        controllerView.showBottomProgress();

        PlayerEventDispatcher.getInstance().onCoverVisibilityChanged(false);
    }

    public void cancelHide() {
        if (controllerView != null) {
            controllerView.removeCallbacks(hideRunnable);
        }
    }

    public void updateCurrentTime(long position) {
        // Any exception from formatting or setting the text is swallowed, and the previous text
        // stays.
        try {
            String playPosition = TimeFormatter.formatDuration(position);
            controllerView.setCurrentTime(playPosition);
        } catch (Exception e) {
        }
    }

    public void updateTime(long position, long duration) {
        try {
            this.duration = duration;
            String currentTime = TimeFormatter.formatDuration(position);
            String totalTime = TimeFormatter.formatDuration(duration);
            controllerView.setTimeTexts(currentTime, totalTime);
        } catch (Exception e) {
        }
    }

    public void onViewClick(View view) {
        int id = view.getId();

        if (id == R.id.player_change_screen_layout) {
            onFullScreenToggle();

        } else if (id == R.id.movie_play_pause_image) {
            onPlayPauseClicked();

        } else if (id == R.id.player_back_layout) {
            // In landscape, back leaves landscape instead of dispatching the back click.
            if (fullScreenController != null && fullScreenController.isLandscape()) {
                fullScreenController.toggleOrientation();
            } else {
                PlaybackDispatcher.getInstance().onBackClick();
            }
        }
    }

    public void seekTo(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    public void setFullScreenController(OrientationController fullScreenController) {
        this.fullScreenController = fullScreenController;
    }

    public void setPlayer(PlayerControl player) {
        this.player = player;
    }

    public void updatePlayImage(boolean enabled) {
        controllerView.setPlayImage(enabled);
    }

    public PlayerControllerPresenter(PlayerControllerViewBase playerControllerView) {
        // The views must already exist here: getAnimationView returns the inflated overlay, which
        // starts hidden.
        this.controllerView = playerControllerView;

        animationView = controllerView.getAnimationView();
        ViewUtils.setViewVisible(animationView, false);
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return seekBarListener;
    }

}
