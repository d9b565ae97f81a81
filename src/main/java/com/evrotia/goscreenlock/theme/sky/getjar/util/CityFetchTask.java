/*
 * Runs on the new thread that LocationRequester.fetchWeather starts: it wraps the located city's
 * name and id in a City and starts a WeatherLoadListener load, which reports back through the
 * owner's handler.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import com.go.weather.bean.City;
import com.go.weather.bean.CityBean;

final class CityFetchTask implements Runnable
{
    final LocationRequester owner;
    final CityBean city;
    
    CityFetchTask(LocationRequester owner, CityBean city)
    {
        super();
        this.owner = owner;
        this.city = city;
    }

    @Override
    public final void run()
    {
        WeatherLoadListener loadListener = new WeatherLoadListener(owner, new City(
                        city.getCityName(), city.getCityId(), 0L));
        loadListener.load();
    }
}
