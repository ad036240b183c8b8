/*
 * The playback contract the controller presenter drives: toggling play and pause, seeking by an
 * int position and asking whether playback is running.
 */
package com.belralin.playersdk.videoplayer.core;

public interface PlayerControl {

    void togglePlayback();

    void seekTo(int position);

    boolean isPlaying();

}
