/*
 * Stand-in for the weather library's ReqLocation (a device and a lookup service that can't be had
 * here). It does not locate anything: the located city comes from the system properties
 * weather.city.id and weather.city.name; with no id set, each request fails with
 * STATUS_UNAVAILABLE. Results arrive later on the main thread, as a real locator's would.
 */
package com.go.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.go.weather.bean.CityBean;

public class ReqLocation {

    /** The failure status reported when no located city is set. */
    public static final int STATUS_UNAVAILABLE = 3;

    /** Receives the result of one location request. */
    public interface ResultListener {

        void onLocated(CityBean city);

        void onFailed(int status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReqLocation(Context context, String language) {
    }

    public void startLocation(int type, int recursion, int interval, final ResultListener listener) {
        final String id = System.getProperty("weather.city.id");
        final String name = System.getProperty("weather.city.name", id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != null) {
                    listener.onLocated(new CityBean(id, name));
                } else {
                    listener.onFailed(STATUS_UNAVAILABLE);
                }
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
