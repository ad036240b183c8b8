/*
 * A template base for controller views. The constructor runs initViews, creates the presenter and
 * then calls bindListeners, and attach and detach register and unregister the presenter's event
 * listeners. Clicks go through the shared clickListener to the presenter's onViewClick, and the
 * player and orientation-controller setters pass straight to the presenter.
 */
package com.belralin.playersdk.videoplayer.core.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.core.MediaInfo;
import com.belralin.playersdk.videoplayer.core.PlayerControl;

public abstract class PlayerControllerViewBase extends FrameLayout {

    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            controller.onViewClick(v);
        }
    };

    protected PlayerControllerPresenter controller;

    public PlayerControllerViewBase(Context context) {
        super(context);

        // Order matters: the presenter constructor reads getAnimationView from the inflated views,
        // and bindListeners needs the presenter.
        initViews();
        initController();
        bindListeners();

    }

    private void initController() {
        controller = new PlayerControllerPresenter(this);
    }

    protected abstract void initViews();

    protected abstract void updateProgress(int percent, int secondaryProgress);

    protected abstract void setCurrentTime(String playPosition);

    protected abstract void setTimeTexts(String currentTime, String totalTime);

    protected abstract void bindListeners();

    protected abstract void showBottomProgress();

    protected abstract void hideBottomProgress();

    protected abstract View getAnimationView();


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listeners are active only while the view is attached, so a detached controller receives
        // no touch or player events.
        controller.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super runs, so no dispatcher callback reaches the view during or after
        // its detach.
        controller.onHide();

        super.onDetachedFromWindow();
    }

    public void setFullScreenController(OrientationController controller) {
        this.controller.setFullScreenController(controller);
    }

    public abstract void setPlayImage(boolean isPlaying);

    public void setPlayer(PlayerControl player) {
        this.controller.setPlayer(player);
    }

    protected abstract void setSeekBar(int progress);

    public abstract void setViewData(MediaInfo data);

}
