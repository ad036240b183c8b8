package com.belralin.playersdk.videoplayer.core.playerview;

import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.core.PlayerView;
import com.belralin.playersdk.videoplayer.core.controller.PlayerControllerViewBase;

public class PlayerViewImpl extends PlayerView {

    private static final String TAG = "PlayerViewImpl";

    private PlayerControllerViewBase controllerView;

    @Override
    public void setFullScreenController(OrientationController controller) {
        // Forwards to the controller view. This class never assigns one itself, so without it the
        // call does nothing.
        if (controllerView != null) {
            controllerView.setFullScreenController(controller);
        }
    }

    protected PlayerViewImpl() {
        super(null);
    }
}
