/*
 * Filters rapid repeat clicks: a click within 2000 ms of the last accepted one is dropped;
 * otherwise its time is stored and onThrottledClick runs.
 */
package com.core.app.lucky.calendar.common.click;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener
{
    private long lastClickTime = 0;

    @Override
    public void onClick(View v)
    {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= 2000) {
            return;
        }
        lastClickTime = now;

        onThrottledClick(v);
    }

    protected abstract void onThrottledClick(View v);
}
