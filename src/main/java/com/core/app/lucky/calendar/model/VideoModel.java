/*
 * Provides video channel categories as a stream that first emits a copy cached with Gson, read on
 * an io thread, then the network result, which is cached under the same key before it is emitted.
 * The chain is built once and kept in a field, and its results arrive on the main thread.
 */
package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.library.CacheHelper;
import com.core.app.lucky.calendar.library.LogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class VideoModel {
    private Observable<FeedCategory> mFeedCategoriesObs;

    public Observable<FeedCategory> getFeedCategories() {
        if (mFeedCategoriesObs == null) {
            Observable<FeedCategory> cacheFeed = Observable.create((ObservableOnSubscribe<FeedCategory>) e -> {
                FeedCategory cacheData = null;
                try {
                    // This key differs from KEY_FEED_CATEGORIES, so video and feed categories
                    // never overwrite each other's cache.
                    cacheData = (FeedCategory) CacheHelper.getObjectByGson(CacheHelper.KEY_FEED_VIDEO_CATEGORIES, FeedCategory.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                // An absent or unreadable cache only logs and emits nothing, so subscribers then
                // see just the network item.
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            Observable<FeedCategory> networkFeed = RetrofitFactory.createApiService()
                    .getVideoChannels()
                    .map(response -> {
                        FeedCategory data = response.data;
                        CacheHelper.putByGson(CacheHelper.KEY_FEED_VIDEO_CATEGORIES, data);
                        return data;
                    });

            // With delayError true, a network error reaches the observer only after the cached
            // item already queued.
            mFeedCategoriesObs = Observable.concat(cacheFeed.subscribeOn(io.reactivex.schedulers.Schedulers.io()), networkFeed)
                    .observeOn(AndroidSchedulers.mainThread(), true);
        }
        return mFeedCategoriesObs;
    }

}
