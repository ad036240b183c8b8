/*
 * Holds an hourly forecast: an air-quality part, a description, a string status, and the
 * temperature, weather and wind parts. Temperature and weather extend this file's own
 * DataBaseInfo, which stores values as an int array. Wind instead keeps a list of entries, each
 * with a datetime, a direction and a speed as strings. Only getters and setters exist, with no
 * checks.
 */
package com.core.app.lucky.calendar.databean.weather;

import java.util.List;

public class DataHourlyForecast {
    private DataAqi aqi;
    private String desc;
    /**
     * This status is a String, unlike the int status in the nested base info and in the daily
     * forecast.
     */
    private String status;
    private DataTemperature temperature;
    private DataWeather weather;
    private DataWind wind;

    public DataAqi getAqi() {
        return aqi;
    }
    public String getDesc() {
        return desc;
    }
    public String getStatus() {
        return status;
    }
    public DataTemperature getTemperature() {
        return temperature;
    }
    public DataWeather getWeather() {
        return weather;
    }
    public DataWind getWind() {
        return wind;
    }
    public void setAqi(DataAqi aqi) {
        this.aqi = aqi;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTemperature(DataTemperature temperature) {
        this.temperature = temperature;
    }
    public void setWeather(DataWeather weather) {
        this.weather = weather;
    }
    public void setWind(DataWind wind) {
        this.wind = wind;
    }
    /**
     * Does not extend DataBaseInfo, so its status is a String and each value entry pairs a
     * datetime with a direction and a speed.
     */
    public class DataWind{
        private String status;          //状态为字符串
        private List<DataWindValue> value;

        public String getStatus() {
            return status;
        }
        public List<DataWindValue> getValue() {
            return value;
        }
        public void setStatus(String status) {
            this.status = status;
        }
        public void setValue(List<DataWindValue> value) {
            this.value = value;
        }
        public class DataWindValue{
            private String datetime;
            private String direction;
            private String speed;

            public String getDatetime() {
                return datetime;
            }
            public String getDirection() {
                return direction;
            }
            public String getSpeed() {
                return speed;
            }
            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }
            public void setDirection(String direction) {
                this.direction = direction;
            }
            public void setSpeed(String speed) {
                this.speed = speed;
            }
        }
    }
    /**
     * Adds a publish time and a unit to the inherited int status and int array.
     */
    public class DataTemperature extends DataBaseInfo{
        private String pubTime;
        private String unit;

        public String getPubTime() {
            return pubTime;
        }
        public String getUnit() {
            return unit;
        }
        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }
        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
    /**
     * Adds only a publish time to the inherited status and values.
     */
    public class DataWeather extends DataBaseInfo{
        private String pubTime;

        public String getPubTime() {
            return pubTime;
        }
        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }
    }
    /**
     * This base class is separate from the daily forecast's class of the same name: it holds an
     * int array, not from/to pairs.
     */
    public class DataBaseInfo{
        private int status;
        /**
         * The getter returns and the setter stores this same array reference, with no copy.
         */
        private int[] value;

        public int getStatus() {
            return status;
        }
        public int[] getValue() {
            return value;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public void setValue(int[] value) {
            this.value = value;
        }
    }
}
