/*
 * Declares the backend's Retrofit endpoints as RxJava Observables: login and SMS codes, user
 * profile, feed lists, details and channels, feedback, reports and settings. Relative paths
 * resolve against the base URL of the Retrofit instance built in RetrofitFactory. The two weather
 * calls use absolute URLs, so that base URL is bypassed for them. Every call except the weather
 * calls wraps its payload in BaseResponse; the weather calls map the body straight onto forecast
 * types.
 */
package com.core.app.lucky.calendar.common.network;

import com.core.app.lucky.calendar.databean.BaseResponse;
import com.core.app.lucky.calendar.databean.calendar.DataCalendar;
import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.databean.feed.FeedListData;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<UserProfile>> login(@Field("device_id") String deviceId,
                                                                 @Field("login_type") String loginType,
                                                                 @Field("app_version") long version,
                                                                 @Field("code") String code,
                                                                 @Field("phone") String phone);

    /**
     * BaseResponse has no type argument here, so no payload class is mapped.
     */
    @GET("logout")
    Observable<BaseResponse> logout();

    @GET("user/profile")
    Observable<BaseResponse<UserProfile>> getUserProfile();

    /**
     * Uses the same device_id, app_version and phone fields as login and is typed to return a
     * UserProfile payload.
     */
    @FormUrlEncoded
    @POST("smscode")
    Observable<BaseResponse<UserProfile>> sendSmsCode(@Field("device_id") String deviceId,
                                                                       @Field("app_version") long version,
                                                                       @Field("phone") String phone);

    /**
     * The reasons list is sent as repeated dislike_reason fields, one per element.
     */
    @FormUrlEncoded
    @POST("feed/feedBack")
    Observable<BaseResponse> sendFeedback(@Field("channel_id") String channelId,
                                          @Field("dislike_reason") List<String> reasons);

    /**
     * The device id goes out under the imei query name; trace_id is passed through as given.
     */
    @GET("news/feed/v1")
    Observable<BaseResponse<FeedListData>> getFeed(@Query("imei") String deviceId,
                                                                     @Query("channel_id") String channelId,
                                                                     @Query("app_name") String appName,
                                                                     @Query("trace_id") String traceId);

    /**
     * Same query set as getFeed, plus content_id to pick the item.
     */
    @GET("news/detail/v1")
    Observable<BaseResponse<FeedDetail>> getFeedDetail(@Query("imei") String deviceId,
                                                                       @Query("channel_id") String channelId,
                                                                       @Query("app_name") String appName,
                                                                       @Query("trace_id") String traceId,
                                                                       @Query("content_id") String contentId);

    /**
     * The news and video channel lists share the FeedCategory payload type and differ only in
     * path.
     */
    @GET("news/channel/v1")
    Observable<BaseResponse<FeedCategory>> getNewsChannels();

    @GET("news/channel/video/v1")
    Observable<BaseResponse<FeedCategory>> getVideoChannels();

    /**
     * Form-encoded POST of a content id and a report type string.
     */
    @FormUrlEncoded
    @POST("report/v1")
    Observable<BaseResponse> reportContent(@Field("content_id") String contentId,
                                                            @Field("report_type") String reportType);

    /**
     * Settings are requested per app version and come back as DataCalendar.
     */
    @GET("settings/v1")
    Observable<BaseResponse<DataCalendar>> getSettings(@Query("app_version") long version);

    /**
     * Absolute URL, so Retrofit ignores the base URL. The response is not wrapped in BaseResponse,
     * and the caller supplies appKey and sign as query parameters.
     */
    @GET("http://weatherapi.example/wtr-v3/weather/forecast/hourly")
    Observable<DataHourlyForecast> getHourlyForecast(@Query("locationKey") String locationKey,
                                                                      @Query("isGlobal") boolean isGlobal,
                                                                      @Query("locale") String locale,
                                                                      @Query("appKey") String appKey,
                                                                      @Query("sign") String sign);


    /**
     * Same parameters as the hourly call, plus days.
     */
    @GET("http://weatherapi.example/wtr-v3/weather/forecast/daily")
    Observable<DataDailyForecast> getDailyForecast(@Query("locationKey") String locationKey,
                                                                    @Query("days") int days,
                                                                    @Query("isGlobal") boolean isGlobal,
                                                                    @Query("locale") String locale,
                                                                    @Query("appKey") String appKey,
                                                                    @Query("sign") String sign);
}
