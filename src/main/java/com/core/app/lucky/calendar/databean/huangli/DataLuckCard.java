/*
 * Read-only holder of a card's page URL, title and icon. The class never assigns them, so each
 * reads null unless filled from outside.
 */
package com.core.app.lucky.calendar.databean.huangli;

/**
 * One luck card of the almanac service: a web page with its title and icon.
 */
public class DataLuckCard {
    private String url;
    private String title;
    private String icon;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
