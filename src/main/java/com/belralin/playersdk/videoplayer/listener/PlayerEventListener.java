/*
 * Player event callbacks, implemented by PlayerEventDispatcher for fan-out and by
 * PlayerEventAdapter as empty defaults.
 */
package com.belralin.playersdk.videoplayer.listener;

import android.graphics.Bitmap;
import android.widget.SeekBar;

public interface PlayerEventListener {
    /*视频开始播放*/
    void onStart();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /**
     * When delivered through PlayerEventDispatcher, all four values are non-negative.
     */
    void onProgress(long position, long duration, int progress, int bufferPercentage);

    void onSeekBarStartTouch(SeekBar seekBar);

    void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * If both arguments are empty or null, PlayerStatusController shows a loading view instead of
     * the cover.
     */
    void onFirstFrame(String coverUrl, Bitmap bitmap);

    void onCoverVisibilityChanged(boolean isVisible);

    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    /*视频开始播放或者开始播放*/
    void onPlay();

    /*视频暂停或者停止*/
    void onPause();

    void onError();

    void onBuffering();

    void onComplete();

    void onMobileNet();
}
