/*
 * Reads and writes the cached weather through DatabaseContentProvider's URIs rather than the
 * database directly. saveWeather clears the table through the delete URI and inserts one row
 * through the insert URI. loadWeather reads the first row of a full query back into a WeatherInfo,
 * or returns null.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 天气存储， 主要负责天气的存储，读取， 目前仅支持数据库存储
 */
public final class WeatherStore {
    private Context context = null;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public WeatherStore(Context context) {
        this.context = context;
    }

    /**
     * 保存天气信息
     * 
     * @param weatherData
     *            天气
     * @return true 保存成功， false保存失败
     */
    public final boolean saveWeather(WeatherInfo weatherData) {
        if (null == weatherData) {
            return false;
        }
        // 保存最新的天气数据
        context.getContentResolver().delete(DatabaseContentProvider.weatherInfoUri1, null, null);
        ContentValues values = new ContentValues();
        // The column names must match the CREATE TABLE in WeatherDbHelper.
        values.put("city_id", weatherData.getCityId());
        values.put("city_name", weatherData.getCityName());
        values.put("weather_type", weatherData.getWeatherType());
        values.put("weather_curr_t", weatherData.getCurrTemp());
        values.put("weather_high_t", weatherData.getHighTemp());
        values.put("weather_low_t", weatherData.getLowTemp());
        values.put("weather_build_time", weatherData.getBuildTime());
        context.getContentResolver().insert(DatabaseContentProvider.weatherInfoUri0, values);
        // Returns true for any non-null input.
        return true;
    }

    /**
     * 数据库中读取天气信息
     * 
     * @return 天气信息
     */
    public final WeatherInfo loadWeather() {
        WeatherInfo weatherDataBean = null;
        // The provider returns a null cursor when its database is not open, and this method then
        // returns null.
        Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.weatherInfoUri,
                null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; the delete before each insert leaves at most one.
            if (cursor.moveToNext()) {
                weatherDataBean = new WeatherInfo();
                // A null projection returns every column, so each getColumnIndex finds its column.
                weatherDataBean.setCityId(cursor.getString(cursor
                        .getColumnIndex("city_id")));
                weatherDataBean.setCityName(cursor.getString(cursor
                        .getColumnIndex("city_name")));
                weatherDataBean.setWeatherType(cursor.getInt(cursor
                        .getColumnIndex("weather_type")));
                weatherDataBean.setCurrTemp(cursor.getFloat(cursor
                        .getColumnIndex("weather_curr_t")));
                weatherDataBean.setHighTemp(cursor.getFloat(cursor
                        .getColumnIndex("weather_high_t")));
                weatherDataBean.setLowTemp(cursor.getFloat(cursor
                        .getColumnIndex("weather_low_t")));
                weatherDataBean.setBuildTime(cursor.getLong(cursor
                        .getColumnIndex("weather_build_time")));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
            cursor = null;
        }
        return weatherDataBean;
    }

}
