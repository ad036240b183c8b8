/*
 * Command event for feed list items; each constructor fixes the command. No arguments gives
 * RESECT_VIDEO, position with view and item gives CLOSE, item with position gives CLICK, and a
 * boolean gives SLIDE. Fields a constructor does not set read as null, 0 or false, so a receiver
 * should check getCmd before using the other getters.
 */
package com.core.app.lucky.calendar.busevent;

import android.view.View;

import com.core.app.lucky.calendar.feed.FeedItemFactory;

public class FeedListItemEvent {
    public enum Type {
        CLICK,
        CLOSE,
        SLIDE,
        RESECT_VIDEO;
    }

    private Type cmd;
    private int position;
    private View view;
    private FeedItemFactory.FeedItem feedItem;
    private boolean viewPageSlideAvailable;

    public FeedListItemEvent() {
        this.cmd = Type.RESECT_VIDEO;
    }

    public FeedListItemEvent(int position, View v, FeedItemFactory.FeedItem feedItem) {
        this.position = position;
        this.view = v;
        this.feedItem = feedItem;
        this.cmd = Type.CLOSE;
    }

    public FeedListItemEvent(FeedItemFactory.FeedItem feedItem, int position) {
        this.feedItem = feedItem;
        this.cmd = Type.CLICK;
        this.position = position;
    }

    /**
     * The flag is the only payload of a SLIDE event.
     */
    public FeedListItemEvent(boolean viewPageSlideAvailable) {
        this.cmd = Type.SLIDE;
        this.viewPageSlideAvailable = viewPageSlideAvailable;
    }

    public Type getCmd() {
        return cmd;
    }

    public FeedItemFactory.FeedItem getFeedItem() {
        return feedItem;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public boolean isViewPageSlideAvailable() {
        return viewPageSlideAvailable;
    }
}
