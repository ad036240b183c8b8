/*
 * Weather screen: it fills the header from a summary object passed in the launch intent, then asks
 * the presenter for hourly and daily forecasts. It switches between loading, no-data,
 * network-error and content states. Each forecast callback reveals its card when data arrives and
 * increments loadedCount, so the no-data state can only be chosen after both replies. The
 * summary's weather code also tints the scroll view background and the navigation bar, and the
 * title bar hides once the page scrolls past the top block.
 */
package com.core.app.lucky.calendar.weather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.common.FontUtils;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.glide.GlideApp;
import com.core.app.lucky.calendar.weather.daily.DailyForecastCard;
import com.core.app.lucky.calendar.weather.hourly.HourlyForecastCard;
import com.core.app.lucky.mvp.BasePresenter;
import com.core.app.lucky.mvp.BaseMvpActivity;

/**
 * 天气Activity
 */
public class WeatherActivity extends BaseMvpActivity implements WeatherView {
    private WeatherScrollView scrollView;
    private TextView cityNameView;
    private TextView temperatureView;
    private TextView descView;
    private View titleBarLayout;
    private DailyForecastCard dailyCard;
    private HourlyForecastCard hourlyCard;
    private ImageView logoView;
    private View emptyLayout;
    private TextView emptyTipText;
    private View emptyImage;
    private ProgressBar emptyProgress;
    private View emptyRefreshButton;
    private View contentLayout;

