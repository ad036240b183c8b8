/*
 * Overrides the status view's click to save the mobile-data preference before the parent handles
 * the click. The choice is therefore already stored when the parent's handling runs.
 */
package com.core.app.lucky.calendar.feed.view;

import android.view.View;

import com.belralin.playersdk.videoplayer.status.MobileNetStatusView;
import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.common.PrefsUtils;

/**
 * The player's tip on mobile data: "continue" plays on and remembers the choice, which
 * NetStrategy reads.
 */
public class PlayerNetTip extends MobileNetStatusView {
    @Override
    public void onClick(View view) {
        PrefsUtils.setVideoMobileDataPlay(LCApp.getAppContext(), true);
        super.onClick(view);
    }
}
