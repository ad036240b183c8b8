package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.NetworkConfig;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.BaseResponse;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;

import io.reactivex.android.b.a;
import io.reactivex.g;

/**
 * Each chain is built on first use and then reused, so only the first call's arguments are ever
 * sent.
 */
public class FeedDetailModel {

    private g<FeedDetail> mFeedDetailObs;
    private g<BaseResponse> mPostImpeachObs;

    public g<FeedDetail> getFeedDetail(String type, String contentId) {
        // Device hash, app name and unique id are read here once, when the chain is built, not on
        // each request.
        if (mFeedDetailObs == null) {
            mFeedDetailObs = RetrofitFactory.createApiService()
                    .getFeed(DeviceInfo.getDeviceHash(), type, NetworkConfig.getAppName(), DeviceInfo.generateUniqueId(), contentId)
                    .a(response -> (FeedDetail) response.data)
                    .a(a.a());
        }
        return mFeedDetailObs;
    }

    public g<BaseResponse> postImpeach(String id, String data) {
        // Later calls get this chain back with the first call's id and data.
        if (mPostImpeachObs == null) {
            mPostImpeachObs = RetrofitFactory.createApiService()
                    .postImpeach(id, data)
                    .a(response -> response)
                    .a(a.a());
        }
        return mPostImpeachObs;
    }
}
