package com.evrotia.goscreenlock.theme.sky.getjar.util;

/**
 * Converts the stored Fahrenheit temperatures.
 */
public final class TemperatureUtil {

    public static float toCelsius(float fahrenheit) {
        // Example: 71.6 °F gives (71.6 - 32) * 5 / 9 = 22 °C.
        return (fahrenheit - 32) * 5 / 9;
    }
}
