/*
 * Event carrying a feed item toward its details view, plus an optional video flag, list position
 * and close view. The one-argument constructor marks the item as not a video. The two-argument
 * constructor leaves position at 0 and closeView null, which getPosition and getView then return.
 * All fields are public and can also be read directly.
 */
package com.core.app.lucky.calendar.busevent;

import android.view.View;

import com.core.app.lucky.calendar.feed.FeedItemFactory;

public class FeedDetailsItemEvent {
    public FeedItemFactory.FeedItem feedItem;
    public boolean isVideo;
    public View closeView;
    public int position;

    public FeedDetailsItemEvent(FeedItemFactory.FeedItem feedItem) {
        this.feedItem = feedItem;
        isVideo = false;
    }

    public FeedDetailsItemEvent(boolean isVideo, int position, FeedItemFactory.FeedItem feedItem, View closeView) {
        this.isVideo = isVideo;
        this.feedItem = feedItem;
        this.closeView = closeView;
        this.position = position;
    }

    public FeedDetailsItemEvent(boolean isVideo, FeedItemFactory.FeedItem feedItem) {
        this.isVideo = isVideo;
        this.feedItem = feedItem;
    }

    public FeedItemFactory.FeedItem getFeedItem() {
        return feedItem;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return closeView;
    }
}
