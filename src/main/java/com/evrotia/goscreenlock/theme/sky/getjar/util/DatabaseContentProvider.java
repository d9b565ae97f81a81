/*
 * Exposes the tb_weather_info SQLite table through a content provider whose three URIs each allow
 * one operation: the table URI queries, the /0 URI inserts and the /1 URI deletes. onCreate opens
 * the database once through WeatherDbHelper and keeps the handle in a field. If opening fails, the
 * field stays null and query, insert and delete return null, null and 0. WeatherStore uses these
 * URIs to replace and read the saved weather row.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DatabaseContentProvider extends ContentProvider {
    private final static UriMatcher uriMatcher;

    /**
     * Match codes for the three URIs; each code selects the one operation that URI supports.
     */
    private final static int WEATHER_INFO_ALL = 100;
    private final static int WEATHER_INFO_INDEX0 = 101;
    private final static int WEATHER_INFO_INDEX1 = 102;

    public final static Uri weatherInfoUri;
    public final static Uri weatherInfoUri0;
    public final static Uri weatherInfoUri1;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.sky.getjar.provider", "tb_weather_info", WEATHER_INFO_ALL);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.sky.getjar.provider", "tb_weather_info/0", WEATHER_INFO_INDEX0);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.sky.getjar.provider", "tb_weather_info/1", WEATHER_INFO_INDEX1);

        weatherInfoUri = Uri.parse("content://com.evrotia.goscreenlock.theme.sky.getjar.provider/tb_weather_info");
        weatherInfoUri0 = Uri.parse("content://com.evrotia.goscreenlock.theme.sky.getjar.provider/tb_weather_info/0");
        weatherInfoUri1 = Uri.parse("content://com.evrotia.goscreenlock.theme.sky.getjar.provider/tb_weather_info/1");
    }

    private WeatherDbHelper dbHelper = null;
    private SQLiteDatabase database = null;

    @Override
    public boolean onCreate() {
        dbHelper = new WeatherDbHelper(getContext());
        try {
            // The same handle serves insert and delete below; a failure leaves it null, and
            // onCreate still returns true.
            database = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the bare table URI is queryable; /0 and /1 get a null cursor.
        switch (uriMatcher.match(uri)) {
        case WEATHER_INFO_ALL:
            if (database != null) {
                return database.query("tb_weather_info", projection, selection,
                        selectionArgs, null, null, sortOrder);
            } else {
                return null;
            }
        default:
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri == null || values == null)
            return null;

        switch (uriMatcher.match(uri)) {
        // Only /0 inserts, and the caller gets its own URI back rather than a URI for the new row.
        case WEATHER_INFO_INDEX0:
            if (database != null) {
                database.insert("tb_weather_info", null, values);
                return uri;
            } else {
                return null;
            }
        default:
            // A non-matching URI writes nothing but still gets its URI back, unlike the
            // null-database case.
            return uri;
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
        // Only /1 deletes. With a null selection, as WeatherStore passes, every row goes, and the
        // count removed is returned.
        case WEATHER_INFO_INDEX1:
            if (database != null) {
                return database.delete("tb_weather_info", selection, selectionArgs);
            } else {
                return 0;
            }
        default:
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are not supported; WeatherStore replaces the row by a delete followed by an
        // insert.
        return 0;
    }

}
