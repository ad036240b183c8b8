/*
 * Implements every PlayerEventListener callback as an empty method. A subclass then overrides only
 * the events it needs and inherits no-ops for the rest.
 */
package com.belralin.playersdk.videoplayer.listener;

import android.graphics.Bitmap;
import android.widget.SeekBar;

/**
 * PlayerStatusController extends this anonymously. Its overrides call super first, which does
 * nothing here, and then do their own work.
 */
public class PlayerEventAdapter implements PlayerEventListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onProgress(long position, long duration, int progress, int bufferPercentage) {

    }

    @Override
    public void onSeekBarStartTouch(SeekBar seekBar) {

    }

    @Override
    public void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onFirstFrame(String coverUrl, Bitmap bitmap) {

    }

    @Override
    public void onCoverVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onMobileNet() {

    }
}
