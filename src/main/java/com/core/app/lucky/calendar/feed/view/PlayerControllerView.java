/*
 * A video controller overlay: it inflates a layout with a cover, time and duration texts, a
 * play/pause image, a draggable seek bar, a thin bottom progress bar and a back area, then
 * forwards user input to the inherited controller. Taps on the screen-change area, seek bar,
 * play/pause image and back area all go to the inherited clickListener. Seek drags go to the
 * controller's seek listener, with a FeedListItemEvent posted on the event bus at the start and at
 * the end of each drag. The view fields are assigned in initViews, so every other method relies on
 * it having run. The detailMode flag, set by setPlayerDetailMode, decides in updateScreenMode
 * whether the back area stays visible outside full screen.
 */
package com.core.app.lucky.calendar.feed.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.core.controller.PlayerControllerViewBase;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

/**
 * Define video controller view,include start pause button and some views.
 */
public class PlayerControllerView extends PlayerControllerViewBase {
    private static final String TAG = "PlayerControllerView";

    private ImageView changeScreenImage;
    private RelativeLayout changeScreenLayout;
    private TextView timeText;
    private TextView durationText;
    private ImageView playPauseImage;
    /**
     * Display-only bar, updated through updateProgress with a primary and a secondary (for example
     * buffered) value.
     */
    private ProgressBar bottomSeekBar;
    /**
     * The bar the user drags; its events are relayed in bindListeners.
     */
    private SeekBar seekBar;
    private TextView descText;
    private View backLayout;

    private RelativeLayout coverView;
    /**
     * When true, leaving full screen keeps backLayout visible instead of hiding it.
     */
    private boolean detailMode;

    public PlayerControllerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        View view = inflate(getContext(), R.layout.feed_card_list_video_item_cover, this);
        // Makes the inflated overlay measure at least as wide as the screen.
        view.setMinimumWidth(ScreenUtils.getScreenWidth());
        seekBar = (SeekBar) findViewById(R.id.player_small_screen_seekBar);
        changeScreenImage = (ImageView) findViewById(R.id.player_change_screen_imge);
        changeScreenLayout = (RelativeLayout) findViewById(R.id.player_change_screen_layout);
        timeText = (TextView) findViewById(R.id.player_time);
        durationText = (TextView) findViewById(R.id.player_duration);
        playPauseImage = (ImageView) findViewById(R.id.movie_play_pause_image);
        bottomSeekBar = (ProgressBar) findViewById(R.id.player_bottom_seekBar);
        descText = (TextView) findViewById(R.id.txv_cover_desc);
        coverView = (RelativeLayout) findViewById(R.id.video_cover_view);
        backLayout = findViewById(R.id.player_back_layout);
    }

    /**
     * Negative values are ignored, so passing -1 for either argument leaves that part of the
     * bottom bar as it is.
     */
    @Override
    public void updateProgress(int percent, int secondaryProgress) {
        if (percent >= 0) {
            bottomSeekBar.setProgress(percent);
        }
        if (secondaryProgress >= 0) {
            bottomSeekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    @Override
    public void setCurrentTime(final String time) {
        timeText.setText(time);
    }

    @Override
    protected void setTimeTexts(String time, String duration) {
        timeText.setText(time);
        durationText.setText(duration);
    }

    /**
     * Called from PlayerViewImpl.attachTo whenever the player moves to a new parent.
     */
    public void updateScreenMode(boolean isFullScreenMode) {
        if (isFullScreenMode) {
            changeScreenImage.setImageResource(R.drawable.inline_to_small_screen);
            backLayout.setVisibility(View.VISIBLE);
        } else {
            changeScreenImage.setImageResource(R.drawable.inline_to_full_screen);
            // Example: with detailMode true and isFullScreenMode false, the icon switches to the
            // full-screen image, but the early return keeps the back area visible as
            // setPlayerDetailMode left it.
            if (detailMode) {
                return;
            }
            backLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
        changeScreenLayout.setOnClickListener(clickListener);
        seekBar.setOnClickListener(clickListener);
        playPauseImage.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                controller.getSeekBarChangeListener().onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Each drag is bracketed by one event carrying false at the start and one carrying
                // true at the stop.
                EventBusHelper.post(new FeedListItemEvent(false));
                if (seekBar.getParent() != null) {
                    // Stops ancestors such as a scrolling list from taking over the touch stream
                    // while the thumb is being dragged.
                    seekBar.getParent().requestDisallowInterceptTouchEvent(true);
                }
                controller.getSeekBarChangeListener().onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventBusHelper.post(new FeedListItemEvent(true));
                controller.getSeekBarChangeListener().onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void showBottomProgress() {
        ViewUtils.setViewVisible(this.bottomSeekBar, true);
    }

    @Override
    public void hideBottomProgress() {
        ViewUtils.setViewVisible(this.bottomSeekBar, false);
    }

    @Override
    protected View getAnimationView() {
        // The base class animates the cover container rather than the whole controller.
        return coverView;
    }

    public void setPlayerDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
        // Applies the back area visibility at once, without waiting for the next updateScreenMode
        // call.
        backLayout.setVisibility(detailMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlayImage(boolean isPlaying) {
        if (isPlaying) {
            playPauseImage.setImageResource(R.drawable.player_pause);
        } else {
            playPauseImage.setImageResource(R.drawable.ic_video_play_btn);
        }
    }

    @Override
    public void setSeekBar(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void setViewData(MediaInfo mediaInfo) {
        // Only the subtitle is taken from the media info, and descText is filled or hidden through
        // the player library helper.
        ViewUtils.setTextOrHide(descText, mediaInfo.getSubtitle());
    }
}
