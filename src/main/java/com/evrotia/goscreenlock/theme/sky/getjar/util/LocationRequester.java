/*
 * Drives a location request through up to three ReqLocation steps and reports to a Handler shared
 * with the weather service. requestLocation starts step 1 with interval 10, and onLocationResult,
 * given a finished step, starts step 2 (interval 15), then step 3 (interval 50). After step 3 it
 * sends message 5. fetchWeather loads a found city's weather on a new thread.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.Context;
import android.os.Handler;

import com.go.weather.bean.CityBean;
import com.go.weather.location.ReqLocation;

/**
 * Requests the current location and fetches the weather of the located city.
 */
public final class LocationRequester {

    Context context;
    Handler handler;
    final ReqLocation locator;

    /**
     * Continues with the next location step; after the last step the handler is told.
     */
    static void onLocationResult(LocationRequester requester, int type, int recursion, int status) {
        // After step 1 with a status other than 6 or 7, or step 2 with a status other than 1 or 2,
        // the finished step number becomes the next type. For example, status 3 after step 1 calls
        // startLocation(1, 2, 15).
        switch (recursion) {
        case 1:
            if (status != 6 && status != 7) {
                requester.startLocation(recursion, 2, 15);
                break;
            }
            requester.startLocation(type, 2, 15);
            break;
        case 2:
            if (status != 2 && status != 1) {
                requester.startLocation(recursion, 3, 50);
                break;
            }
            requester.startLocation(type, 3, 50);
            break;
        case 3:
            if (requester.handler != null) {
                // Message 5 tells WeatherHandler that location has ended.
                requester.handler.sendEmptyMessage(5);
            }
            break;
        default:
            break;
        }
    }

    public LocationRequester(Context ctx, Handler handler) {
        context = ctx;
        this.handler = handler;
        locator =
                new ReqLocation(ctx, "en_US");
    }

    public final void requestLocation() {
        startLocation(0, 1, 10);
    }

    final void startLocation(int type, int recursion, int interval) {
        locator.startLocation(type, recursion, interval, new LocationResultCallback(this, type, recursion));
    }

    public void fetchWeather(CityBean city) {
        new Thread(new CityFetchTask(this, city)).start();
    }

    public void cancelLocation() {
        if (locator != null) {
            locator.cancel();
        }
    }

}
