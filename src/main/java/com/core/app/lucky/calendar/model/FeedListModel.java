package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.NetworkConfig;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.feed.FeedListData;

import io.reactivex.android.b.a;
import io.reactivex.g;

import java.util.List;

/**
 * Chains are created once per model instance and returned unchanged on later calls.
 */
public class FeedListModel {

    private g<FeedListData> mNewestFeedObs;
    private g<Boolean> mDislikeObs;

    public g<FeedListData> getNewestFeedData(String type) {
        // A later call with a different type still gets the chain built for the first type.
        if (mNewestFeedObs == null) {
            mNewestFeedObs = RetrofitFactory.createApiService()
                    .getFeedList(DeviceInfo.getDeviceHash(), type, NetworkConfig.getAppName(), DeviceInfo.generateUniqueId())
                    .a(response -> (FeedListData) response.data)
                    .a(a.a());
        }
        return mNewestFeedObs;
    }

    public g<Boolean> dislike(String type, List<String> categories) {
        if (mDislikeObs == null) {
            mDislikeObs = RetrofitFactory.createApiService()
                    .postDislike()
                    .a(response -> response != null)
                    .a(a.a());
        }
        return mDislikeObs;
    }

}
