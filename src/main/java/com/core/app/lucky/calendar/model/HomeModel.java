/*
 * Supplies the home screen's feed categories, calendar settings and small weather summary as
 * RxJava streams delivered on the main thread. Categories and calendar settings each emit a
 * Gson-cached copy first, read on an io thread, then the network result, which is written back to
 * the same cache key before it is passed on. Each chain is built on the first call and kept in a
 * field, so later calls return the same observable, and each subscription repeats the cache read.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class HomeModel {

    private Observable<DataCalendar> mHomeCalendarDataObs;
    private Observable<FeedCategory> mFeedCategoriesObs;
    private Observable<DataTinyWeather> mTinyWeatherDataObs;

    public Observable<FeedCategory> getFeedCategories() {
        if (mFeedCategoriesObs == null) {
            Observable<FeedCategory> cacheFeed = Observable.create((ObservableOnSubscribe<FeedCategory>) e -> {
                FeedCategory cacheData = null;
                try {
                    // A failed read is only logged, so a missing or broken cache yields no item
                    // and the chain moves on to the network.
                    cacheData = (FeedCategory) CacheHelper.getObjectByGson(CacheHelper.KEY_FEED_CATEGORIES, FeedCategory.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            Observable<FeedCategory> networkFeed = RetrofitFactory.createApiService()
                    .getNewsChannels()
                    .map(response -> {
                        FeedCategory data = response.data;
                        CacheHelper.putByGson(CacheHelper.KEY_FEED_CATEGORIES, data);
                        return data;
                    });

            // concat subscribes to the network source only after the cache source completes, so a
            // cached copy always comes before the fresh one; delayError set to true holds back a
            // network error until already queued items, such as the cached copy, reach the
            // observer.
            mFeedCategoriesObs = Observable.concat(cacheFeed.subscribeOn(io.reactivex.schedulers.Schedulers.io()), networkFeed)
                    .observeOn(AndroidSchedulers.mainThread(), true);
        }
        return mFeedCategoriesObs;
    }



    public Observable<DataCalendar> getHomeCalendarData() {
        if (mHomeCalendarDataObs == null) {
            Observable<DataCalendar> cacheFeed = Observable.create((ObservableOnSubscribe<DataCalendar>) e -> {
                DataCalendar cacheData = null;
                try {
                    cacheData = (DataCalendar) CacheHelper.getObjectByGson(CacheHelper.KEY_HOME_CALENDAR, DataCalendar.class);
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });

            Observable<DataCalendar> networkFeed = RetrofitFactory.createApiService()
                    .getSettings(DeviceInfo.getVersionCode())
                    .map(response -> {
                        DataCalendar data = response.data;

                        CacheHelper.putByGson(CacheHelper.KEY_HOME_CALENDAR, data);

                        // save the flag of status of calendar in local
                        int status = TextUtils.equals(data.getCalendarShowType(), DataCalendar.SHOW_TYPE_MONTH) ? 1 : 0;
                        // Written on each network result, after the settings are cached: a show
                        // type equal to SHOW_TYPE_MONTH stores 1, and any other value, null
                        // included, stores 0.
                        PrefsUtils.putInt(LCApp.getAppContext(), "calendar_status", status);

                        return data;
                    });

            mHomeCalendarDataObs = Observable.concat(cacheFeed.subscribeOn(io.reactivex.schedulers.Schedulers.io()), networkFeed)
                    .observeOn(AndroidSchedulers.mainThread(), true);
        }
        return mHomeCalendarDataObs;
    }

    public Observable<DataTinyWeather> getTinyWeatherData() {
        if (mTinyWeatherDataObs == null) {
            // Only the provider read is kept; subscribeOn and observeOn are added again on each
            // call, so every caller gets a fresh wrapper that runs the query on an io thread.
            mTinyWeatherDataObs = Observable.create((ObservableOnSubscribe<DataTinyWeather>) e -> {
                DataTinyWeather cacheData = null;
                try {
                    cacheData = WeatherModel.getMiWeatherTinyData();
                } catch (Exception ex) {
                    LogHelper.exception(ex);
                }
                // getMiWeatherTinyData never returns null, so this emits one item unless that
                // method throws, in which case the error is logged and the stream only completes.
                if (cacheData != null) {
                    e.onNext(cacheData);
                }
                e.onComplete();
            });
        }
        return mTinyWeatherDataObs
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }
}
