/*
 * Stand-in for the weather library's IHttpConnListener (outside code that can't be had here): how
 * SyncWeatherInfoLoader reports the outcome of a load.
 */
package com.go.weather.tianqi;

import com.go.weather.bean.City;

import java.util.List;

public interface IHttpConnListener {

    void onSuccess(City city, List cities);

    void onNetworkUnavailable(List cities);

    void onErrorGeneral(List cities);

    void onNoNewData(List cities);
}
