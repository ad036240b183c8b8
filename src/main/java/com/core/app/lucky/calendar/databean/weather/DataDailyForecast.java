/*
 * Holds one day's forecast made of an air-quality part, a sunrise and sunset part, and the
 * temperature, weather and wind parts. Temperature, weather, sunrise and set, and the wind's
 * direction and speed all extend DataBaseInfo, an int status plus a list of from/to string pairs.
 * Temperature, direction and speed also add a unit string. Only getters and setters exist, so
 * nothing checks or converts the values.
 */
package com.core.app.lucky.calendar.databean.weather;

import java.util.List;

public class DataDailyForecast {
    private DataAqi aqi;
    private String pubTime;
    /**
     * This day-level status is separate from the status in each DataBaseInfo part.
     */
    private int status;
    private DataSunRiseSet sunRiseSet;
    private DataTemperature temperature;
    private DataWeather weather;
    private DataWind wind;

    public DataAqi getAqi() {
        return aqi;
    }
    public String getPubTime() {
        return pubTime;
    }
    public int getStatus() {
        return status;
    }
    public DataSunRiseSet getSunRiseSet() {
        return sunRiseSet;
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
    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setSunRiseSet(DataSunRiseSet sunRiseSet) {
        this.sunRiseSet = sunRiseSet;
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

    public class DataWind {
        private DataDirection direction;
        private DataSpeed speed;

        public DataDirection getDirection() {
            return direction;
        }
        public DataSpeed getSpeed() {
            return speed;
        }
        public void setDirection(DataDirection direction) {
            this.direction = direction;
        }
        public void setSpeed(DataSpeed speed) {
            this.speed = speed;
        }
        /**
         * Adds the direction-angle unit to the inherited status and from/to list.
         */
        public class DataDirection extends DataBaseInfo {
            private String unit;            //方向角单位

            public String getUnit() {
                return unit;
            }
            public void setUnit(String unit) {
                this.unit = unit;
            }

        }
        /**
         * Adds the speed unit to the inherited status and from/to list.
         */
        public class DataSpeed extends DataBaseInfo {
            private String unit;            //风速单位

            public String getUnit() {
                return unit;
            }
            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
    public class DataTemperature extends DataBaseInfo {
        private String unit;                //温度单位

        public String getUnit() {
            return unit;
        }
        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * This class and DataSunRiseSet add nothing, so each is just the base status and from/to list
     * under its own type.
     */
    public class DataWeather extends DataBaseInfo {

    }
    public class DataSunRiseSet extends DataBaseInfo {

    }

    /**
     * Shared base for the day parts: the value list holds from/to pairs, and it stays null when
     * never set.
     */
    public class DataBaseInfo{
        private int status;
        private List<DataBaseValue> value;

        public int getStatus() {
            return status;
        }
        public List<DataBaseValue> getValue() {
            return value;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public void setValue(List<DataBaseValue> value) {
            this.value = value;
        }
    }
    /**
     * A range as two raw strings; nothing here parses them or checks that from comes before to.
     */
    public class DataBaseValue{
        private String from;
        private String to;

        public String getFrom() {
            return from;
        }
        public String getTo() {
            return to;
        }
        public void setFrom(String from) {
            this.from = from;
        }
        public void setTo(String to) {
            this.to = to;
        }
    }
}
