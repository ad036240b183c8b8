/*
 * Shows a video feed item and, on demand, plays it inline in a player view created at attach time.
 * bind fills the static views and stores the document and a weak context reference, which the
 * player listener reads later. attachPlayer builds a PlayerViewImpl inside playerContainer, starts
 * playback and registers the listener on the shared PlayerEventDispatcher; releasePlayerView and
 * destroy undo this. Orientation changes move the same player view between playerContainer and a
 * caller-supplied full-screen container, posting a HomePageEvent and a stats event each time. The
 * call order is bind, then attachPlayer, then releasePlayerView or destroy.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.HomePageEvent;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feed.player.FeedPlayerHelper;
import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;
import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.PlayerAspectRatioFrameLayout;
import com.belralin.playersdk.videoplayer.listener.PlayerEventAdapter;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;

import java.lang.ref.WeakReference;

public class VideoPlayerHolder {

    PlayerViewImpl playerView;
    PlayerAspectRatioFrameLayout playerContainer;
    View titleLayout;
    TextView desc;
    TextView playTimes;
    TextView duration;
    ImageView cover;
    ImageView pauseImage;
    TextView channelName;
    public View container;
    OrientationController fullScreenController;
    /**
     * Held weakly, so the holder does not keep the context alive. onComplete reads it and skips
     * the full-screen step when the context is gone or is not a MainActivity.
     */
    private WeakReference<Context> contextRef;
    public int position;
    /**
     * Inline player height in pixels, read from R.dimen.item_video_height. It is used as the
     * height when leaving full screen and for the aspect ratio set in bind.
     */
    private float videoHeight;
    /**
     * This is 0 after release and 100 after completion. Otherwise it holds the last position
     * reported by onProgress.
     */
    private long playPosition;
    private FeedDocument document;


    /**
     * attachPlayer registers this on the process-wide dispatcher, and releasePlayerView removes
     * it. Only onStart, onPause, onComplete and onProgress add behaviour; the other overrides just
     * call super.
     */
    private PlayerEventAdapter playerListener = new PlayerEventAdapter() {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Playback stats use the document's category, or an empty string before any bind has
            // set document.
            StatsHelper.trackEventWithStrings("feed_video_list", "player_status"
                    , "start", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onPause() {
            super.onPause();
            StatsHelper.trackEventWithStrings("feed_video_list", "player_status"
                    , "pause", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onComplete() {
            super.onComplete();
            playPosition = 100;
            // Only bind sets contextRef, so bind must run before playback can complete. If the
            // context is a MainActivity, a player still in its full-screen container is asked to
            // handle a back press through its controller; the returned flag is ignored.
            if (contextRef.get() instanceof MainActivity) {
                ViewGroup fullScreenContainer = ((MainActivity) contextRef.get()).getFullScreenContainer();
                FeedPlayerHelper.isNotInFullScreen(fullScreenContainer);

            }
            StatsHelper.trackEventWithStrings("feed_video_list", "player_status"
                    , "complete", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onProgress(long position, long duration, int progress, int bufferPercentage) {
            super.onProgress(position, duration, progress, bufferPercentage);
            playPosition = position;
        }

        @Override
        public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            super.onSeekBarProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onSeekBarStartTouch(SeekBar seekBar) {
            super.onSeekBarStartTouch(seekBar);
        }

        @Override
        public void onBuffering() {
            super.onBuffering();
        }

        @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onMobileNet() {
            super.onMobileNet();
        }

        @Override
        public void onCoverVisibilityChanged(boolean isVisible) {
            super.onCoverVisibilityChanged(isVisible);
        }

        @Override
        public void onFirstFrame(String videoUri, Bitmap bitmap) {
            super.onFirstFrame(videoUri, bitmap);
        }

    };


    public VideoPlayerHolder(View view) {
        container = view.findViewById(R.id.video_item_container);
        // Keeps the item at least one screen wide.
        container.setMinimumWidth(ScreenUtils.getScreenWidth());
        playerContainer = (PlayerAspectRatioFrameLayout) view.findViewById(R.id.orig_container);
        videoHeight = LCApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.item_video_height);
        titleLayout = view.findViewById(R.id.video_item_title_layout);
        desc = (TextView) view.findViewById(R.id.txv_desc);
        playTimes = (TextView) view.findViewById(R.id.txv_play_times);
        duration = (TextView) view.findViewById(R.id.txv_video_duration);
        cover = (ImageView) view.findViewById(R.id.item_video_cover);
        pauseImage = (ImageView) view.findViewById(R.id.feed_video_pause_img);
        channelName = (TextView) view.findViewById(R.id.txv_chanel_name);
    }

    /**
     * Hides the cover and text overlays first so they do not cover the new player; destroy makes
     * them visible again.
     */
    public void attachPlayerHidden(Context context, FeedDocument feedDocument) {
        setInfoVisibility(View.GONE);
        attachPlayer(context, feedDocument);
    }

    public void setInfoVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
        desc.setVisibility(visibility);
        duration.setVisibility(visibility);
        pauseImage.setVisibility(visibility);
        cover.setVisibility(visibility);
    }

    /**
     * context must be a MainActivity, because the orientation controller is built from it. Each
     * call creates and adds a new player view and registers the listener again. Only
     * releasePlayerView removes the previous view.
     */
    public void attachPlayer(Context context, FeedDocument feedDocument) {
        playerView = new PlayerViewImpl(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(layoutParams);
        playerContainer.addView(playerView);
        fullScreenController = new OrientationController((MainActivity) context);
        playerView.setFullScreenController(fullScreenController);
        playerView.play(FeedPlayerHelper.buildMediaInfo(feedDocument));
        PlayerEventDispatcher.getInstance().addListener(playerListener);
    }

    public void pause() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void play() {
        // Resumes only a paused player; a missing or already resumed player is left alone.
        if (playerView != null && !playerView.isResumed()) {
            playerView.resume();
        }
    }

    /**
     * attachPlayer must have run, because playerView has to be non-null for its destroy call. The
     * release step detaches the view and the listener; after that the controller is released and
     * the view is destroyed and dropped.
     */
    public void destroy() {
        setInfoVisibility(View.VISIBLE);
        releasePlayerView();
        if (fullScreenController != null) {
            fullScreenController.release();
        }
        playerView.destroy();
        playerView = null;
    }

    public void releasePlayerView() {
        if (playerView != null) {
            playerContainer.removeView(playerView);
            PlayerEventDispatcher.getInstance().removeListener(playerListener);
        }
        playPosition = 0;
    }

    public void onConfigurationChanged(Configuration newConfig, ViewGroup fullScreenContainer) {
        // Landscape enters full screen; portrait and any other orientation value exit it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen(fullScreenContainer);
        } else {
            exitFullScreen(fullScreenContainer);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        pauseImage.setOnClickListener(clickListener);
        playerContainer.setOnClickListener(clickListener);
    }

    public void exitFullScreen(ViewGroup fullScreenContainer) {
        if (playerView != null) {
            // Both full-screen methods do nothing when no player is attached.
            fullScreenContainer.setVisibility(View.GONE);
            FeedPlayerHelper.setFullScreenUi(true, fullScreenContainer);
            // Only the height is restored; the width stays MATCH_PARENT, as set at attach time or
            // by enterFullScreen. For example, an item_video_height of 200dp at density 3 gives an
            // inline height of 600 px.
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            layoutParams.height = (int) videoHeight;
            playerView.attachTo(playerContainer, layoutParams, false);
            // The HomePageEvent flag is true when leaving full screen and false when entering it.
            EventBusHelper.post(new HomePageEvent(true));
            StatsHelper.trackEventWithStrings("feed_video_list", "play_mode"
                    , "normal", "");
        }
    }

    public void enterFullScreen(ViewGroup fullScreenContainer) {
        if (playerView != null) {
            // System bars are hidden before the player moves into the now visible full-screen
            // container, where it is sized to fill it.
            FeedPlayerHelper.setFullScreenUi(false, fullScreenContainer);
            ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullScreenContainer.setVisibility(View.VISIBLE);
            playerView.attachTo(fullScreenContainer, playerView.getLayoutParams(), true);
            EventBusHelper.post(new HomePageEvent(false));
            StatsHelper.trackEventWithStrings("feed_video_list", "play_mode"
                    , "full_screen", "");
        }
    }

    public void bind(Context context, FeedItemFactory.FeedItem feedItem, int position) {
        // Stores what the player listener reads later: the weak context for onComplete and the
        // document for stats.
        this.contextRef = new WeakReference<>(context);
        this.document = feedItem.document;
        setContainerVisible(true);
        // A document without images shows the placeholder.
        GlideImageLoader.loadDefaultRoundImage(context, document.getFirstImage(), cover, R.drawable.placeholder_mix_video);
        desc.setText(document.title);
        // FormatUtils formats the play count, which is then inserted into the video_play_count
        // string resource.
        String count = context.getResources().getString(R.string.video_play_count, FormatUtils.formatCount(document.videoPlayCount));
        playTimes.setText(count);
        duration.setText(FormatUtils.formatDuration(document.duration));
        channelName.setText(document.source);
        // Width over height as a float. For example, a 1080 px screen and a 540 px video height
        // give a ratio of 2.0.
        playerContainer.setAspectRatio(ScreenUtils.getScreenWidth() / videoHeight);
        this.position = position;
    }

    public void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public long getPlayPosition() {
        return playPosition;
    }

}
