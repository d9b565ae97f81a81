/*
 * Serves two theme values, f_first and f_tscale, kept as strings in a private SharedPreferences
 * file, through a content provider. query returns a one-row cursor holding both values whatever
 * URI or arguments it is given. insert copies the two ContentValues entries into the preferences.
 * delete, update and getType do nothing.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class MyProvider extends ContentProvider{
    private final static UriMatcher uriMatcher;

    private final static int PRO_CHOOSE = 0;

    public final static Uri authorityUri;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.evrotia.goscreenlock.theme.sky.getjar", "t_choose",
                PRO_CHOOSE);

        authorityUri = Uri.parse("content://com.evrotia.goscreenlock.theme.sky.getjar");
    }

    private static final String[] columns = new String[] { "f_first",
            "f_tscale", };
    @Override
    public boolean onCreate() {
        // Nothing is set up here; query and insert fetch the preferences on each call.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SharedPreferences preferences = getContext().getApplicationContext()
                .getSharedPreferences("com.evrotia.goscreenlock.theme.sky.getjar.themedate",
                        Context.MODE_PRIVATE);
        // Absent keys read as "0", so before any insert the row is ("0", "0").
        String first = preferences.getString("f_first_key", "0");
        String scale = preferences.getString("f_tscale_key", "0");

        MatrixCursor cursor = new MatrixCursor(columns);
        // The row order follows columns: f_first, then f_tscale.
        cursor.addRow(new String[] { first, scale });
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SharedPreferences preferences = getContext().getApplicationContext()
                .getSharedPreferences("com.evrotia.goscreenlock.theme.sky.getjar.themedate",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        // values must be non-null, and both keys are always written. A missing entry passes null,
        // and a non-String entry makes the cast throw ClassCastException.
        e.putString("f_first_key",
                (String) values.get("f_first"));
        e.putString("f_tscale_key",
                (String) values.get("f_tscale"));
        // commit writes before returning, so a later query sees these values.
        e.commit();

        // Returns null in place of a row URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}
