/*
 * Event naming which home-screen areas to reload, as a bit mask built from three separate bits.
 */
package com.core.app.lucky.calendar.busevent;

/**
 * 首页刷新事件
 */
public class HomeReloadEvent {
    public final static int CALENDAR     = 0x01;
    public final static int ALL_FEED     = 0x10;
    public final static int SINGLE_FEED  = 0x100;

    private int mReloadFlags;

    /**
     * 首页事件
     *
     * @param reloadWhich - 刷新区域
     */
    public HomeReloadEvent(int... reloadWhich) {
        // Each argument is ORed into the mask; with no arguments the mask stays 0 and every query
        // returns false.
        if (reloadWhich != null && reloadWhich.length > 0) {
            for (int i = 0, cnt = reloadWhich.length; i < cnt; i++) {
                mReloadFlags |= reloadWhich[i];
            }
        }
    }

    /**
     * True if any bit of the argument is set. After new HomeReloadEvent(CALENDAR, SINGLE_FEED) the
     * mask is 0x101: CALENDAR gives 0x101 & 0x01 = 1, true, and ALL_FEED gives 0x101 & 0x10 = 0,
     * false.
     */
    public boolean isReloadWhich(int which) {
        return (mReloadFlags & which) != 0;
    }
}
