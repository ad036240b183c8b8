// The host's part of a phone, for the start class and the tests: before the app (LCApp, whose
// code all runs) starts, it starts the server stand-in, points the app at it with the staging
// marker file and the JVM's http proxy, and sets the device facts that a phone would have:
// a Xiaomi brand, China's time zone, a Wi-Fi connection and the separate weather app with its
// content provider.
package com.core.app.lucky.calendar.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.core.app.lucky.calendar.LCApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;

public class HostApp extends LCApp {
    @Override
    public void onCreate() {
        try {
            AppServer.shared();
            new File(getExternalCacheDir(), ".core_app_lucky_calendar").createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowBuild.setBrand("xiaomi");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(getPackageManager()).installPackage(WeatherAppProvider.packageInfo());
        Robolectric.setupContentProvider(WeatherAppProvider.class, "weather");
        super.onCreate();
    }
}
