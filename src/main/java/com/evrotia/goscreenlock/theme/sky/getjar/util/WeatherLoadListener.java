/*
 * Loads the weather for one City through SyncWeatherInfoLoader, in en_US with hour format off, and
 * turns each outcome into a message on the owner's handler. Success sends 13 with a WeatherInfo,
 * no network sends 10, a general error 11 and no new data 12. WeatherHandler consumes these codes.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.os.Message;

import com.go.weather.bean.City;
import com.go.weather.tianqi.IHttpConnListener;
import com.go.weather.tianqi.SyncWeatherInfoLoader;

import java.util.List;

final class WeatherLoadListener implements IHttpConnListener {

    private City city;
    final LocationRequester owner;
    private final boolean cacheEnabled = false;

    public WeatherLoadListener(LocationRequester owner, City city) {
        this.owner = owner;
        this.city = city;
    }

    public final void load() {
        SyncWeatherInfoLoader weatherInfoLoader = new SyncWeatherInfoLoader(owner.context, city,
                this);
        weatherInfoLoader.setHourFormat(false);
        weatherInfoLoader.setLanguage("en_US");
        // Each callback below posts to the handler, so WeatherHandler handles results on its own
        // looper whatever thread calls back.
        weatherInfoLoader.start();
    }

    @Override
    public void onNetworkUnavailable(List arraylist) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onErrorGeneral(List arraylist) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onSuccess(City mcity, List arraylist) {
        // All three temperatures and the weather type come from mcity.mNow. The id and name come
        // from the returned city, not the requested one.
        float currTemp = mcity.mNow.getRealTemp();
        float highTemp = mcity.mNow.getHigh();
        float lowTemp = mcity.mNow.getLow();

        WeatherInfo data = new WeatherInfo();
        data.setCityId(mcity.getCode());
        data.setCityName(mcity.getName());
        data.setWeatherType(mcity.mNow.getStatusType());
        data.setCurrTemp(currTemp);
        data.setHighTemp(highTemp);
        data.setLowTemp(lowTemp);
        // The build time is the moment of receipt; WeatherHandler's one-hour cache check compares
        // against it.
        data.setBuildTime(System.currentTimeMillis());

        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = 13;

        // With no handler set, the result is dropped.
        if (owner.handler != null) {
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onNoNewData(List arraylist) {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(12);
        }
    }
}
