/*
 * Mutable bean with a getter and setter per field and no checks. The int fields default to 0 and
 * the text fields to null until set.
 */
package com.core.app.lucky.calendar.databean.weather;

/**
 * One hour of the forecast, flattened from the parallel arrays of DataHourlyForecast.
 */
public class DataHourlyForecastItem {
    private int aqiNum;
    private int temperature;
    private String windDirection;
    private String windPower;
    /**
     * Kept as the text it was given; nothing here parses it into a time.
     */
    private String timestamp;
    /**
     * Any int is accepted; this class neither checks nor interprets it.
     */
    private int weatherType;

    public int getAqiNum() {
        return aqiNum;
    }

    public void setAqiNum(int aqiNum) {
        this.aqiNum = aqiNum;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }
}
