package com.core.app.lucky.calendar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home title bar's weather, from the phone's weather app, and the weather page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    private ActivityController<WeatherActivity> openWeatherPage(MainActivity main) throws Exception {
        assertTrue(HostTestSupport.idleUntil(() -> main.findViewById(R.id.home_weather_layout).isShown()));
        assertEquals("12", ((TextView) main.findViewById(R.id.home_weather_temperature)).getText().toString());
        main.findViewById(R.id.home_weather_layout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup();
    }

    @Test
    public void theWeatherPageShowsTheCityAndItsForecasts() throws Exception {
        ActivityController<WeatherActivity> controller = openWeatherPage(HostTestSupport.launchMain());
        WeatherActivity page = controller.get();
        assertEquals("北京", ((TextView) page.findViewById(R.id.weather_city_name)).getText().toString());
        assertEquals("12℃", ((TextView) page.findViewById(R.id.weather_temperature)).getText().toString());
        assertEquals("多云", ((TextView) page.findViewById(R.id.weather_desc)).getText().toString());
        RecyclerView daily = page.findViewById(R.id.weather_daily_list);
        RecyclerView hourly = page.findViewById(R.id.weather_hourly_list);
        assertTrue(HostTestSupport.idleUntil(() -> daily.getAdapter().getItemCount() == 15
                && hourly.getAdapter().getItemCount() == 24));
        assertEquals("15日天气预报", ((TextView) page.findViewById(R.id.weather_daily_title)).getText().toString());
        assertTrue(page.findViewById(R.id.weather_content_layout).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutNetworkThePageSaysSoAndRefreshThenLoads() throws Exception {
        MainActivity main = HostTestSupport.launchMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<WeatherActivity> controller = openWeatherPage(main);
        WeatherActivity page = controller.get();
        TextView tip = page.findViewById(R.id.weather_empty_tip_text);
        assertEquals("网络不可用，请检查网络后刷新", tip.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        page.findViewById(R.id.weather_empty_refresh_btn).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> page.findViewById(R.id.weather_content_layout).isShown()));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheWeatherAppTheEntryIsHidden() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.miui.weather2");
        MainActivity main = HostTestSupport.launchMain();
        assertFalse(main.findViewById(R.id.home_weather_layout).isShown());
    }
}
