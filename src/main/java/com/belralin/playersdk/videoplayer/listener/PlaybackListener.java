package com.belralin.playersdk.videoplayer.listener;

/**
 * Playback commands; the status views pass the clicked view's id as the int argument.
 */
public interface PlaybackListener {
    void onStart();

    void onStartAt(int state);

    void onStop();

    void onSeek(int state);

    void onBuffer(int state);


}
