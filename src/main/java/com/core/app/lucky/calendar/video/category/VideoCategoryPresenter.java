/*
 * Loads the feed categories through the video model and passes their channel list to the view
 * while it is attached; on failure the view receives null and the error is logged.
 */
package com.core.app.lucky.calendar.video.category;

import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.model.VideoModel;
import com.core.app.lucky.calendar.video.view.VideoCategoryView;
import com.core.app.lucky.mvp.BasePresenter;

public class VideoCategoryPresenter extends BasePresenter<VideoCategoryView> {
    private VideoModel videoModel = new VideoModel();

    public VideoCategoryPresenter(VideoCategoryView view) {
        super(view);
    }

    public void loadCategories() {
        // The subscription goes to addDisposable, and each emitted category or error is routed to
        // the handlers below.
        addDisposable(videoModel.getFeedCategories().subscribe(category -> showChannels(category), e -> onLoadFailed(e)));
    }

    private void showChannels(FeedCategory category) {
        if (isViewAttached()) {
            getView().showChannels(category.channels);
        }
    }

    private void onLoadFailed(Throwable e) {
        if (isViewAttached()) {
            // The view gets null here, so its showChannels must accept null as well as a list.
            getView().showChannels(null);
        }
        LogHelper.error("getFeedCategories request fail", e);
    }
}
