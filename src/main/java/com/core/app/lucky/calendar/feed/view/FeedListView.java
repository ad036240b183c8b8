package com.core.app.lucky.calendar.feed.view;

import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.mvp.MvpView;

import java.util.List;

/**
 * MVP view contract that displays feed items along with their load type.
 */
public interface FeedListView extends MvpView {
    void showFeeds(List<FeedItemFactory.FeedItem> list, int loadType);
}
