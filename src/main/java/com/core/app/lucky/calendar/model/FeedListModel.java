package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.NetworkConfig;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.feed.FeedListData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

/**
 * The newest-feed chain is created once per model instance and returned unchanged on later calls;
 * each dislike is a request of its own.
 */
public class FeedListModel {

    private Observable<FeedListData> mNewestFeedObs;

    public Observable<FeedListData> getNewestFeedData(String type) {
        // A later call with a different type still gets the chain built for the first type.
        if (mNewestFeedObs == null) {
            mNewestFeedObs = RetrofitFactory.createApiService()
                    .getFeed(DeviceInfo.getDeviceHash(), type, NetworkConfig.getAppName(), DeviceInfo.generateUniqueId())
                    .map(response -> (FeedListData) response.data)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return mNewestFeedObs;
    }

    public Observable<Boolean> dislike(String type, List<String> categories) {
        return RetrofitFactory.createApiService()
                .sendFeedback(type, categories)
                .map(response -> response != null)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
