/*
 * Replacement for the weather library's SyncWeatherInfoLoader (its weather server can't be had
 * here). start() reads the city's weather, on the calling thread, from the URL made of the system
 * property weather.url followed by the city's code (a file: URL or an http server on this
 * machine). The text holds four lines: type=<status type>, curr=, high= and low=<temperature in °F>.
 * It fills the city's mNow and tells the listener: onSuccess; onNetworkUnavailable when nothing
 * can be read; onNoNewData when the text is empty; onErrorGeneral when it cannot be parsed.
 */
package com.go.weather.tianqi;

import android.content.Context;

import com.go.weather.bean.City;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class SyncWeatherInfoLoader {

    private final City city;
    private final IHttpConnListener listener;

    public SyncWeatherInfoLoader(Context context, City city, IHttpConnListener listener) {
        this.city = city;
        this.listener = listener;
    }

    /** The weather text holds no times or words, so the hour format changes nothing here. */
    public void setHourFormat(boolean hourFormat24) {
    }

    /** The weather text holds no times or words, so the language changes nothing here. */
    public void setLanguage(String language) {
    }

    public void start() {
        List cities = Collections.singletonList(city);
        String text;
        try (InputStream in = new URL(System.getProperty("weather.url", "") + city.getCode()).openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            listener.onNetworkUnavailable(cities);
            return;
        }
        if (text.trim().isEmpty()) {
            listener.onNoNewData(cities);
            return;
        }
        try {
            Properties values = new Properties();
            values.load(new StringReader(text));
            city.mNow = new City.Now(Integer.parseInt(read(values, "type")), Float.parseFloat(read(values, "curr")),
                    Float.parseFloat(read(values, "high")), Float.parseFloat(read(values, "low")));
        } catch (IOException | NumberFormatException e) {
            listener.onErrorGeneral(cities);
            return;
        }
        listener.onSuccess(city, cities);
    }

    private static String read(Properties values, String key) {
        String value = values.getProperty(key);
        if (value == null) {
            throw new NumberFormatException("no " + key);
        }
        return value.trim();
    }
}
