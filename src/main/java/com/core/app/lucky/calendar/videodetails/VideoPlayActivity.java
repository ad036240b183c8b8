/*
 * Plays one feed video at the top of a detail screen and lists related feeds beneath it. The
 * document and resume position come from the bundle built in start. initData wires the views and
 * listeners and asks the detail presenter to load; showRelatedFeeds then fills the header, starts
 * playback, and either fills the list or shows the error layout. Orientation changes move the
 * player between its inline container and a full-screen container. Scrolling advances
 * lastShownPosition, onStop reports exposure for items up to it, and onDestroy removes the
 * dispatcher listeners that initData added.
 */
package com.core.app.lucky.calendar.videodetails;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedDetailsItemEvent;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetailContent;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feed.player.FeedPlayerHelper;
import com.core.app.lucky.calendar.feed.view.PlayerViewImpl;
import com.core.app.lucky.calendar.feeddetails.NewsRecListAdapter;
import com.core.app.lucky.calendar.feeddetails.presenter.FeedDetailPresenter;
import com.core.app.lucky.calendar.feeddetails.view.FeedDetailView;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.view.NetworkErrorLayout;
import com.core.app.lucky.calendar.view.RecyclerViewLinearDivider;
import com.core.app.lucky.mvp.BaseMvpActivity;
import com.core.app.lucky.mvp.BasePresenter;
import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.PlayerAspectRatioFrameLayout;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;
import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlayerEventAdapter;
import com.belralin.playersdk.videoplayer.listener.PlayerEventDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlaybackListenerAdapter;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.timer.PlayDurationTracker;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseMvpActivity implements FeedDetailView {

    private TextView titleView;
    private TextView sourceView;
    private PlayerViewImpl playerView;
    private FrameLayout fullScreenContainer;
    private RecyclerView recyclerView;
    private PlayerAspectRatioFrameLayout aspectRatioLayout;
    private OrientationController fullScreenController;
    private TextView playCountView;
    private View recommendLayout;
    private NetworkErrorLayout networkErrorLayout;

    private NewsRecListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Read from the launch bundle in initData and updated in place by showRelatedFeeds; the stat
     * callbacks fall back to an empty category when it is null.
     */
    private FeedDocument document;
    /**
     * Resume position from the launcher, passed into the media source through setDuration.
     */
    private long lastPosition;

    private float screenWidth;
    /**
     * With screenWidth this gives the inline aspect ratio; it is also the height restored when
     * leaving full screen.
     */
    private float detailVideoHeight;
    /**
     * Minus one means no recommended item has been counted, so the onStop loop then runs zero
     * times.
     */
    private int lastShownPosition = -1;

    /**
     * The player's back click is treated as a back press. That press leaves full screen first if
     * the controller handles it, and otherwise closes the activity.
     */
    private PlaybackListenerAdapter backListener = new PlaybackListenerAdapter() {
        @Override
        public void onBackClick() {
            super.onBackClick();
            VideoPlayActivity.this.onBackPressed();
        }
    };
    /**
     * Only start, pause and complete send stats, each tagged with the document's category or an
     * empty string; the other overrides just call super.
     */
    private PlayerEventAdapter playerListener = new PlayerEventAdapter() {
        @Override
        public void onStart() {
            super.onStart();
            StatsHelper.trackEventWithStrings("feed_detail_video",
                    "player_status", "start", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
            super.onVideoSizeChanged(width, height, unAppliedRotationDegrees, pixelWidthHeightRatio);
        }

        @Override
        public void onProgress(long position, long duration, int progress, int bufferPercentage) {
            super.onProgress(position, duration, progress, bufferPercentage);
        }

        @Override
        public void onSeekBarStartTouch(SeekBar seekBar) {
            super.onSeekBarStartTouch(seekBar);
        }

        @Override
        public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            super.onSeekBarProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onFirstFrame(String coverUrl, Bitmap cover) {
            super.onFirstFrame(coverUrl, cover);
        }

        @Override
        public void onCoverVisibilityChanged(boolean showCover) {
            super.onCoverVisibilityChanged(showCover);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
            StatsHelper.trackEventWithStrings("feed_detail_video",
                    "player_status", "pause", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onError() {
            super.onError();
        }

        @Override
        public void onBuffering() {
            super.onBuffering();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // When playback ends while the player sits in the full-screen container, the
            // controller is given a back press, which is how full screen is left, before the stat
            // is sent.
            if (FeedPlayerHelper.hasPlayerView(fullScreenContainer) && fullScreenController != null) {
                fullScreenController.handleBackPressed();
            }
            StatsHelper.trackEventWithStrings("feed_detail_video",
                    "player_status", "complete", document == null ? "" : document.getStatCategory());
        }

        @Override
        public void onMobileNet() {
            super.onMobileNet();
        }
    };

    /**
     * The title carries the cover, the first image, or null when the document has none.
     */
    private MediaInfo buildPlaySource(FeedDocument document, long lastPosition) {
        // The stream address is the document's url, and the resume position travels as the
        // duration.
        return new MediaInfo.Builder(document.url)
                .setDuration(lastPosition)
                .setTitle(document.getFirstImage())
                .build();
    }

    /**
     * The document and position are nested in a bundle stored under video_data; initData reads the
     * same three keys, so they must change together.
     */
    public static void start(Context context, FeedDocument document, long lastPosition) {
        Bundle extras = new Bundle();
        extras.putParcelable("video_document", document);
        extras.putLong("video_last_position", lastPosition);

        ActivityLauncher.startActivityWithExtra(context, VideoPlayActivity.class, "video_data", extras);
    }

    private void onPlayAnyway(View v) {
        // Lets the user resume the paused player from the play-anyway button.
        playerView.resume();
    }

    private void onRetry(View v) {
        // Requests the same channel and content ids as the first load in initData; nothing happens
        // if there is no presenter.
        if (presenter != null) {
            ((FeedDetailPresenter) presenter).loadFeedDetail(document.channelId, document.feedsContentId);
        }
    }

    private void setSystemUiVisible(boolean visible) {
        // On API levels 12 to 18 only the status bar is hidden; from 19 sticky immersive mode also
        // hides the navigation bar; on 11 and below the flags are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fullScreenContainer.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fullScreenContainer.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        adapter = new NewsRecListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewLinearDivider(this, LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.normal_div_line_height_or_width),
                getResources().getColor(R.color.normal_div_line_color),
                getResources().getDimensionPixelSize(R.dimen.card_item_left_right_padding)));

        // The counter is updated on every scroll step and again when scrolling settles, so items
        // passed during a fling are still counted.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateLastShownPosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateLastShownPosition();
            }
        });
    }

    // Tracks the last position of the consecutively visible items, used for exposure stats in onStop.
    private void updateLastShownPosition() {
        // Scroll callbacks can only arrive after setupRecyclerView has set both, so this guard
        // mainly protects other callers.
        if (adapter == null || layoutManager == null) {
            LogHelper.error("adapter or layoutManager is null");
            return;
        }
        final int count = adapter.getItemCount();

        // Resumes after the last recorded position, so the value only grows and earlier items are
        // never rechecked. Example: starting at -1 with items 0–3 visible and item 4 not, it ends
        // at 3.
        int position = lastShownPosition + 1;
        // findViewByPosition returns null for items that are not laid out, and the run stops at
        // the first position ScreenUtils does not report as visible, so later items wait for a
        // future call.
        while (position < count && ScreenUtils.isViewVisible(layoutManager.findViewByPosition(position))) {
            lastShownPosition = position;
            ++position;
        }
    }

    /**
     * Reverses switchToFullScreen: hides the full-screen container, shows the system bars again
     * and reattaches the player inline at detailVideoHeight.
     */
    private void switchToNormal() {
        fullScreenContainer.setVisibility(View.GONE);
        setSystemUiVisible(true);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.height = (int) detailVideoHeight;
        playerView.attachTo(aspectRatioLayout, params, false);

        StatsHelper.trackEventWithStrings("feed_detail_video", "play_mode", "normal", "");
    }

    /**
     * Shows the full-screen container, hides the system bars and moves the player into it at full
     * width and height, then records the play mode.
     */
    private void switchToFullScreen() {
        fullScreenContainer.setVisibility(View.VISIBLE);
        setSystemUiVisible(false);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        playerView.attachTo(fullScreenContainer, params, true);

        StatsHelper.trackEventWithStrings("feed_detail_video", "play_mode", "full_screen", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_play;
    }

    /**
     * createPresenter delegates here, so the presenter is always a FeedDetailPresenter, which the
     * casts in onRetry and initData depend on.
     */
    protected FeedDetailPresenter initMvp() {
        return new FeedDetailPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered first so handleBusEvent can react to taps in the related list; it is
        // unregistered at the end of onDestroy.
        EventBusHelper.register(this);

        screenWidth = ScreenUtils.getScreenWidth();
        detailVideoHeight = getResources().getDimensionPixelOffset(R.dimen.detail_video_height);

        // Assumes the activity was launched through start, which nests the document and position
        // under this key.
        Bundle extraBundle = getIntent().getParcelableExtra("video_data");
        document = extraBundle.getParcelable("video_document");
        lastPosition = extraBundle.getLong("video_last_position");

        titleView = (TextView) findViewById(R.id.video_title);
        sourceView = (TextView) findViewById(R.id.video_source);
        playerView = (PlayerViewImpl) findViewById(R.id.video_player_view);
        aspectRatioLayout = (PlayerAspectRatioFrameLayout) findViewById(R.id.details_orig_container);
        fullScreenContainer = (FrameLayout) findViewById(R.id.full_screen_container);
        recyclerView = (RecyclerView) findViewById(R.id.details_list);
        playCountView = (TextView) findViewById(R.id.video_play_count);
        recommendLayout = findViewById(R.id.recommend_layout);
        networkErrorLayout = (NetworkErrorLayout) findViewById(R.id.network_error_layout);

        networkErrorLayout.setRetryClickListener(view -> onRetry(view));
        findViewById(R.id.video_play_anyway).setOnClickListener(view -> onPlayAnyway(view));

        setupRecyclerView();

        // Must come after screenWidth and detailVideoHeight are set; a zero height would make the
        // ratio infinite.
        aspectRatioLayout.setAspectRatio(screenWidth / detailVideoHeight);
        fullScreenController = new OrientationController(this);
        playerView.setFullScreenController(fullScreenController);

        // Both dispatchers are obtained through getInstance, so these listeners remain registered
        // until onDestroy removes them.
        PlaybackDispatcher.getInstance().addListener(backListener);
        PlayerEventDispatcher.getInstance().addListener(playerListener);
        ((FeedDetailPresenter) presenter).loadFeedDetail(document.channelId, document.feedsContentId);
        // Classes are named by string here, so renaming either class also needs an update at this
        // point.
        PlayerConfig.getInstance().setNetTipClassName("com.core.app.lucky.calendar.feed.view.PlayerNetTip");
        PlayerConfig.getInstance().setNetStrategyClassName("com.core.app.lucky.calendar.feed.utils.NetStrategy");
    }

    @Override
    public void showRelatedFeeds(List<FeedItemFactory.FeedItem> relatedFeeds, FeedDetail detail) {
        // A null detail or null content skips the header and the player, so the video does not
        // start, but the related list is still handled below.
        FeedDetailContent detailContent = detail == null ? null : detail.getContent();
        if (detailContent != null) {
            // Merges the loaded content into the document before its title, source and play count
            // are read.
            document.updateData(detailContent);

            titleView.setText(document.title);
            sourceView.setText(document.source);
            playCountView.setText(getString(R.string.video_play_count,
                    FormatUtils.formatCount(document.videoPlayCount)));
            // Order matters: the source is set first, then detail mode, then autoplay, which acts
            // on that source.
            playerView.play(buildPlaySource(document, lastPosition));
            playerView.setPlayerDetailMode(true);
            playerView.autoPlayIfAllowed();
        }
        // A null or empty list counts as a failure and shows the error layout, whose retry button
        // reloads through onRetry.
        if (relatedFeeds == null || relatedFeeds.isEmpty()) {
            networkErrorLayout.setErrorVisible(true);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            adapter.setItems(relatedFeeds);
            networkErrorLayout.setErrorVisible(false);
        }
    }

    @Override
    public void onImpeachResult(boolean result) {

    }

    @Override
    public boolean isViewAvailable() {
        // Reports the view as available only while the activity is alive, per the base activity's
        // isAlive.
        return isAlive();
    }

    @Override
    protected BasePresenter createPresenter() {
        return initMvp();
    }

    /**
     * POSTING delivers on the posting thread. Only video items are handled: the tapped item takes
     * this page's channel id, opens its own page, and this activity finishes, so video pages
     * replace each other instead of stacking.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleBusEvent(Object event) {
        if (event instanceof FeedDetailsItemEvent) {
            FeedDetailsItemEvent itemEvent = (FeedDetailsItemEvent) event;
            if (itemEvent.isVideo) {
                itemEvent.feedItem.document.channelId = document.channelId;
                itemEvent.feedItem.open(this);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance, so in full screen a back press exits full screen
        // instead of closing the page.
        if (fullScreenController != null && fullScreenController.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In multi-window mode the layout stays as it is whatever the orientation.
        if (ViewUtils.isInMultiWindow(this)) {
            return;
        }
        // Landscape switches to full screen; every other orientation, including undefined, returns
        // to the inline layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchToFullScreen();
        } else {
            switchToNormal();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse order of setup: player, then controller, then dispatcher
        // listeners, then the event bus registration.
        super.onDestroy();
        // Logs the play time the shared tracker has accumulated.
        LogHelper.debugMessage("VideoPlayActivity", "duration==" + PlayDurationTracker.getInstance().getDuration());

        if (playerView != null) {
            playerView.destroy();
        }
        if (fullScreenController != null) {
            fullScreenController.release();
        }
        PlaybackDispatcher.getInstance().removeListener(backListener);
        PlayerEventDispatcher.getInstance().removeListener(playerListener);

        EventBusHelper.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            // The player follows the activity lifecycle: it pauses here and resumes in onResume.
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerView != null) {
            playerView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the page timing that trackPageEnd closes in onStop.
        StatsHelper.trackPageStart(getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The page-end event, with category and tags, is sent only when a document was loaded from
        // the intent.
        if (document != null) {
            StatsHelper.trackPageEnd(getClass().getName(), new StatsHelper.ParamsBuilder()
                    .addString("category", document.getStatCombinCategory())
                    .addString("tag", Arrays.toString(document.tags)).build());
        }
        // Sends one show event for each recommended item from 0 through lastShownPosition; for
        // example, 3 gives four events. Any exception from the adapter or cast is logged instead
        // of interrupting onStop.
        try {
            for (int position = 0; position <= lastShownPosition; position++) {
                Object item = adapter.getItem(position);
                FeedDocument doc = ((FeedItemFactory.FeedItem) item).document;
                StatsHelper.trackEventWithStrings("feed_detail_recmd",
                        "show_list_item", "category", doc.getStatCategory());
            }
            LogHelper.debug("mShownLastItemPosition=" + lastShownPosition);
        } catch (Exception e) {
            LogHelper.exception(e);
        }
    }
}
