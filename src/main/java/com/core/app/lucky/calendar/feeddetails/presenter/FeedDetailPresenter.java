/*
 * Loads a feed item's detail and submits reports for FeedDetailView. loadFeedDetail and
 * postImpeach each subscribe to a FeedDetailModel call and pass the subscription to addDisposable.
 * Results arrive in private handlers that act only while isViewAttached is true. A detail result
 * becomes a list of related FeedItems plus the detail itself. A load failure reaches the view as
 * two nulls, and a report outcome is reduced to a boolean.
 */
package com.core.app.lucky.calendar.feeddetails.presenter;

import com.core.app.lucky.calendar.databean.BaseResponse;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feeddetails.view.FeedDetailView;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.model.FeedDetailModel;
import com.core.app.lucky.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailPresenter extends BasePresenter<FeedDetailView> {

    private FeedDetailModel model = new FeedDetailModel();

    public FeedDetailPresenter(FeedDetailView view) {
        super(view);
    }

    public void loadFeedDetail(String channelId, String contentId) {
        addDisposable(model.getFeedDetail(channelId, contentId).subscribe(
                detail -> showFeedDetail(detail),
                e -> handleFeedDetailError(e)));
    }

    public void postImpeach(String contentId, String reportTypes) {
        addDisposable(model.postImpeach(contentId, reportTypes).subscribe(
                resp -> handleImpeachResponse(resp),
                e -> handleImpeachError(e)));
    }

    /**
     * Any emitted response counts as success; resp.code is only logged, never checked.
     */
    private void handleImpeachResponse(BaseResponse resp) {
        if (isViewAttached()) {
            getView().onImpeachResult(true);
            LogHelper.debug("postImpeach resp code=" + resp.code);
        }
    }

    private void handleImpeachError(Throwable e) {
        if (isViewAttached()) {
            getView().onImpeachResult(false);
            LogHelper.debug("postImpeach error");
        }
    }

    /**
     * Every related document becomes a FeedItem built with 1 and the document, in the same order,
     * so three related documents give a three-item list.
     */
    private void showFeedDetail(FeedDetail detail) {
        if (isViewAttached() && detail != null) {
            List<FeedDocument> docs = detail.getRelated();
            List<FeedItemFactory.FeedItem> feedItems = new ArrayList<>(docs.size());
            for (FeedDocument doc : docs) {
                feedItems.add(new FeedItemFactory.FeedItem(1, doc));
            }
            getView().showRelatedFeeds(feedItems, detail);
        } else {
            LogHelper.debug("IView is null is is not active");
        }
    }

    /**
     * The view gets null for both arguments through the same call a success uses, so
     * showRelatedFeeds has to treat null as failure. The error is logged even when no view is
     * attached.
     */
    private void handleFeedDetailError(Throwable e) {
        if (isViewAttached()) {
            getView().showRelatedFeeds(null, null);
        }
        LogHelper.errorWithMessage("FeedListPresenter", e, "accept error");
    }
}
