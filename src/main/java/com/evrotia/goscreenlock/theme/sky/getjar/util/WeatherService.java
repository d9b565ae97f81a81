/*
 * A background service that owns the weather state and timers it shares with WeatherHandler,
 * LocationRequester and WeatherStore. onCreate builds all of them. Each start command sets
 * locating, requests a location and, if the database holds cached weather, broadcasts it at once.
 * onDestroy cancels both timers, both tasks and any location in progress. Results reach the theme
 * through broadcastWeather, one broadcast per update or failure.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherService extends Service {

    WeatherStore weatherStore = null;
    WeatherInfo currentWeather;
    LocationRequester locationRequester;
    Handler handler;
    int state = 0;

    Timer hourTimer;
    TimerTask hourTask;
    Timer refreshTimer;
    TimerTask refreshTask;

    /**
     * True from a location request started by a start command or by message 256 until
     * WeatherHandler sees that request's end message.
     */
    boolean locating;
    /**
     * Ten minutes (600000 ms) and one hour (3600000 ms).
     */
    final int refreshInterval = 10 * 60 * 1000;
    final int hourInterval = 60 * 60 * 1000;
    /**
     * Set once the first city has been handled, so the hourly poll is scheduled only once.
     */
    boolean firstFetchDone;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        firstFetchDone = false;
        // The handler is built before LocationRequester, which keeps it for its messages.
        handler = new WeatherHandler(this);
        hourTimer = new Timer();
        hourTask = new WeatherPollTask(this);
        refreshTimer = new Timer();
        // These are created here but not scheduled. When a location ends, WeatherHandler cancels
        // this task and schedules a RefreshTask on refreshTimer.
        refreshTask = new WeatherRefreshTask(this);
        locationRequester = new LocationRequester(this, handler);
        weatherStore = new WeatherStore(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (hourTimer != null) {
            hourTimer.cancel();
            hourTimer = null;
        }

        if (hourTask != null) {
            hourTask.cancel();
            hourTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (locationRequester != null) {
            locationRequester.cancelLocation();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (locationRequester != null) {
            locating = true;
            locationRequester.requestLocation();
        }
        // Each start command replaces currentWeather with the stored row, or with null if nothing
        // is stored.
        currentWeather = weatherStore.loadWeather();
        // 如果本地数据有缓存，从数据库里读出来发送广播给Theme以便更新UI
        if (null != currentWeather) {
            broadcastWeather(true, "onStartCommand", currentWeather.getCityName(),
                    currentWeather.getWeatherType(), currentWeather.getCurrTemp(),
                    currentWeather.getHighTemp(), currentWeather.getLowTemp());
        }
        
        
        return super.onStartCommand(intent, flags, startId);
    }

    final void broadcastWeather(boolean status, String msg, String cityName, int weatherType,
            float currTemp, float highTemp, float lowTemp) {
        // Receivers get the status, message name, city and four values under the keys below;
        // failure calls pass a null city and zeros.
        Intent broadcastIntent = new Intent("com.evrotia.goscreenlock.theme.sky.getjar.weatherdfilter");

        Bundle bundle = new Bundle();
        bundle.putBoolean("issucced", status);
        bundle.putString("msg", msg);
        bundle.putString("cityname", cityName);
        bundle.putInt("type", weatherType);
        bundle.putFloat("curr", currTemp);
        bundle.putFloat("high", highTemp);
        bundle.putFloat("low", lowTemp);

        broadcastIntent.putExtras(bundle);

        sendBroadcast(broadcastIntent);
    }
}