    /**
     * Counts forecast callbacks received since the last request; requestWeather resets it to 0.
     */
    private int loadedCount;
    /**
     * Scroll distance in pixels beyond which the title bar is hidden.
     */
    private int topLayoutHeight;
    private String locationKey;
    /**
     * 99 matches WeatherScrollView's default code, for which no gradient is drawn; it stays 99
     * when the intent carries no summary.
     */
    private int weatherType = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.weather_scroll_view);
        titleBarLayout = findViewById(R.id.weather_title_bar_layout);
        cityNameView = findViewById(R.id.weather_city_name);
        temperatureView = findViewById(R.id.weather_temperature);
        descView = findViewById(R.id.weather_desc);
        dailyCard = findViewById(R.id.weather_daily_layout);
        hourlyCard = findViewById(R.id.weather_hourly_layout);
        logoView = findViewById(R.id.caiyun_logo_img);
        contentLayout = findViewById(R.id.weather_content_layout);
        emptyLayout = findViewById(R.id.layout_weather_empty);
        emptyTipText = emptyLayout.findViewById(R.id.weather_empty_tip_text);
        emptyImage = emptyLayout.findViewById(R.id.weather_empty_img);
        emptyProgress = emptyLayout.findViewById(R.id.weather_empty_progress);
        emptyRefreshButton = emptyLayout.findViewById(R.id.weather_empty_refresh_btn);
        topLayoutHeight = getResources().getDimensionPixelSize(R.dimen.weather_top_layout_height);

        findViewById(R.id.weather_back_btn).setOnClickListener(this::onBackClick);
        emptyRefreshButton.setOnClickListener(this::onRefreshClick);

        temperatureView.setTypeface(FontUtils.getTypeface(this, FontUtils.TYPEFACE_BOLD));
        // The cast selects NestedScrollView's listener type, because View also declares a
        // scroll-change listener that this lambda shape would fit.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::updateTitleBarVisibility);

        // Must run before requestWeather, which sends the locationKey set here; the key stays null
        // if the intent had no summary.
        applyTinyData(getIntent());
        requestWeather();
    }

    private void applyTinyData(Intent intent) {
        // Uses the same key that start() stores the summary under.
        DataTinyWeather data = intent.getParcelableExtra("extra_tiny_data");
        if (data != null) {
            weatherType = data.getWeatherType();
            locationKey = data.getLocationKey();
            cityNameView.setText(data.getCityName());
            temperatureView.setText(data.getTemperature());
            descView.setText(data.getDescription());

            // Posted to the view's message queue instead of being applied at once, so the
            // background is set after this initialisation pass.
            scrollView.post(this::applyWeatherBackground);

            ScreenUtils.setNavigationBarColor(this, WeatherUtils.getWeatherBarColor(weatherType));
        }
    }

    private void updateTitleBarVisibility(NestedScrollView nestedScrollView, int scrollX, int scrollY,
            int oldScrollX, int oldScrollY) {
        // For example, with a 300 px top block, scrollY 301 hides the title bar and scrollY 300
        // shows it again.
        if (scrollY > topLayoutHeight) {
            titleBarLayout.setVisibility(View.GONE);
        } else {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        requestWeather();
    }

    private void requestWeather() {
        // Reset before the two requests so that checkDataLoaded counts only their replies.
        loadedCount = 0;
        if (NetworkUtils.isNetworkConnected()) {
            // Loading state: the spinner is shown while the content and title bar are hidden.
            showState(0);
            // Without a presenter nothing is requested, and the loading state stays on screen.
            if (presenter != null) {
                ((WeatherPresenter) presenter).loadHourlyForecast(locationKey);
                ((WeatherPresenter) presenter).loadDailyForecast(locationKey);
            }
        } else {
            // Offline: shows the network-error state, whose refresh button calls back into this
            // method.
            showState(3);
        }
    }

    /**
     * Runs once per forecast callback, whether or not it carried data. After each callback the
     * logo loads if a card is visible. After the second, the no-data state shows if neither card
     * is visible.
     */
    private void checkDataLoaded() {
        loadedCount++;
        if (loadedCount >= 2) {
            // Example: if hourly arrives with data and daily with null, both calls see the hourly
            // card visible and load the logo. If both are null, the first call does nothing and
            // the second shows the no-data state. Card visibility is not reset on a new request,
            // so a card shown by an earlier load still counts.
            if (hourlyCard.getVisibility() == View.VISIBLE || dailyCard.getVisibility() == View.VISIBLE) {
                loadLogo();
            } else {
                showState(2);
            }
        } else if (loadedCount >= 1) {
            if (hourlyCard.getVisibility() == View.VISIBLE || dailyCard.getVisibility() == View.VISIBLE) {
                loadLogo();
            }
        }
    }

    private void loadLogo() {
        GlideApp.with(logoView)
                .asDrawable()
                .load(R.drawable.caiyun_logo)
                .into(logoView);
    }

    private void applyWeatherBackground() {
        scrollView.setWeatherType(weatherType);
    }

    /**
     * Codes are 0 loading, 1 content, 2 no data and 3 network error; any other value changes
     * nothing.
     */
    private void showState(int emptyType) {
        switch (emptyType) {
            case 0:
                titleBarLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyProgress.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                emptyTipText.setText(getString(R.string.weather_loading_tip));
                emptyRefreshButton.setVisibility(View.GONE);
                break;
            case 1:
                titleBarLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                titleBarLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTipText.setText(getString(R.string.weather_no_data_tip));
                emptyImage.setVisibility(View.VISIBLE);
                emptyProgress.setVisibility(View.GONE);
                emptyRefreshButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleBarLayout.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTipText.setText(getString(R.string.weather_net_error_tip));
                emptyImage.setVisibility(View.VISIBLE);
                emptyProgress.setVisibility(View.GONE);
                emptyRefreshButton.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void showHourlyForecast(DataHourlyForecast data) {
        if (data != null) {
            hourlyCard.setVisibility(View.VISIBLE);
            // The first forecast that carries data swaps the empty layout for content; a later one
            // simply reapplies the same state.
            showState(1);
            hourlyCard.setForecast(data);
        }
        // Called even for null data so that both replies are counted.
        checkDataLoaded();
    }

    @Override
    public void showDailyForecast(DataDailyForecast data) {
        if (data != null) {
            dailyCard.setVisibility(View.VISIBLE);
            showState(1);
            dailyCard.setForecast(data);
        }
        checkDataLoaded();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to initMvp; requestWeather casts the presenter this returns to
        // WeatherPresenter.
        return initMvp();
    }

    protected WeatherPresenter initMvp() {
        return new WeatherPresenter(this);
    }

    @Override
    public boolean isViewAvailable() {
        // Mirrors isAlive() of the base activity.
        return isAlive();
    }

    public static boolean start(Context context, DataTinyWeather data) {
        // The activity launches only when the app status is APP_HAS_DATA. Null data or any other
        // status is logged and returns false.
        if (data != null && data.getWeatherAppStatus() == DataTinyWeather.APP_HAS_DATA) {
            // The extra key must match the one applyTinyData reads.
            ActivityLauncher.startActivityWithExtra(context, WeatherActivity.class,
                    "extra_tiny_data", data);
            return true;
        }
        LogHelper.warn("startWithTinyData failed");
        return false;
    }
}
