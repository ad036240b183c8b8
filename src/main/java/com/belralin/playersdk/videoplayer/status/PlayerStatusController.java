/*
 * Shows overlay views in a FrameLayout as player events arrive. attach registers an anonymous
 * PlayerEventAdapter with PlayerEventDispatcher; its callbacks record the playback state, play
 * request, seek bar progress and position, then call showStatus, showCover or hideStatus. The
 * current overlay is a code in the static ViewConfig.currentStatus: 0 none, 1 loading, 2 complete,
 * 3 error, 4 mobile network and 7 cover. Each code's view class is read by name from PlayerConfig
 * and built by reflection, with a built-in view as fallback.
 */
package com.belralin.playersdk.videoplayer.status;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.listener.PlayerEventAdapter;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;

import java.util.concurrent.ConcurrentHashMap;

public class PlayerStatusController {
    private final static String TAG = "PlayerStatusController";
    /**
     * Every overlay is added to and cleared from this container; when it is null, hideStatus does
     * nothing.
     */
    private FrameLayout container;


    /*是否处于首次加载*/
    private boolean isFirstLoading = true;
    /**
     * One Bundle is reused for every overlay. Only is_first_loading is written, and it is
     * overwritten on each showStatus.
     */
    private Bundle statusArgs = new Bundle();
    /*按状态缓存的状态视图*/
    private ConcurrentHashMap<Integer, StatusView> statusViews = new ConcurrentHashMap<>();
    private PlayerEventAdapter playbackListener = new PlayerEventAdapter() {
        // state stays -1 and playing stays false until the first onPlayerStateChanged, so
        // onBuffering always returns early before then.
        private int state = -1;
        private int progress = -1;
        private boolean playing;
        private long position = 0;


        @Override
        public void onStart() {
            super.onStart();
            Log.d(TAG, "onStart: ");
            hideStatus();
        }

        @Override
        public void onProgress(long currentPosition, long duration, int percent, int bufferPercentage) {
            super.onProgress(currentPosition, duration, percent, bufferPercentage);
            position = currentPosition;
            // Only a position of exactly 0 counts as first loading, and since the dispatcher
            // clamps negatives, -200 arrives as 0 and counts too. For example, positions 0 then
            // 1500 give true then false.
            isFirstLoading = currentPosition == 0;
            Log.d(TAG, "onProgress: " + currentPosition);
        }

        @Override
        public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            super.onSeekBarProgressChanged(seekBar, progress, fromUser);
            this.progress = progress;
            Log.d(TAG, "onSeekBarChanged: " + progress);
        }

        @Override
        public void onFirstFrame(String currentCover, Bitmap bitmap) {
            super.onFirstFrame(currentCover, bitmap);
            showCover(currentCover, bitmap);
            Log.d(TAG, "onFirstLoading: ");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            state = playbackState;
            playing = playWhenReady;
            Log.d(TAG, "onPlayerState: " + playWhenReady + " " + playbackState);
            // Play requested while ready clears any overlay.
            if (playing && state == Player.STATE_READY) {
                hideStatus();
            }
        }

        @Override
        public void onError() {
            super.onError();
            Log.d(TAG, "onError: ");
            // 3 is the error code; showStatus sends every code other than 1, 2 and 4 to the error
            // view.
            showStatus(3);
        }

        @Override
        public void onBuffering() {
            super.onBuffering();
            Log.d(TAG, "onBuffering: ");
            // No loading overlay when idle or ended, play is not requested, no position is known
            // yet, or the seek bar is at 100 or more.
            if (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !playing || position <= 0 || progress >= 100)
                return;
            // For example, state READY, play requested, position 3000 and progress 40 pass every
            // check and show loading. The same with position 0 does not.
            showStatus(1);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            Log.d(TAG, "onComplete: ");
            showStatus(2);

        }

