/*
 * A concrete controller view that inflates the small-screen layout and implements the base-class
 * hooks the presenter calls. initViews looks up each child. bindListeners routes clicks to the
 * shared click listener and the seek bar's changes to the presenter's listener. The other methods
 * write time, progress, play state and subtitle into those views, and bottomTopView is the overlay
 * the presenter shows and hides.
 */
package com.belralin.playersdk.videoplayer.core.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.app.lucky.videoplayer.R;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

public class PlayerControllerView extends PlayerControllerViewBase {

    private final static String TAG = "PlayerControllerView";

    private ImageView playPauseImage;
    private ImageView changeScreenImage;
    private TextView timeText;
    private TextView durationText;
    private View backLayout;
    private TextView nameText;
    private SeekBar seekBar;
    private ProgressBar bottomProgress;
    private RelativeLayout changeScreenLayout;
    private RelativeLayout bottomTopView;

    @Override
    protected void initViews() {
        // Runs from the base constructor before this class's field initializers; the view fields
        // have none, so the references set here survive.
        inflate(getContext(), R.layout.player_small_screen, this);
        seekBar = (SeekBar) findViewById(R.id.player_small_screen_seekBar);
        changeScreenImage = (ImageView) findViewById(R.id.player_change_screen_imge);
        changeScreenLayout = (RelativeLayout) findViewById(R.id.player_change_screen_layout);
        timeText = (TextView) findViewById(R.id.player_time);
        durationText = (TextView) findViewById(R.id.player_duration);
        playPauseImage = (ImageView) findViewById(R.id.movie_play_pause_image);
        bottomProgress = (ProgressBar) findViewById(R.id.player_bottom_seekBar);
        backLayout = findViewById(R.id.player_back_layout);
        nameText = (TextView) findViewById(R.id.player_name);
        bottomTopView = (RelativeLayout) findViewById(R.id.bottom_top_view);
    }

    @Override
    public void updateProgress(int percent, int secondaryProgress) {
        // Negative values are skipped, so a caller can update one bar value and leave the other
        // unchanged.
        if (percent >= 0) {
            bottomProgress.setProgress(percent);
        }
        if (secondaryProgress >= 0) {
            bottomProgress.setSecondaryProgress(secondaryProgress);
        }
    }

    @Override
    public void setCurrentTime(String playPosition) {
        timeText.setText(playPosition);
    }

    @Override
    protected void setTimeTexts(String currentTime, String totalTime) {
        timeText.setText(currentTime);
        durationText.setText(totalTime);
    }

    @Override
    protected void bindListeners() {
        changeScreenLayout.setOnClickListener(clickListener);
        seekBar.setOnClickListener(clickListener);
        playPauseImage.setOnClickListener(clickListener);
        // Relies on the presenter already existing, which the base constructor ensures by creating
        // it before it calls bindListeners.
        seekBar.setOnSeekBarChangeListener(controller.getSeekBarChangeListener());
        backLayout.setOnClickListener(clickListener);
    }

    @Override
    public void showBottomProgress() {
        ViewUtils.setViewVisible(bottomProgress, true);
    }

    @Override
    public void hideBottomProgress() {
        ViewUtils.setViewVisible(bottomProgress, false);
    }

    @Override
    protected View getAnimationView() {
        // This group is what the presenter fades in and out as the controller overlay.
        return bottomTopView;
    }

    @Override
    public void setPlayImage(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon otherwise, so the button offers the
        // opposite action.
        playPauseImage.setImageResource(isPlaying ? R.drawable.player_pause : R.drawable.player_play);
    }

    @Override
    public void setSeekBar(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void setViewData(MediaInfo data) {
        // The name view shows the item's subtitle, not its title.
        ViewUtils.setTextOrHide(nameText, data.getSubtitle());
    }


    protected PlayerControllerView() {
        super(null);
    }


}
