/*
 * Reads the current weather summary from an installed weather app's content provider and fetches
 * daily and hourly forecasts from the API. getMiWeatherTinyData picks a provider URI by the app's
 * version code, copies the first row into a DataTinyWeather with a status flag, and adds the
 * selected city's key from a second provider query. The forecast methods build their request
 * chains once and keep them in fields, delivering results on the main thread.
 */
package com.core.app.lucky.calendar.model;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.network.RetrofitFactory;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.weather.WeatherUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class WeatherModel {

    /**
     * Returns the extra column of the first selected-city row, ordered by position; the result is
     * null when no cursor comes back, the cursor is empty or the query throws. try-with-resources
     * closes the cursor and accepts a null one.
     */
    private static String getLocationKey() {
        String result = null;
        Uri uri = Uri.parse("content://weather/selected_city");
        try (Cursor cursor = LCApp.getAppContext().getContentResolver().query(uri, null, null, null, "position")) {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex("extra"));
            }
        } catch (Exception e) {
            LogHelper.exception(e);
        }
        return result;
    }

    /**
     * Never returns null. The status is APP_NOT_INSTALLED when the weather app is absent,
     * APP_NO_DATA when it is present but gives no usable row, and APP_HAS_DATA when fields were
     * filled from the first row.
     */
    public static DataTinyWeather getMiWeatherTinyData() {
        DataTinyWeather data = new DataTinyWeather();
        // Two checks lead to APP_NOT_INSTALLED: the utility's installed test, and then a null
        // package info for the weather package.
        if (WeatherUtils.isWeatherAppInstalled()) {
            PackageInfo info = DeviceInfo.getPackageInfo("com.miui.weather2");
            if (info == null) {
                // weather app not installed
                data.setWeatherAppStatus(DataTinyWeather.APP_NOT_INSTALLED);
            } else {
                Uri actualDataUri;
                // newer weather app versions expose a different uri
                if (info.versionCode >= 10010200) {
                    actualDataUri = Uri.parse("content://weather/actualWeatherData").buildUpon().appendPath("1").appendPath("0").build();
                } else {
                    actualDataUri = Uri.parse("content://weather/weather");
                }
                // Any exception while querying or reading columns is logged and marks the result
                // APP_NO_DATA, overwriting a status set earlier in the block.
                try (Cursor cursor = LCApp.getAppContext().getContentResolver().query(actualDataUri, null, null, null, null)) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // get data from database
                            int weatherType = cursor.getInt(cursor.getColumnIndex("weather_type"));
                            String temperature = cursor.getString(cursor.getColumnIndex("temperature"));
                            String city = cursor.getString(cursor.getColumnIndex("city_name"));
                            String weatherText = cursor.getString(cursor.getColumnIndex("description"));

                            // weather data available
                            data.setWeatherAppStatus(DataTinyWeather.APP_HAS_DATA);
                            // The icon resource comes from WeatherUtils for the raw weather type,
                            // which is also stored unchanged.
                            data.setWeatherIconResId(WeatherUtils.getWeatherIcon(weatherType));
                            data.setWeatherType(weatherType);
                            data.setTemperature(temperature);
                            data.setCityName(city);
                            data.setDescription(weatherText);
                            // The location key needs a separate provider query and may be null
                            // even when the weather row was found.
                            data.setLocationKey(getLocationKey());
                        } else {
                            // cursor is empty
                            data.setWeatherAppStatus(DataTinyWeather.APP_NO_DATA);
                        }
                    } else {
                        // no cursor returned
                        data.setWeatherAppStatus(DataTinyWeather.APP_NO_DATA);
                    }
                } catch (Exception e) {
                    LogHelper.exception(e);
                    data.setWeatherAppStatus(DataTinyWeather.APP_NO_DATA);
                }
            }
        } else {
            data.setWeatherAppStatus(DataTinyWeather.APP_NOT_INSTALLED);
        }
        return data;
    }

    /**
     * Each holds the chain created by the first call to its getter below.
     */
    private Observable<DataHourlyForecast> mHourlyForecastObs;
    private Observable<DataDailyForecast> mDailyForecastObs;

    public Observable<DataDailyForecast> getDailyForecastData(String location) {
        if (mDailyForecastObs == null) {
            mDailyForecastObs = RetrofitFactory.createApiService()
                    .getDailyForecast(location, 15, false, "zh_CN", "YOUR_APP_KEY", "YOUR_APP_SECRET")
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return mDailyForecastObs;
    }

    public Observable<DataHourlyForecast> getHourlyForecastData(String location) {
        if (mHourlyForecastObs == null) {
            mHourlyForecastObs = RetrofitFactory.createApiService()
                    .getHourlyForecast(location, false, "zh_CN", "YOUR_APP_KEY", "YOUR_APP_SECRET")
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return mHourlyForecastObs;
    }
}
