/*
 * Holds one day as flat fields rather than nested parts: an aqi number, day and night
 * temperatures, weather type codes, wind direction and power, and sunrise and sunset timestamps.
 * Temperatures, wind and timestamps stay as strings, while the aqi number and weather types are
 * ints. Only getters and setters exist, with no parsing or range checks.
 */
package com.core.app.lucky.calendar.databean.weather;

public class DataDailyForecastItem {
    /**
     * An int that reads 0 when never set, which is indistinguishable from a real 0.
     */
    private int aqiNum;
    private String dayTemperature;
    /**
     * Weather type codes are ints and also default to 0 when unset.
     */
    private int dayWeatherType;
    private String dayWindDirection;
    private String dayWindPower;
    private String nightTemperature;
    private int nightWeatherType;
    private String nightWindDirection;
    private String nightWindPower;
    /**
     * Sunrise and sunset timestamps are kept as strings, so any conversion happens elsewhere.
     */
    private String sunRiseTimestamp;
    private String sunSetTimestamp;

    public int getAqiNum() {
        return aqiNum;
    }
    public String getDayTemperature() {
        return dayTemperature;
    }
    public int getDayWeatherType() {
        return dayWeatherType;
    }
    public String getDayWindDirection() {
        return dayWindDirection;
    }
    public String getDayWindPower() {
        return dayWindPower;
    }
    public String getNightTemperature() {
        return nightTemperature;
    }
    public int getNightWeatherType() {
        return nightWeatherType;
    }
    public String getNightWindDirection() {
        return nightWindDirection;
    }
    public String getNightWindPower() {
        return nightWindPower;
    }
    public String getSunRiseTimestamp() {
        return sunRiseTimestamp;
    }
    public String getSunSetTimestamp() {
        return sunSetTimestamp;
    }

    public void setAqiNum(int aqiNum) {
        this.aqiNum = aqiNum;
    }
    public void setDayTemperature(String dayTemperature) {
        this.dayTemperature = dayTemperature;
    }
    public void setDayWeatherType(int dayWeatherType) {
        this.dayWeatherType = dayWeatherType;
    }
    public void setDayWindDirection(String dayWindDirection) {
        this.dayWindDirection = dayWindDirection;
    }
    public void setDayWindPower(String dayWindPower) {
        this.dayWindPower = dayWindPower;
    }
    public void setNightTemperature(String nightTemperature) {
        this.nightTemperature = nightTemperature;
    }
    public void setNightWeatherType(int nightWeatherType) {
        this.nightWeatherType = nightWeatherType;
    }
    public void setNightWindDirection(String nightWindDirection) {
        this.nightWindDirection = nightWindDirection;
    }
    public void setNightWindPower(String nightWindPower) {
        this.nightWindPower = nightWindPower;
    }
    public void setSunRiseTimestamp(String sunRiseTimestamp) {
        this.sunRiseTimestamp = sunRiseTimestamp;
    }
    public void setSunSetTimestamp(String sunSetTimestamp) {
        this.sunSetTimestamp = sunSetTimestamp;
    }
}
