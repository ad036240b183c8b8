/*
 * Title bar holding the weather entry, the date title and the back-to-calendar and back-to-today
 * buttons. onFinishInflate binds the children, and setClickListener then routes their clicks to
 * one listener. updateWeather, updateDate and setTitleMode switch the display between calendar
 * mode and list mode. The weather last accepted is kept for setTitleMode and openWeatherPage. The
 * bar consumes all touches and stops its parent from intercepting them.
 */
package com.core.app.lucky.calendar.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.weather.WeatherActivity;
import com.core.app.lucky.calendar.weather.WeatherUtils;
import com.core.app.lucky.calendarview.Calendar;

public class HomeTitleBarLayout extends RelativeLayout {

    private Context context;
    private View weatherEntryLayout;
    private ImageView weatherIcon;
    private TextView temperatureText;
    private View temperatureUnit;
    private TextView weatherEntryButton;
    private TextView dateTitleText;
    private TextView backToCalendarButton;
    private View backToTodayButton;

    /**
     * Last weather accepted by updateWeather; null until one arrives, and passed as it is to
     * WeatherActivity.start.
     */
    private DataTinyWeather tinyWeather;
    private String endDateFormat;
    private String centerDateFormat;

    public HomeTitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps touches on the bar from falling through to views behind it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every dispatched event, so the parent cannot take over a gesture that
        // starts on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weatherEntryLayout = findViewById(R.id.home_weather_layout);
        weatherIcon = findViewById(R.id.home_weather_icon);
        temperatureText = findViewById(R.id.home_weather_temperature);
        temperatureUnit = findViewById(R.id.home_weather_temperature_unit);
        weatherEntryButton = findViewById(R.id.home_weather_entry_btn);
        dateTitleText = findViewById(R.id.date_title_text);
        backToCalendarButton = findViewById(R.id.back_to_calendar_btn);
        backToTodayButton = findViewById(R.id.back_to_today_btn);
    }

    public void setClickListener(OnClickListener mainClickListener) {
        backToCalendarButton.setOnClickListener(mainClickListener);
        backToTodayButton.setOnClickListener(mainClickListener);
        dateTitleText.setOnClickListener(mainClickListener);
        // The weather entry gets the click listener only when isXiaomi is true; otherwise it is
        // hidden from setup on.
        if (DeviceInfo.isXiaomi()) {
            weatherEntryLayout.setVisibility(View.VISIBLE);
            weatherEntryLayout.setOnClickListener(mainClickListener);
        } else {
            weatherEntryLayout.setVisibility(View.GONE);
        }
    }

    public void updateWeather(DataTinyWeather tinyWeather) {
        // Results are dropped while the entry is GONE, and tinyWeather is not stored. That covers
        // list mode, APP_NOT_INSTALLED and devices where isXiaomi is false.
        if (tinyWeather == null || weatherEntryLayout.getVisibility() == View.GONE) {
            return;
        }
        this.tinyWeather = tinyWeather;
        switch (tinyWeather.getWeatherAppStatus()) {
            case DataTinyWeather.APP_NOT_INSTALLED:
                // Once hidden here, setTitleMode does not show the entry again while this weather
                // object is kept.
                weatherEntryLayout.setVisibility(View.GONE);
                LogHelper.warn("MiWeatherApp is not installed.");
                break;
            case DataTinyWeather.APP_NO_DATA:
                weatherIcon.setVisibility(View.GONE);
                temperatureText.setVisibility(View.GONE);
                temperatureUnit.setVisibility(View.GONE);
                weatherEntryButton.setVisibility(View.VISIBLE);
                // Only a click-triggered load opens the weather app, so a background refresh with
                // no data just shows the entry button.
                if (tinyWeather.isGetByClick()) {
                    WeatherUtils.launchWeatherApp(context);
                }
                break;
            case DataTinyWeather.APP_HAS_DATA:
                weatherIcon.setVisibility(View.VISIBLE);
                temperatureText.setVisibility(View.VISIBLE);
                temperatureUnit.setVisibility(View.VISIBLE);
                weatherIcon.setImageResource(tinyWeather.getWeatherIconResId());
                String temperature = tinyWeather.getTemperature();
                if (!TextUtils.isEmpty(temperature)) {
                    // The last character is dropped because temperatureUnit shows the unit, so
                    // "21C" becomes "21"; empty or null text is set unchanged.
                    temperature = temperature.substring(0, temperature.length() - 1);
                }
                temperatureText.setText(temperature);
                weatherEntryButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void updateDate(Calendar calendar, TitleBarAnimator titleBarAnimator, boolean animate,
            boolean showDateSelectIcon) {
        // Both formats are read from resources once, on the first call.
        if (centerDateFormat == null || endDateFormat == null) {
            centerDateFormat = context.getString(R.string.date_title_text_center);
            endDateFormat = context.getString(R.string.date_title_text_end);
        }
        // With the select icon the title formats year and month; without it, year, month and day,
        // each number passed as a string.
        dateTitleText.setText(showDateSelectIcon ? String.format(centerDateFormat, "" + calendar
                .getYear(), "" + calendar.getMonth()) : String.format(endDateFormat, "" + calendar
                .getYear(), "" + calendar.getMonth(), "" + calendar.getDay()));
        dateTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, showDateSelectIcon ? getResources()
                .getDimension(R.dimen.home_title_date_text_normal_size) : getResources()
                .getDimension(R.dimen.home_title_date_text_small_size));
        // The trailing select-date drawable appears only when showDateSelectIcon is true; 0
        // removes it.
        dateTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, showDateSelectIcon ?
                R.drawable.ic_select_date : 0, 0);

        if (animate) {
            titleBarAnimator.animateDateTitle(showDateSelectIcon);
        }

    }

    public void setBackToTodayVisible(boolean visible) {
        backToTodayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * backToCalendar passes true and onTranslateToTop passes false; in month mode back-to-today
     * shows only for a day other than today.
     */
    public void setTitleMode(boolean isMonthMode, boolean isToday) {
        if (isMonthMode) {
            backToCalendarButton.setVisibility(View.GONE);
            setBackToTodayVisible(!isToday);
            // The entry comes back only if isXiaomi is true and no APP_NOT_INSTALLED has been
            // received. With no weather yet it shows, as at the start, so that later updates are
            // taken.
            if (DeviceInfo.isXiaomi() && (tinyWeather == null ||
                    tinyWeather.getWeatherAppStatus() != DataTinyWeather.APP_NOT_INSTALLED)) {
                weatherEntryLayout.setVisibility(View.VISIBLE);
            }
            // The date title is clickable only in month mode, so the date picker cannot be opened
            // from list mode.
            dateTitleText.setClickable(true);
        } else {
            backToCalendarButton.setVisibility(View.VISIBLE);
            setBackToTodayVisible(false);
            weatherEntryLayout.setVisibility(View.GONE);
            dateTitleText.setClickable(false);
        }
    }

    public boolean openWeatherPage() {
        // Returns whatever WeatherActivity.start reports; on false the fragment reloads weather
        // with the click flag.
        return WeatherActivity.start(context, tinyWeather);
    }
}
