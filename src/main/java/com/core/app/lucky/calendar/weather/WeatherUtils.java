/*
 * Static helpers that turn raw forecast data into values for display. parseDailyForecast and
 * parseHourlyForecast flatten the forecast beans into one item per day or hour, and run each raw
 * weather code through getWeatherCode. The normalized codes then index the icon and description
 * tables and the bar-color lookup. Wind directions fall into eight 45-degree sectors, shared by
 * the text, index and icon helpers, and AQI values are bucketed by getAqiLevel for titles and
 * backgrounds. Resources are read through the application context, and two string arrays are
 * cached in static fields on first use.
 */
package com.core.app.lucky.calendar.weather;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecastItem;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecastItem;
import com.core.app.lucky.calendar.library.LogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WeatherUtils {

    /**
     * Filled by getAqiTitle on its first call and reused after that.
     */
    private static String[] aqiTitles;
    /**
     * Filled by getWeatherDescription on its first call and reused after that.
     */
    private static String[] weatherDescriptions;

    /**
     * Indexed by a normalized weather code, 0 to 26, so its order must match the values in
     * weatherCodeMap. For example, raw code 53 maps to 24, which selects ic_weather_pm_dirt.
     */
    private static final int[] weatherIcons = new int[] {R.drawable.ic_weather_sunny, R.drawable.ic_weather_cloudy, R.drawable.ic_weather_overcast,
            R.drawable.ic_weather_foggy, R.drawable.ic_weather_heavy_rain, R.drawable.ic_weather_heavy_rain, R.drawable.ic_weather_heavy_rain,
            R.drawable.ic_weather_t_storm, R.drawable.ic_weather_light_rain, R.drawable.ic_weather_heavy_rain, R.drawable.ic_weather_moderate_rain,
            R.drawable.ic_weather_light_rain, R.drawable.ic_weather_rain_snow, R.drawable.ic_weather_heavy_snow,
            R.drawable.ic_weather_light_snow, R.drawable.ic_weather_heavy_snow, R.drawable.ic_weather_moderate_snow,
            R.drawable.ic_weather_light_snow, R.drawable.ic_weather_sandy, R.drawable.ic_weather_sandy, R.drawable.ic_weather_sandy,
            R.drawable.ic_weather_sandy, R.drawable.ic_weather_ice_rain, R.drawable.ic_weather_sandy, R.drawable.ic_weather_pm_dirt,
            R.drawable.ic_weather_rain_snow, R.drawable.ic_weather_sunny};

    /**
     * Maps raw weather codes to normalized codes. SparseIntArray.get returns 0 for a key it lacks,
     * so an unlisted raw code becomes 0 rather than failing.
     */
    private static final SparseIntArray weatherCodeMap = new SparseIntArray();

    /**
     * Maps normalized codes to the coarse categories 0 to 7 that getWeatherBarColor switches on.
     * Keys it lacks read as 0.
     */
    private static final SparseIntArray weatherTypeMap = new SparseIntArray();

    /**
     * Six entries, one for each getAqiLevel result from 0 to 5.
     */
    private static final int[] aqiBackgrounds = new int[] {R.drawable.aqi_bg_good, R.drawable.aqi_bg_moderate, R.drawable.aqi_bg_light,
            R.drawable.aqi_bg_unhealthy, R.drawable.aqi_bg_hazardous, R.drawable.aqi_bg_dangerous};

    /**
     * Eight entries, one for each sector index from getWindDirectionIndex.
     */
    private static final int[] windIcons = new int[] {R.drawable.wind_south, R.drawable.wind_southwest, R.drawable.wind_west, R.drawable.wind_northwest,
            R.drawable.wind_north, R.drawable.wind_northeast, R.drawable.wind_east, R.drawable.wind_southeast};

    static {
        // 99 maps to itself. parseDailyForecast substitutes 99 when a code will not parse, and 99
        // lies past the end of weatherIcons, so getWeatherIcon clamps it to the last entry.
        weatherCodeMap.put(99, 99); // default

        weatherCodeMap.put(0, 0);
        weatherCodeMap.put(1, 1);
        weatherCodeMap.put(2, 2);
        weatherCodeMap.put(18, 3);
        weatherCodeMap.put(53, 24);
        weatherCodeMap.put(3, 8);
        weatherCodeMap.put(7, 11);
        weatherCodeMap.put(13, 14);
        weatherCodeMap.put(14, 17);
        weatherCodeMap.put(6, 12);
        weatherCodeMap.put(33, 17);
        weatherCodeMap.put(26, 16);
        weatherCodeMap.put(21, 10);
        weatherCodeMap.put(54, 24);
        weatherCodeMap.put(4, 7);
        weatherCodeMap.put(55, 24);
        weatherCodeMap.put(29, 23);
        weatherCodeMap.put(30, 21);
        weatherCodeMap.put(56, 24);
        weatherCodeMap.put(5, 22);
        weatherCodeMap.put(15, 16);
        weatherCodeMap.put(8, 10);
        weatherCodeMap.put(57, 3);
        weatherCodeMap.put(32, 3);
        weatherCodeMap.put(27, 15);
        weatherCodeMap.put(22, 9);
        weatherCodeMap.put(16, 15);
        weatherCodeMap.put(49, 3);
        weatherCodeMap.put(20, 19);
        weatherCodeMap.put(9, 9);
        weatherCodeMap.put(28, 13);
        weatherCodeMap.put(23, 6);
        weatherCodeMap.put(19, 25);
        weatherCodeMap.put(58, 3);
        weatherCodeMap.put(31, 18);
        weatherCodeMap.put(17, 13);
        weatherCodeMap.put(10, 6);
        weatherCodeMap.put(24, 5);
        weatherCodeMap.put(11, 5);
        weatherCodeMap.put(25, 4);
        weatherCodeMap.put(12, 4);
        weatherCodeMap.put(301, 11);

        // add weather type
        weatherTypeMap.put(99, 99);
        weatherTypeMap.put(0, 0);
        weatherTypeMap.put(1, 1);
        weatherTypeMap.put(2, 2);
        weatherTypeMap.put(3, 3);
        weatherTypeMap.put(24, 4);
        weatherTypeMap.put(4, 5);
        weatherTypeMap.put(5, 5);
        weatherTypeMap.put(6, 5);
        weatherTypeMap.put(7, 5);
        weatherTypeMap.put(8, 5);
        weatherTypeMap.put(9, 5);
        weatherTypeMap.put(10, 5);
        weatherTypeMap.put(11, 5);
        weatherTypeMap.put(12, 5);
        weatherTypeMap.put(25, 5);
        weatherTypeMap.put(13, 6);
        weatherTypeMap.put(14, 6);
        weatherTypeMap.put(15, 6);
        weatherTypeMap.put(16, 6);
        weatherTypeMap.put(17, 6);
        weatherTypeMap.put(22, 6);
        weatherTypeMap.put(18, 7);
        weatherTypeMap.put(19, 7);
        weatherTypeMap.put(20, 7);
        weatherTypeMap.put(21, 7);
        weatherTypeMap.put(23, 7);
    }

    public static int getWeatherIcon(int icon) {
        // Out-of-range codes, including 99, clamp to the last icon. For example, 99 becomes index
        // 26.
        if (icon < 0 || icon >= weatherIcons.length) {
            icon = weatherIcons.length - 1;
        }

        return weatherIcons[icon];
    }

    /**
     * getDayName(0) -> "Today"
     * getDayName(1) -> "Tomorrow"
     * other           -> short day of week(Mon, Tue, etc...)
     */
    public static String getDayName(int pos, String sunRiseTimestamp) {
        Context context = LCApp.getAppContext();
        // Positions 0 and 1 get fixed labels; any other position, negatives included, formats the
        // weekday from the timestamp.
        switch (pos) {
            case 0:
                return context.getString(R.string.weather_item_today);
            case 1:
                return context.getString(R.string.weather_item_tomorrow);
            default:
                // The weekday is computed in the zone that FormatUtils reads from the timestamp
                // itself, so a day near midnight follows the forecast location and not the device.
                TimeZone timeZone = FormatUtils.getTimeZone(sunRiseTimestamp);
                Date dateTime = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
                sdf.setTimeZone(timeZone);
                dateTime.setTime(FormatUtils.parseDateMillis(sunRiseTimestamp, "yyyy-MM-dd'T'HH:mm:ssz"));
                return sdf.format(dateTime);
        }
    }

    public static String getWindDirectionText(String windDirection) {
        Context context = LCApp.getAppContext();
        double dWindDir = FormatUtils.parseDouble(windDirection, -1.0);
        String strWindDir = "";
        // The cast truncates, so any value from 360 up to just below 361 counts as 360 here and
        // takes the special text instead of the first sector.
        int iWindDir = (int) dWindDir;
        if (iWindDir == 360) {
            strWindDir = context.getString(R.string.daily_forecast_no_stable_direction);
        } else if (iWindDir == 361) {
            strWindDir = context.getString(R.string.daily_forecast_whirl_wind);
        } else {
            // Eight sectors 45 degrees wide, centered on 0, 45, 90 and so on. For example, 90
            // falls in (67.5, 112.5) and gives array[2]. Unparseable text becomes -1.0, matches no
            // sector and gives the no-data text.
            String[] array = context.getResources().getStringArray(R.array.wind_direction);
            if ((dWindDir > 337.5 && dWindDir <= 360) || (dWindDir >= 0 && dWindDir < 22.5)) {
                strWindDir = array[0];
            } else if (dWindDir >= 22.5 && dWindDir <= 67.5) {
                strWindDir = array[1];
            } else if (dWindDir > 67.5 && dWindDir < 112.5) {
                strWindDir = array[2];
            } else if (dWindDir >= 112.5 && dWindDir <= 157.5) {
                strWindDir = array[3];
            } else if (dWindDir > 157.5 && dWindDir < 202.5) {
                strWindDir = array[4];
            } else if (dWindDir >= 202.5 && dWindDir <= 247.5) {
                strWindDir = array[5];
            } else if (dWindDir > 247.5 && dWindDir < 292.5) {
                strWindDir = array[6];
            } else if (dWindDir >= 292.5 && dWindDir <= 337.5) {
                strWindDir = array[7];
            } else {
                strWindDir = context.getResources().getString(R.string.wind_direction_no_data);
            }
        }
        return strWindDir;
    }

    /**
     * @param strTimeStamp timestamp text, also used to resolve the time zone
     * @param oldFormat  format of strTimeStamp
     * @param newFormat     format of the returned text
     */
    public static String formatTimestamp(String strTimeStamp, String oldFormat, String newFormat) {
        // The zone is read from the input timestamp, so the output shows local time at its source.
        TimeZone timeZone = FormatUtils.getTimeZone(strTimeStamp);
        Date dateTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(newFormat, Locale.getDefault());
        sdf.setTimeZone(timeZone);
        dateTime.setTime(FormatUtils.parseDateMillis(strTimeStamp, oldFormat));
        return sdf.format(dateTime);
    }

    /**
     * Builds one item per day, using the day (from) and night (to) halves of each list. Returns
     * null if anything fails, for example a list shorter than the sunrise list, because the
     * resulting exception is caught.
     */
    public static List<DataDailyForecastItem> parseDailyForecast(DataDailyForecast dailyForecast) {
        try{
            List<DataDailyForecastItem> forecastModels = new ArrayList<>();
            // The day count comes from the sunrise/sunset list alone, and every other list is
            // indexed up to it.
            int size = dailyForecast.getSunRiseSet().getValue().size();
            List<DataDailyForecast.DataBaseValue> sunRiseSets = dailyForecast.getSunRiseSet().getValue();
            List<DataDailyForecast.DataBaseValue> weathers = dailyForecast.getWeather().getValue();
            List<DataDailyForecast.DataBaseValue> temperatures = dailyForecast.getTemperature().getValue();
            List<DataDailyForecast.DataBaseValue> winDirs = dailyForecast.getWind().getDirection().getValue();
            List<DataDailyForecast.DataBaseValue> winPowers = dailyForecast.getWind().getSpeed().getValue();
            int[] aqis = dailyForecast.getAqi().getValue();
            for (int i = 0; i < size; i++) {
                DataDailyForecastItem dayWeatherModel = new DataDailyForecastItem();
                dayWeatherModel.setSunRiseTimestamp(sunRiseSets.get(i).getFrom());
                dayWeatherModel.setSunSetTimestamp(sunRiseSets.get(i).getTo());

                // A code that will not parse falls back to 99, which weatherCodeMap keeps as 99.
                dayWeatherModel.setDayWeatherType(getWeatherCode(FormatUtils.parseInt(weathers.get(i).getFrom(), 99)));
                dayWeatherModel.setNightWeatherType(getWeatherCode(FormatUtils.parseInt(weathers.get(i).getTo(), 99)));

                dayWeatherModel.setDayTemperature(temperatures.get(i).getFrom());
                dayWeatherModel.setNightTemperature(temperatures.get(i).getTo());

                dayWeatherModel.setDayWindDirection(winDirs.get(i).getFrom());
                dayWeatherModel.setNightWindDirection(winDirs.get(i).getTo());

                dayWeatherModel.setDayWindPower(winPowers.get(i).getFrom());
                dayWeatherModel.setNightWindPower(winPowers.get(i).getTo());

                dayWeatherModel.setAqiNum(aqis[i]);
                forecastModels.add(dayWeatherModel);
            }

            return forecastModels;
        } catch (Exception e) {
            LogHelper.exception(e);
        }

        return null;
    }

    /**
     * Builds one item per hour. Returns null on any exception, including an AQI, wind or weather
     * list shorter than the temperature array.
     */
    public static List<DataHourlyForecastItem> parseHourlyForecast(DataHourlyForecast hourlyForecast) {
        try{
            List<DataHourlyForecastItem> forecastModels = new ArrayList<>();
            // The hour count comes from the temperature array only.
            int length = hourlyForecast.getTemperature().getValue().length;
            int[] aqis = hourlyForecast.getAqi().getValue();
            int[] temperatures = hourlyForecast.getTemperature().getValue();
            List<DataHourlyForecast.DataWind.DataWindValue> winds = hourlyForecast.getWind().getValue();
            int[] weatherTypes = hourlyForecast.getWeather().getValue();
            for (int i = 0; i < length; i++) {
                DataHourlyForecastItem hourlyForecastItem = new DataHourlyForecastItem();
                hourlyForecastItem.setAqiNum(aqis[i]);
                hourlyForecastItem.setTemperature(temperatures[i]);
                hourlyForecastItem.setWindDirection(winds.get(i).getDirection());
                hourlyForecastItem.setWindPower(winds.get(i).getSpeed());
                // Each hour's timestamp comes from the wind entry, so the wind list must line up
                // with the other arrays.
                hourlyForecastItem.setTimestamp(winds.get(i).getDatetime());
                // Hourly weather codes are already ints, so they go straight to getWeatherCode
                // without parsing.
                hourlyForecastItem.setWeatherType(getWeatherCode(weatherTypes[i]));
                forecastModels.add(hourlyForecastItem);
            }
            return forecastModels;
        } catch (Exception e) {
            LogHelper.exception(e);
        }

        return null;
    }

    public static void launchWeatherApp(Context context) {
        // Does nothing if no launch intent exists for the fixed package name.
        Intent intent = LCApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.miui.weather2");
        if (intent != null) {
            // Passes this app's package name to the launched app as the "miref" extra.
            intent.putExtra("miref", DeviceInfo.getPackageName());
            context.startActivity(intent);
        }
    }

    public static boolean isWeatherAppInstalled() {
        return DeviceInfo.isInstalled("com.miui.weather2");
    }

    public static String getWeatherDescription(int weatherType) {
        if (weatherDescriptions == null) {
            weatherDescriptions = LCApp.getAppContext().getResources().getStringArray(R.array.weather_type_desc);
        }
        // Out-of-range types clamp to the last description, matching how getWeatherIcon treats
        // them.
        if (weatherType < 0 || weatherType >= weatherDescriptions.length) {
            weatherType = weatherDescriptions.length - 1;
        }

        return weatherDescriptions[weatherType];
    }

    /**
     * maps a wind speed to the text of its wind power level
     */
    public static String getWindPowerText(String windPower) {
        Context context = LCApp.getAppContext();

        // Parse failures come back as -1.0, which is treated as no data.
        double dWindPower = FormatUtils.parseDouble(windPower, -1.0);
        if (dWindPower == -1.0) {
            return context.getString(R.string.weather_item_no_data);
        }

        // Truncating means any speed from 0 up to just below 1 returns the breeze text here.
        int iWindPower = (int) dWindPower;
        if (iWindPower == 0) {
            return context.getString(R.string.wind_power_breeze);
        }

        String strWindPower = "";
        // Each band covers a range of speeds. For example, 15 falls in [12, 20) and gives
        // array[3]. Negative values other than -1 match no band and leave the string empty.
        String[] array = context.getResources().getStringArray(R.array.wind_power_level);
        if (dWindPower < 1 && dWindPower >= 0) {
            strWindPower = array[0];
        } else if (dWindPower >= 1 && dWindPower < 6) {
            strWindPower = array[1];
        } else if (dWindPower >= 6 && dWindPower < 12) {
            strWindPower = array[2];
        } else if (dWindPower >= 12 && dWindPower < 20) {
            strWindPower = array[3];
        } else if (dWindPower >= 20 && dWindPower < 29) {
            strWindPower = array[4];
        } else if (dWindPower >= 29 && dWindPower < 39) {
            strWindPower = array[5];
        } else if (dWindPower >= 39 && dWindPower < 50) {
            strWindPower = array[6];
        } else if (dWindPower >= 50 && dWindPower < 62) {
            strWindPower = array[7];
        } else if (dWindPower >= 62 && dWindPower < 75) {
            strWindPower = array[8];
        } else if (dWindPower >= 75 && dWindPower < 89) {
            strWindPower = array[9];
        } else if (dWindPower >= 89 && dWindPower < 103) {
            strWindPower = array[10];
        } else if (dWindPower >= 103 && dWindPower < 117) {
            strWindPower = array[11];
        } else if (dWindPower >= 117) {
            strWindPower = array[12];
        }

        if (TextUtils.isEmpty(strWindPower)) {
            return context.getString(R.string.weather_item_no_data);
        } else {
            // The level text is put into the unit template string.
            return String.format(context.getString(R.string.wind_power_unit_replace), strWindPower);
        }
    }

    /**
     * Returns -1 for negative values and 0 to 5 otherwise. For example, 120 falls in (100, 150]
     * and gives 2, and anything above 300 gives 5.
     */
    public static int getAqiLevel(int aqi) {
        int level = -1;
        if (aqi >= 0 && aqi <= 50) {
            level = 0;
        } else if (aqi > 50 && aqi <= 100) {
            level = 1;
        } else if (aqi > 100 && aqi <= 150) {
            level = 2;
        } else if (aqi > 150 && aqi <= 200) {
            level = 3;
        } else if (aqi > 200 && aqi <= 300) {
            level = 4;
        } else if (aqi > 300) {
            level = 5;
        }

        return level;
    }

    /**
     * Uses the same sector bounds as getWindDirectionText, but without the 360 and 361 special
     * cases. Here 360 gives sector 0, and 361 or unparseable text gives -1.
     */
    public static int getWindDirectionIndex(String windDirection) {
        double dWindDir = FormatUtils.parseDouble(windDirection, -1.0);
        if ((dWindDir > 337.5 && dWindDir <= 360) || (dWindDir >= 0 && dWindDir < 22.5)) {
            return 0;
        } else if (dWindDir >= 22.5 && dWindDir <= 67.5) {
            return 1;
        } else if (dWindDir > 67.5 && dWindDir < 112.5) {
            return 2;
        } else if (dWindDir >= 112.5 && dWindDir <= 157.5) {
            return 3;
        } else if (dWindDir > 157.5 && dWindDir < 202.5) {
            return 4;
        } else if (dWindDir >= 202.5 && dWindDir <= 247.5) {
            return 5;
        } else if (dWindDir > 247.5 && dWindDir < 292.5) {
            return 6;
        } else if (dWindDir >= 292.5 && dWindDir <= 337.5) {
            return 7;
        } else {
            return -1;
        }
    }

    public static Drawable getWindIcon(String windDirection) {
        int windDir = WeatherUtils.getWindDirectionIndex(windDirection);
        // A direction in no sector, such as no data or whirlwind, has no icon.
        if (windDir == -1) {
            return null;
        }
        return LCApp.getAppContext().getResources().getDrawable(windIcons[windDir]);
    }

    public static String getAqiTitle(int aqi) {
        if (aqiTitles == null) {
            aqiTitles = LCApp.getAppContext().getResources().getStringArray(R.array.aqi_title);
        }

        int level = getAqiLevel(aqi);
        // A negative AQI (level -1) shows the first title.
        if (level == -1) {
            return aqiTitles[0];
        } else {
            return aqiTitles[level];
        }
    }

    public static int getAqiBackground(int aqi) {
        int level = getAqiLevel(aqi);
        // A negative AQI (level -1) falls back to the first background.
        if (level == -1) {
            return aqiBackgrounds[0];
        } else {
            return aqiBackgrounds[level];
        }
    }

    public static int getWeatherCode(int weatherCode) {
        // Unknown raw codes return 0, because that is SparseIntArray's default for an absent key.
        return weatherCodeMap.get(weatherCode);
    }

    public static int getWeatherType(int weatherType) {
        return weatherTypeMap.get(weatherType);
    }

    public static int getWeatherBarColor(int weatherType) {
        int colorId;
        // Takes a normalized code. 99 maps to 99 and falls to the default color, while an unlisted
        // code reads as 0 and gets the sunny color.
        switch (getWeatherType(weatherType)) {
            case 0: colorId = R.color.bar_color_sunny; break;
            case 1: colorId = R.color.bar_color_cloudy; break;
            case 2: colorId = R.color.bar_color_overcast; break;
            case 3: colorId = R.color.bar_color_fog; break;
            case 4: colorId = R.color.bar_color_pm_dirty; break;
            case 5: colorId = R.color.bar_color_rainy; break;
            case 6: colorId = R.color.bar_color_snow; break;
            case 7: colorId = R.color.bar_color_sandy; break;
            default: colorId = R.color.bar_color_default; break;
        }
        return LCApp.getAppContext().getResources().getColor(colorId);
    }

}
