/*
 * Stand-in for the weather library's CityBean (outside code that can't be had here): the city that
 * ReqLocation located, with only the members the theme calls.
 */
package com.go.weather.bean;

public class CityBean {

    private final String cityId;
    private final String cityName;

    public CityBean(String cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
