/*
 * On every broadcast, checks NetworkUtils.isNetworkConnected. Only when that is true does it post
 * one HomeReloadEvent, which covers both the calendar and all feeds. A broadcast for a lost
 * connection posts nothing.
 */
package com.core.app.lucky.calendar.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.core.app.lucky.calendar.busevent.HomeReloadEvent;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.library.EventBusHelper;

/**
 * Registered by MainActivity for connectivity changes: when the network is back, the home page
 * reloads its calendar data and its feed categories.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected()) {
            EventBusHelper.post(new HomeReloadEvent(HomeReloadEvent.CALENDAR, HomeReloadEvent.ALL_FEED));
        }
    }
}
