package com.core.app.lucky.calendar.weather;

import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.mvp.MvpView;

/**
 * 天气页View
 */
public interface WeatherView extends MvpView {
    /**
     * 显示逐小时预报
     */
    void showHourlyForecast(DataHourlyForecast data);

    /**
     * 显示逐日预报
     */
    void showDailyForecast(DataDailyForecast data);
}
