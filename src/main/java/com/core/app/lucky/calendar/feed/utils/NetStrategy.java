/*
 * Answers the player's readiness check from the stored mobile-data preference. It reads the
 * preference on every call, so a choice saved by PlayerNetTip takes effect at the next check
 * without any restart.
 */
package com.core.app.lucky.calendar.feed.utils;

import com.belralin.playersdk.videoplayer.listener.ReadyChecker;
import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.common.PrefsUtils;

/**
 * The player's net strategy: videos go on over mobile data once the user has chosen to continue
 * on PlayerNetTip.
 */
public class NetStrategy implements ReadyChecker {
    @Override
    public boolean isReady() {
        return PrefsUtils.isVideoMobileDataPlay(LCApp.getAppContext());
    }
}
