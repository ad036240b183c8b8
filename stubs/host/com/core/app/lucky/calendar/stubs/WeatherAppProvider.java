// Stand-in for the phone's separate weather app (com.miui.weather2), which cannot be had here:
// its content provider (authority "weather") answers the current weather and the selected city
// from stubs/data/weather_app.json. HostApp installs it with the app's package and version, as
// a phone would have them.
package com.core.app.lucky.calendar.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherAppProvider extends ContentProvider {
    public static final String PACKAGE = "com.miui.weather2";

    static JsonObject data() {
        String base = System.getProperty("maven.multiModuleProjectDirectory", System.getProperty("user.dir"));
        try (Reader reader = new InputStreamReader(
                Files.newInputStream(Paths.get(base, "stubs", "data", "weather_app.json")), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The weather app's package as the phone's package manager lists it. */
    static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = data().get("versionCode").getAsInt();
        info.versionName = String.valueOf(info.versionCode);
        return info;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        JsonObject data = data();
        String path = uri.getPath();
        if ("/selected_city".equals(path)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"position", "extra", "city_name"});
            cursor.addRow(new Object[]{0, data.get("locationKey").getAsString(), data.get("city_name").getAsString()});
            return cursor;
        }
        boolean newer = data.get("versionCode").getAsInt() >= 10010200;
        if ((newer && "/actualWeatherData/1/0".equals(path)) || (!newer && "/weather".equals(path))) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"weather_type", "temperature", "city_name", "description"});
            cursor.addRow(new Object[]{data.get("weather_type").getAsInt(), data.get("temperature").getAsString(),
                    data.get("city_name").getAsString(), data.get("description").getAsString()});
            return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
