/*
 * Exposes four share strings through getters only. Nothing in the class assigns them, so each
 * getter returns null unless the field was filled from outside.
 */
package com.core.app.lucky.calendar.databean.feed.details;

/**
 * What a shared article shows: its title, text, web page and image.
 */
public class DataShareInfo {
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareIcon;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareIcon() {
        return shareIcon;
    }
}
