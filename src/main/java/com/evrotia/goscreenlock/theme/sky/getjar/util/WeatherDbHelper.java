/*
 * Creates and versions the sky.db database that holds tb_weather_info, the weather cache
 * DatabaseContentProvider exposes. At schema version 2, any upgrade drops the table and recreates
 * it, so the cached weather is lost.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建帮助类
 * 
 */
public final class WeatherDbHelper extends SQLiteOpenHelper {

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public WeatherDbHelper(Context context) {
        // Raising this version number runs onUpgrade, which wipes the table.
        super(context, "sky.db", null, 2);
    }

    /**
     * 创建表tb_weather_info，用以存储本theme需要的基本天气数据信息
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
            // _id autoincrements. weather_build_time holds the millisecond timestamp that
            // WeatherLoadListener sets.
            db.execSQL("CREATE TABLE IF NOT EXISTS tb_weather_info"
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "city_id TEXT,"
                    + "city_name TEXT,"
                    + "weather_type INTEGER,"
                    + "weather_curr_t FLOAT,"
                    + "weather_high_t FLOAT,"
                    + "weather_low_t FLOAT,"
                    + "weather_build_time LONG"
                    + ");");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tb_weather_info");
        // IF NOT EXISTS in onCreate lets it run again right after the drop.
        onCreate(db);
    }
}