        @Override
        public void onMobileNet() {
            super.onMobileNet();
            Log.d(TAG, "onMobileNet: ");
            showStatus(4);
        }
    };

    public PlayerStatusController(FrameLayout baseContainer){
        container = baseContainer;
    }

    /**
     * 展示相应状态提示
     * status 1 显示loading
     * status 2 显示播放完成提示
     * status 4 移动网络提示
     * 其他 显示错误提示
     */
    private void showStatus(int currentStatus) {
        // A repeated non-zero code does nothing while that overlay is still up, so two onComplete
        // calls in a row build the view once.
        if (currentStatus == ViewConfig.currentStatus && currentStatus != 0) return;
        // Clearing first removes the old overlay so views never stack. It also resets the code to
        // 0, so the new code must be stored after this call.
        hideStatus();
        ViewConfig.currentStatus = currentStatus;
        StatusView statusView;

        if (currentStatus == 2) {
            statusView = getCompleteView();
        } else if (currentStatus == 4) {
            statusView = getMobileNetView();
        } else if (currentStatus == 1) {
            statusView = getLoadingView();
        } else {
            statusView = getErrorView();
        }
        Log.d(TAG, "showStatusView: " + currentStatus);
        // The returned view is unused, because the built-in views attach their layout to the
        // container while being created.
        statusView.createView(container);
        // BaseStatusView ignores these args, but a configured view can read the flag in
        // restoreState.
        statusArgs.putBoolean("is_first_loading", isFirstLoading);
        statusView.restoreState(statusArgs);
    }

    private void showCover(String coverUrl, Bitmap bitmap) {

        // 7 marks the cover; it is shown once, until hideStatus resets the status to 0. Any other
        // overlay is cleared first, as in showStatus, so the views do not stack.
        if (7 == ViewConfig.currentStatus) return;
        hideStatus();
        ViewConfig.currentStatus = 7;
        // A null or unknown class name, a failed instantiation or a class that is not a
        // BaseStatusView all land in the catch and fall back to the loading view.
        String statusViewClass = PlayerConfig.getInstance().getStringParams().get(7);
        BaseStatusView statusView;
        try {
            // With no URL and no bitmap, the config is skipped and the loading view is used.
            if (TextUtils.isEmpty(coverUrl) && bitmap == null) {
                statusView = new LoadingStatusView();
            } else {
                statusView = (BaseStatusView) Class.forName(statusViewClass).newInstance();
            }
        } catch (Exception e) {
            statusView = new LoadingStatusView();
        }
        statusView.createView(container);
        // onCoverReady exists only on BaseStatusView, which is why the cover view is typed and
        // cast to it.
        statusView.onCoverReady(coverUrl, bitmap);
    }

    private void hideStatus() {
        if (container != null) {
            container.removeAllViews();
            ViewConfig.currentStatus = 0;
        }
    }

    private StatusView getErrorView() {
        // Error, mobile network and complete views stay cached until detach. A cache hit returns
        // the same instance, whose createView inflates a fresh layout on each show.
        if (statusViews.get(3) != null)
            return statusViews.get(3);
        String statusViewCompleteClass = PlayerConfig.getInstance().getStringParams().get(3);
        StatusView statusView;
        try {
            statusView = (StatusView) Class.forName(statusViewCompleteClass).newInstance();
        } catch (Exception e) {
            statusView = new ErrorStatusView();
        }
        statusViews.put(3, statusView);
        return statusView;
    }


    private StatusView getLoadingView() {
        // Loading views are not cached, so each showStatus(1) reads the config and builds a new
        // instance.
        String statusViewLoadingClass = PlayerConfig.getInstance().getStringParams().get(1);
        StatusView statusView;
        try {
            statusView = (StatusView) Class.forName(statusViewLoadingClass).newInstance();
        } catch (Exception e) {
            statusView = new LoadingStatusView();
        }
        return statusView;
    }

    private StatusView getMobileNetView() {
        if (statusViews.get(4) != null)
            return statusViews.get(4);
        String statusViewCompleteClass = PlayerConfig.getInstance().getStringParams().get(4);
        StatusView statusView;
        try {
            statusView = (StatusView) Class.forName(statusViewCompleteClass).newInstance();
        } catch (Exception e) {
            statusView = new MobileNetStatusView();
        }
        statusViews.put(4, statusView);
        return statusView;
    }

    private StatusView getCompleteView() {
        if (statusViews.get(2) != null)
            return statusViews.get(2);
        String statusViewCompleteClass = PlayerConfig.getInstance().getStringParams().get(2);
        StatusView statusView;
        try {
            statusView = (StatusView) Class.forName(statusViewCompleteClass).newInstance();
        } catch (Exception e) {
            statusView = new CompleteStatusView();
        }
        statusViews.put(2, statusView);
        return statusView;
    }

    public void attach() {
        // The dispatcher has no duplicate check, so calling attach twice makes every event arrive
        // here twice.
        PlayerEventDispatcher.getInstance().addListener(playbackListener);
    }

    public void detach() {
        PlayerEventDispatcher.getInstance().removeListener(playbackListener);
        // The cache is cleared so the next show rebuilds views from the config. The container and
        // ViewConfig.currentStatus are left as they are.
        statusViews.clear();
    }
}
