package com.core.app.lucky.calendar.model;

import android.text.TextUtils;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.PrefsUtils;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.calendar.DataCalendar;
import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.library.CacheHelper;
import com.core.app.lucky.calendar.library.LogHelper;

import io.reactivex.android.b.a;
import io.reactivex.g;
import io.reactivex.i;

/**
 * Each getter returns one shared chain per instance, built on the first call.
 */
public class HomeModel {

    private g<DataCalendar> mHomeCalendarDataObs;
    private g<FeedCategory> mFeedCategoriesObs;
    private g<DataTinyWeather> mTinyWeatherDataObs;

    public g<FeedCategory> getFeedCategories() {
        if (mFeedCategoriesObs == null) {
            // Emits the cached categories if present, then completes. A miss or a read failure
            // yields nothing, so the network result is the only value.
            g<FeedCategory> cacheFeed = g.a((i<FeedCategory>) e -> {
                FeedCategory cacheData = null;
                try {
                    cacheData = (FeedCategory) CacheHelper.getObjectByGson("key_feed_categories", FeedCategory.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            g<FeedCategory> networkFeed = RetrofitFactory.createApiService()
                    .getAllFeedCategories()
                    .a(response -> {
                        FeedCategory data = (FeedCategory) response.data;
                        // Written under the same key the cache step reads, so the next launch can
                        // show these categories first.
                        CacheHelper.putByGson("key_feed_categories", data);
                        return data;
                    });

            mFeedCategoriesObs = g.a(cacheFeed.b(io.reactivex.d.a.a()), networkFeed)
                    .a(a.a(), true);
        }
        return mFeedCategoriesObs;
    }



    public g<DataCalendar> getHomeCalendarData() {
        if (mHomeCalendarDataObs == null) {
            // Same cache-then-network pattern as getFeedCategories, under its own key.
            g<DataCalendar> cacheFeed = g.a((i<DataCalendar>) e -> {
                DataCalendar cacheData = null;
                try {
                    cacheData = (DataCalendar) CacheHelper.getObjectByGson("key_home_calendar", DataCalendar.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            g<DataCalendar> networkFeed = RetrofitFactory.createApiService()
                    .getHomeCalendar(DeviceInfo.getVersionCode())
                    .a(response -> {
                        DataCalendar data = (DataCalendar) response.data;

                        CacheHelper.putByGson("key_home_calendar", data);

                        // save the flag of status of calendar in local
                        int status = TextUtils.equals(data.getCalendarShowType(), "month") ? 1 : 0;
                        PrefsUtils.putInt2(LCApp.getAppContext(), "calendar_status", status);

                        return data;
                    });

            mHomeCalendarDataObs = g.a(cacheFeed.b(io.reactivex.d.a.a()), networkFeed)
                    .a(a.a(), true);
        }
        return mHomeCalendarDataObs;
    }

    public g<DataTinyWeather> getTinyWeatherData() {
        if (mTinyWeatherDataObs == null) {
            // getMiWeatherTinyData catches its own provider errors, so this catch only covers
            // failures outside it.
            mTinyWeatherDataObs = g.a((i<DataTinyWeather>) e -> {
                DataTinyWeather cacheData = null;
                try {
                    cacheData = WeatherModel.getMiWeatherTinyData();
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });
        }
        // Only the source is cached; these two calls wrap it again on every call, so each caller
        // gets a new chain.
        return mTinyWeatherDataObs
                .b(io.reactivex.d.a.a())
                .a(a.a(), true);
    }
}
