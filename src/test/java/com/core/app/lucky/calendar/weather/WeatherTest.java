/*
 * Tests the weather entry on the home title bar and WeatherActivity against data served by the
 * AppServer stub. openWeatherPage checks the bar's temperature, clicks the entry and builds the
 * page from the intent that was recorded. Other tests start the page directly, rebuild the title
 * bar on its own, take the network away, or remove the weather app. tearDown closes the main
 * activity that the tests launched.
 */
package com.core.app.lucky.calendar.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.home.view.HomeTitleBarLayout;
import com.core.app.lucky.calendar.model.WeatherModel;
import com.core.app.lucky.calendar.stubs.AppServer;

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

    /**
     * Waits for the entry to be shown, clicks it, and builds the page with setup from the next
     * started intent; the caller must destroy the controller it returns.
     */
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
        // The weather handed to the page keeps its state when it is parcelled, as between screens.
        Parcel parcel = Parcel.obtain();
        ((DataTinyWeather) page.getIntent().getParcelableExtra("extra_tiny_data")).writeToParcel(parcel, 0);
        // Rewinds to the start so that CREATOR reads back the bytes just written.
        parcel.setDataPosition(0);
        assertEquals(DataTinyWeather.APP_HAS_DATA, DataTinyWeather.CREATOR.createFromParcel(parcel).getWeatherAppStatus());
        // Returns the parcel to its pool once the check is done.
        parcel.recycle();
        assertEquals("北京", ((TextView) page.findViewById(R.id.weather_city_name)).getText().toString());
        assertEquals("12℃", ((TextView) page.findViewById(R.id.weather_temperature)).getText().toString());
        assertEquals("多云", ((TextView) page.findViewById(R.id.weather_desc)).getText().toString());
        RecyclerView daily = page.findViewById(R.id.weather_daily_list);
        RecyclerView hourly = page.findViewById(R.id.weather_hourly_list);
        // The lists fill asynchronously: they need 15 daily rows and 24 hourly rows, the same 15
        // that the daily title names.
        assertTrue(HostTestSupport.idleUntil(() -> daily.getAdapter().getItemCount() == 15
                && hourly.getAdapter().getItemCount() == 24));
        assertEquals("15日天气预报", ((TextView) page.findViewById(R.id.weather_daily_title)).getText().toString());
        assertTrue(page.findViewById(R.id.weather_content_layout).isShown());

        // A refresh draws the hourly chart again, with its weather icons once.
        ViewGroup chart = page.findViewById(R.id.weather_hourly_chart_view);
        // The chart's child count and the server's request count are taken before the refresh, so
        // both can be compared after it.
        int icons = chart.getChildCount();
        AppServer server = AppServer.shared();
        int requests = server.requests.size();
        page.findViewById(R.id.weather_empty_refresh_btn).performClick();
        // Waits for at least two new requests from the one refresh.
        assertTrue(HostTestSupport.idleUntil(() -> server.requests.size() >= requests + 2));
        // About half a second of real time, with the looper idled at each step, so results that
        // reach the main thread from other threads are applied.
        for (int wait = 0; wait < 10; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.findViewById(R.id.weather_content_layout).isShown());
        // An unchanged child count means the redraw replaced the icons instead of adding a second
        // set.
        assertEquals(icons, chart.getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aWeatherCodeOrWindOutsideTheTablesStillShows() throws Exception {
        MainActivity main = HostTestSupport.launchMain();
        DataTinyWeather unknown = WeatherModel.getMiWeatherTinyData();
        // A type of 99, which the weather tables do not cover, must still let the page open and
        // show the city.
        unknown.setWeatherType(99);
        // start returns true when it has started the page; the page is then built from the
        // recorded intent.
        assertTrue(WeatherActivity.start(main, unknown));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", ((TextView) controller.get().findViewById(R.id.weather_city_name)).getText().toString());
        controller.pause().stop().destroy();
        // Whirlwind and no data have no direction, so no icon.
        assertNull(WeatherUtils.getWindIcon("361"));
        assertNull(WeatherUtils.getWindIcon(""));
    }

    @Test
    public void theTitleBarTakesWeatherThatComesAfterListModeWasLeft() {
        // The layout is inflated with no parent and never attached to a window, so these checks
        // read getVisibility, because isShown would be false for a detached view.
        View home = LayoutInflater.from(HostTestSupport.startMain()).inflate(R.layout.fragment_home, null);
        HomeTitleBarLayout titleBar = home.findViewById(R.id.home_title_bar_layout);
        titleBar.setClickListener(view -> { });
        // The two calls change the title mode and switch it back before any weather arrives, so
        // the update below comes after the mode was left.
        titleBar.setTitleMode(false, true);
        titleBar.setTitleMode(true, true);
        titleBar.updateWeather(WeatherModel.getMiWeatherTinyData());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_weather_layout).getVisibility());
        assertEquals("12", ((TextView) home.findViewById(R.id.home_weather_temperature)).getText().toString());
    }

    @Test
    public void withoutNetworkThePageSaysSoAndRefreshThenLoads() throws Exception {
        MainActivity main = HostTestSupport.launchMain();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so that it can be restored before the refresh.
        android.net.NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // A null active network means no connection, so the page shows its offline tip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<WeatherActivity> controller = openWeatherPage(main);
        WeatherActivity page = controller.get();
        TextView tip = page.findViewById(R.id.weather_empty_tip_text);
        assertEquals("网络不可用，请检查网络后刷新", tip.getText().toString());

        // Once the network is restored, the same refresh button loads the content.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        page.findViewById(R.id.weather_empty_refresh_btn).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> page.findViewById(R.id.weather_content_layout).isShown()));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheWeatherAppTheEntryIsHidden() throws Exception {
        // Removes the weather app package from the package manager before launch, so the home page
        // finds no weather app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.miui.weather2");
        MainActivity main = HostTestSupport.launchMain();
        assertFalse(main.findViewById(R.id.home_weather_layout).isShown());
    }
}
