/*
 * The category presenter delivers channels through this contract, and passes null when loading
 * fails.
 */
package com.core.app.lucky.calendar.video.view;

import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.mvp.MvpView;

import java.util.List;

public interface VideoCategoryView extends MvpView {
    void showChannels(List<FeedCategoryItem> channels);
}
