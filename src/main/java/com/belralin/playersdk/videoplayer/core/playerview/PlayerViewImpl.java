package com.belralin.playersdk.videoplayer.core.playerview;

import com.belralin.playersdk.videoplayer.OrientationController;
import com.belralin.playersdk.videoplayer.core.PlayerView;
import com.belralin.playersdk.videoplayer.core.controller.PlayerControllerViewBase;

public class PlayerViewImpl extends PlayerView {

    private static final String TAG = "PlayerViewImpl";

    private PlayerControllerViewBase controllerView;

    @Override
    public void setFullScreenController(OrientationController controller) {
        // Forwards to the controller view; controllerView must be non-null here, as this class
        // never assigns it itself.
        controllerView.setFullScreenController(controller);
    }

    protected PlayerViewImpl() {
        super(null);
    }
}
