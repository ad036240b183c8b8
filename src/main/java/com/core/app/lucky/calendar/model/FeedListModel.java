/*
 * Wraps two API calls in RxJava chains whose results arrive on the Android main thread: one
 * fetches the newest feed for a channel and unwraps its payload, the other sends dislike reasons
 * and reports the outcome as a boolean. Nothing is stored between calls.
 */
package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.NetworkConfig;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.feed.FeedListData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

/**
 * Each newest-feed request and each dislike is a request of its own, with the arguments of its
 * call.
 */
public class FeedListModel {

    public Observable<FeedListData> getNewestFeedData(String channelId) {
        return RetrofitFactory.createApiService()
                .getFeed(DeviceInfo.getDeviceHash(), channelId, NetworkConfig.getAppName(), DeviceInfo.generateUniqueId())
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits true for any non-null response; the response's code is not inspected.
     */
    public Observable<Boolean> dislike(String channelId, List<String> reasons) {
        return RetrofitFactory.createApiService()
                .sendFeedback(channelId, reasons)
                .map(response -> response != null)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
