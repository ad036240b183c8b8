/*
 * Holds a compact weather summary that can travel between Android components through a Parcel. The
 * Parcel constructor reads the fields in the exact order that writeToParcel writes them, and
 * CREATOR uses that constructor to rebuild objects. A field added to or moved in one method must
 * be changed the same way in the other. The weatherAppStatus field is meant to hold one of three
 * status constants.
 */
package com.core.app.lucky.calendar.databean.weather;

import android.os.Parcel;
import android.os.Parcelable;

public class DataTinyWeather implements Parcelable {

    /**
     * These are the values for weatherAppStatus; the default 0 matches none of them.
     */
    public static final int APP_NOT_INSTALLED = 1;
    public static final int APP_NO_DATA = 2;
    public static final int APP_HAS_DATA = 3;

    private int weatherIconResId;
    private int weatherType;
    private String temperature;
    private String cityName;
    private String description;

    private String locationKey;

    private int weatherAppStatus;

    /**
     * Kept as a boolean but written to the parcel as an int.
     */
    private boolean isGetByClick;

    /**
     * Leaves the ints at 0, the strings null and the flag false.
     */
    public DataTinyWeather(){

    }

    /**
     * Reads two ints, four strings, then two ints; if this order differs from writeToParcel, every
     * later field is misread.
     */
    public DataTinyWeather(Parcel in){
        weatherIconResId = in.readInt();
        weatherType = in.readInt();
        temperature = in.readString();
        cityName = in.readString();
        description = in.readString();
        locationKey = in.readString();
        weatherAppStatus = in.readInt();
        // Only 1 reads as true; any other int gives false.
        isGetByClick = in.readInt() == 1;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocationKey() {
        return locationKey;
    }
    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public int getWeatherIconResId() {
        return weatherIconResId;
    }
    public void setWeatherIconResId(int weatherIconResId) {
        this.weatherIconResId = weatherIconResId;
    }

    public String getTemperature() {
        return temperature;
    }
    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public boolean isGetByClick() {
        return isGetByClick;
    }
    public void setGetByClick(boolean isGetByClick) {
        this.isGetByClick = isGetByClick;
    }

    public int getWeatherAppStatus() {
        return weatherAppStatus;
    }
    public void setWeatherAppStatus(int weatherAppStatus) {
        this.weatherAppStatus = weatherAppStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
    /**
     * Every field is written, the click flag as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weatherIconResId);
        dest.writeInt(weatherType);
        dest.writeString(temperature);
        dest.writeString(cityName);
        dest.writeString(description);
        dest.writeString(locationKey);
        dest.writeInt(weatherAppStatus);
        dest.writeInt(isGetByClick ? 1 : 0);
    }

    /**
     * Android looks up this public static field to rebuild objects: createFromParcel uses the
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<DataTinyWeather> CREATOR = new Creator<DataTinyWeather>() {
        @Override
        public DataTinyWeather createFromParcel(Parcel in) {
            return new DataTinyWeather(in);
        }
        @Override
        public DataTinyWeather[] newArray(int size) {
            return new DataTinyWeather[size];
        }
    };
}
