package com.core.app.lucky.calendar.model;

import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.NetworkConfig;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.BaseResponse;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Each detail and each report is a request of its own, with the arguments of its call.
 */
public class FeedDetailModel {

    public Observable<FeedDetail> getFeedDetail(String channelId, String contentId) {
        // Device hash, app name and unique id are read here, when the chain is built for this call.
        return RetrofitFactory.createApiService()
                .getFeedDetail(DeviceInfo.getDeviceHash(), channelId, NetworkConfig.getAppName(), DeviceInfo.generateUniqueId(), contentId)
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse> postImpeach(String contentId, String reportTypes) {
        return RetrofitFactory.createApiService()
                .reportContent(contentId, reportTypes)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
