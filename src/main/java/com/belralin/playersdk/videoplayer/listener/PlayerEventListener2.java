package com.belralin.playersdk.videoplayer.listener;

/**
 * A PlaybackListener that turns the status views' commands into events: a seek command is the
 * error view's retry, a start-at command the complete view's restart, and a buffer command the
 * mobile-network view's "continue". Subclasses override what they handle.
 */
public class PlayerEventListener2 implements PlaybackListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSeek(int msgId) {
        onErrorEvent(msgId);
    }

    @Override
    public void onStartAt(int msgId) {
        onCompleteEvent(msgId);
    }

    @Override
    public void onBuffer(int msgId) {
        onCustomEvent(msgId);
    }

    public void onErrorEvent(int msgId) {
    }

    public void onCompleteEvent(int msgId) {
    }

    public void onCustomEvent(int msgId) {
    }
}
