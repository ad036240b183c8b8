/*
 * Loading overlay that only inflates its layout and handles no clicks.
 */
package com.belralin.playersdk.videoplayer.status;

import com.core.app.lucky.videoplayer.R;

public class LoadingStatusView extends BaseStatusView {
    @Override
    public int getLayoutId() {
        return R.layout.player_loading;
    }

}
