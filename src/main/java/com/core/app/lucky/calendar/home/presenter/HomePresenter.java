/*
 * Fetches weather, almanac calendar data and feed categories from HomeModel for the home page.
 * Each load subscribes and passes the subscription to addDisposable, and results reach HomeView
 * only while a view is attached. Weather and calendar failures are only logged and leave the view
 * unchanged. A category failure clears the feed list by sending null.
 */
package com.core.app.lucky.calendar.home.presenter;

import com.core.app.lucky.calendar.databean.calendar.DataCalendar;
import com.core.app.lucky.calendar.databean.feed.FeedCategory;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.home.view.HomeView;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.model.HomeModel;
import com.core.app.lucky.mvp.BasePresenter;

public class HomePresenter extends BasePresenter<HomeView> {

    private HomeModel model = new HomeModel();

    public HomePresenter(HomeView view) {
        super(view);
    }

    /**
     * reqByClick is copied onto the weather result, which lets the title bar launch the weather
     * app when a click-triggered load finds no data.
     */
    public void loadTinyWeather(boolean reqByClick) {
        addDisposable(model.getTinyWeatherData().subscribe(weather -> handleTinyWeather(reqByClick, weather),
                e -> logError(e)));
    }

    public void loadHomeCalendar() {
        addDisposable(model.getHomeCalendarData().subscribe(
                data -> handleCalendarData(data),
                e -> logError(e)));
    }

    public void loadFeedCategories() {
        addDisposable(model.getFeedCategories().subscribe(
                data -> handleFeedCategories(data),
                e -> handleFeedCategoriesError(e)));
    }

    private static void logError(Throwable error) {
        LogHelper.exception(error);
    }

    private void handleCalendarData(DataCalendar data) {
        // Cards are shown only when data, its almanac and the almanac's service are all present;
        // otherwise the previous cards stay.
        if (isViewAttached() && data != null && data.getAlmanac() != null && data.getAlmanac().getService() != null) {
            getView().showLuckCards(data.getAlmanac().getService().getSlide(), data.getAlmanac().getService().getDetail());
        }
    }

    private void handleFeedCategories(FeedCategory category) {
        if (isViewAttached()) {
            getView().showFeedList(category.channels);
        }
    }

    private void handleFeedCategoriesError(Throwable e) {
        if (isViewAttached()) {
            // On failure the view gets a null category list.
            getView().showFeedList(null);
        }

        LogHelper.error("getFeedCategories request fail", e);
    }

    private void handleTinyWeather(boolean reqByClick, DataTinyWeather tinyWeather) {
        // A null weather result is dropped, so the title bar keeps its last weather.
        if (isViewAttached() && tinyWeather != null) {
            tinyWeather.setGetByClick(reqByClick);
            getView().showWeather(tinyWeather);
        }
    }
}
