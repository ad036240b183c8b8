/*
 * Callbacks driven by FeedDetailPresenter: related feeds with their detail, or two nulls on
 * failure, and a report success flag.
 */
package com.core.app.lucky.calendar.feeddetails.view;

import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.mvp.MvpView;

import java.util.List;

public interface FeedDetailView extends MvpView {

    void showRelatedFeeds(List<FeedItemFactory.FeedItem> feedList, FeedDetail detail);

    void onImpeachResult(boolean success);
}
