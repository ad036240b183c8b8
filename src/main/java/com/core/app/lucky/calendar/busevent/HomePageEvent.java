/*
 * Event telling listeners whether the bottom tab bar should be shown; MainActivity slides the bar
 * in or out according to its flag.
 */
package com.core.app.lucky.calendar.busevent;

/**
 * Home页面事件
 */
public class HomePageEvent {

    private boolean displayBottomTab;

    /**
     * 首页事件
     *
     * @param displayBottomTab - 显示/隐藏 bottomTab
     */
    public HomePageEvent(boolean displayBottomTab) {
        this.displayBottomTab = displayBottomTab;
    }

    public boolean displayBottomTab() {
        return displayBottomTab;
    }
}
