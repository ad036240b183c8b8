/*
 * Fetches hourly and daily weather forecasts for a location from a WeatherModel and hands each
 * result to the WeatherView. Each load method subscribes to the model's stream with a success
 * handler and an error handler, and passes the subscription to addDisposable. Both success and
 * error paths forward to the view only while one is attached. Errors are also logged, whether or
 * not a view is attached.
 */
package com.core.app.lucky.calendar.weather;

import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.model.WeatherModel;
import com.core.app.lucky.mvp.BasePresenter;

public class WeatherPresenter extends BasePresenter<WeatherView> {
    /**
     * Created in the constructor and used by both load methods.
     */
    private WeatherModel model;

    public WeatherPresenter(WeatherView view) {
        super(view);
        model = new WeatherModel();
    }

    /**
     * Results that arrive while no view is attached are dropped rather than passed to getView().
     */
    private void showHourlyForecast(DataHourlyForecast hourlyForecast) {
        if (isViewAttached()) {
            getView().showHourlyForecast(hourlyForecast);
        }
    }

    private void onHourlyError(Throwable e) {
        if (isViewAttached()) {
            // Errors are reported to the view as a null forecast.
            getView().showHourlyForecast(null);
        }
        // Logged even when the view is gone, so failures are still recorded.
        LogHelper.exception(e);
    }

    public void loadHourlyForecast(String location) {
        // The first lambda receives the forecast on success and the second receives any error.
        addDisposable(model.getHourlyForecastData(location).subscribe(dataHourlyForecast -> showHourlyForecast(dataHourlyForecast), throwable -> onHourlyError(throwable)));
    }

    private void showDailyForecast(DataDailyForecast dailyForecast) {
        if (isViewAttached()) {
            getView().showDailyForecast(dailyForecast);
        }
    }

    private void onDailyError(Throwable e) {
        if (isViewAttached()) {
            getView().showDailyForecast(null);
        }
        LogHelper.exception(e);
    }

    public void loadDailyForecast(String location) {
        addDisposable(model.getDailyForecastData(location).subscribe((dataDailyForecast) -> showDailyForecast(dataDailyForecast), (throwable) -> onDailyError(throwable)));
    }
}
