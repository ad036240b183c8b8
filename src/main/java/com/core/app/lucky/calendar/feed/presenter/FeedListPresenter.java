package com.core.app.lucky.calendar.feed.presenter;

import com.core.app.lucky.calendar.databean.feed.FeedListData;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feed.view.FeedListView;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.model.FeedListModel;
import com.core.app.lucky.mvp.BasePresenter;

import java.util.List;

public class FeedListPresenter extends BasePresenter<FeedListView> {

    private FeedListModel model;

    public FeedListPresenter(FeedListView view) {
        super(view);
        model = new FeedListModel();
    }

    /**
     * The load type travels with the request so the view can place the result where it asked for
     * it. The subscription goes to the presenter's disposables.
     */
    public void loadFeed(String channelId, int loadType) {
        addDisposable(model.getNewestFeedData(channelId)
                .subscribe(feedListData -> showFeed(loadType, feedListData),
                        throwable -> showError(loadType, throwable)));
    }

    /**
     * Tells the server that the user does not want such items.
     */
    public void dislike(String channelId, List<String> reasons) {
        addDisposable(model.dislike(channelId, reasons)
                .subscribe(sent -> LogHelper.debug("dislike sent"), LogHelper::exception));
    }

    private void showFeed(int loadType, FeedListData feedListData) {
        // The result can arrive after the view has detached. In that case it is only logged.
        if (isViewAttached()) {
            getView().showFeeds(FeedItemFactory.parseContent(feedListData, loadType), loadType);
        } else {
            LogHelper.debug("IView is null is is not active");
        }
    }

    private void showError(int loadType, Throwable throwable) {
        LogHelper.errorWithMessage("FeedListPresenter", throwable, "accept error");
        if (isViewAttached()) {
            // A failed load is reported as a null list for that load type, so showFeeds must
            // accept null.
            getView().showFeeds(null, loadType);
        }
    }
}
