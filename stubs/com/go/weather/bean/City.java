/*
 * Stand-in for the weather library's City (outside code that can't be had here): a city by name and
 * code, and its current weather in mNow, filled by SyncWeatherInfoLoader.
 */
package com.go.weather.bean;

public class City {

    private final String name;
    private final String code;
    public Now mNow;

    public City(String name, String code, long updateTime) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** The current weather: its status type and temperatures in °F. */
    public static class Now {

        private final int statusType;
        private final float realTemp;
        private final float high;
        private final float low;

        public Now(int statusType, float realTemp, float high, float low) {
            this.statusType = statusType;
            this.realTemp = realTemp;
            this.high = high;
            this.low = low;
        }

        public int getStatusType() {
            return statusType;
        }

        public float getRealTemp() {
            return realTemp;
        }

        public float getHigh() {
            return high;
        }

        public float getLow() {
            return low;
        }
    }
}
