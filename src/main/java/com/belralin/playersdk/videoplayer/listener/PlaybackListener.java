package com.belralin.playersdk.videoplayer.listener;

/**
 * Clicks on the player's controls; the status views pass the clicked view's id as the int
 * argument.
 */
public interface PlaybackListener {
    void onBackClick();

    void onRestartClick(int viewId);

    void onFullScreenClick();

    void onRetryClick(int viewId);

    void onContinueClick(int viewId);


}
