/*
 * Maps three status-view clicks onto event hooks with the same msgId: a retry becomes
 * onErrorEvent, a restart becomes onCompleteEvent and a continue becomes onCustomEvent. Back,
 * full-screen and all three hooks do nothing unless a subclass overrides them.
 */
package com.belralin.playersdk.videoplayer.listener;

/**
 * A PlaybackListener that turns the status views' clicks into events: the error view's retry,
 * the complete view's restart and the mobile-network view's "continue". Subclasses override what
 * they handle.
 */
public class PlaybackListenerAdapter implements PlaybackListener {
    @Override
    public void onBackClick() {
    }

    @Override
    public void onFullScreenClick() {
    }

    @Override
    public void onRetryClick(int msgId) {
        onErrorEvent(msgId);
    }

    @Override
    public void onRestartClick(int msgId) {
        onCompleteEvent(msgId);
    }

    @Override
    public void onContinueClick(int msgId) {
        onCustomEvent(msgId);
    }

    public void onErrorEvent(int msgId) {
    }

    public void onCompleteEvent(int msgId) {
    }

    public void onCustomEvent(int msgId) {
    }
}
