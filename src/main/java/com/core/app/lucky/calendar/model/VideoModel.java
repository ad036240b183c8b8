package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.library.CacheHelper;
import com.core.app.lucky.calendar.library.LogHelper;

import io.reactivex.android.b.a;
import io.reactivex.g;
import io.reactivex.i;

/**
 * Same cache-then-network pattern as HomeModel.getFeedCategories, under a separate key.
 */
public class VideoModel {
    private g<FeedCategory> mFeedCategoriesObs;

    public g<FeedCategory> getFeedCategories() {
        if (mFeedCategoriesObs == null) {
            g<FeedCategory> cacheFeed = g.a((i<FeedCategory>) e -> {
                FeedCategory cacheData = null;
                try {
                    // This key differs from "key_feed_categories", so video and feed categories
                    // never overwrite each other's cache.
                    cacheData = (FeedCategory) CacheHelper.getObjectByGson("key_feed_video_categories", FeedCategory.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            g<FeedCategory> networkFeed = RetrofitFactory.createApiService()
                    .getVideoCategories()
                    .a(response -> {
                        FeedCategory data = (FeedCategory) response.data;
                        // Stored under the key the cache step reads, so the next call can emit it
                        // before the network result.
                        CacheHelper.putByGson("key_feed_video_categories", data);
                        return data;
                    });

            mFeedCategoriesObs = g.a(cacheFeed.b(io.reactivex.d.a.a()), networkFeed)
                    .a(a.a(), true);
        }
        return mFeedCategoriesObs;
    }

}
