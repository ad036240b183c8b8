/*
 * Event pairing a feed item with the list of reasons given for disliking it, both held in public
 * fields.
 */
package com.core.app.lucky.calendar.busevent;

import com.core.app.lucky.calendar.feed.FeedItemFactory;

import java.util.ArrayList;

public class FeedDislikeEvent {
    public FeedItemFactory.FeedItem feedItem;
    public ArrayList<String> dislikeReason;

    public FeedDislikeEvent(FeedItemFactory.FeedItem feedItem, ArrayList<String> reason) {
        this.feedItem = feedItem;
        this.dislikeReason = reason;
    }
}
