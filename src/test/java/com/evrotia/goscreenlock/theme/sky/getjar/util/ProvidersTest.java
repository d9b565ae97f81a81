/*
 * Checks two content providers through the application's ContentResolver under Robolectric. The
 * first test reads the single row of MyProvider before and after an insert. The second shows that
 * each operation of DatabaseContentProvider works on one URI only: weatherInfoUri0 for insert,
 * weatherInfoUri for query and weatherInfoUri1 for delete. The same operation on the other URIs
 * changes nothing and returns 0 rows, 0 deletions or a null cursor.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads the first row as "count:col0,col1" and closes the cursor in finally, so the cursor is
     * released even when a read throws.
     */
    private String row(Cursor cursor) {
        try {
            cursor.moveToFirst();
            return cursor.getCount() + ":" + cursor.getString(0) + "," + cursor.getString(1);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void myProviderKeepsFirstUseCountAndScale() {
        // The row exists before any insert, with "0" in both columns.
        assertEquals("1:0,0", row(resolver.query(MyProvider.authorityUri, null, null, null, null)));
        ContentValues values = new ContentValues();
        values.put("f_first", "2");
        values.put("f_tscale", "1");
        resolver.insert(MyProvider.authorityUri, values);
        assertEquals("1:2,1", row(resolver.query(MyProvider.authorityUri, null, null, null, null)));
    }

    @Test
    public void databaseProviderActsOnlyOnEachOperationsOwnPath() {
        ContentValues values = new ContentValues();
        values.put("city_id", "2988507");
        values.put("city_name", "Paris");
        resolver.insert(DatabaseContentProvider.weatherInfoUri, values);
        resolver.insert(DatabaseContentProvider.weatherInfoUri1, values);
        // The two inserts above used URIs that don't insert, so the table is still empty.
        assertEquals(0, resolver.query(DatabaseContentProvider.weatherInfoUri, null, null, null, null).getCount());

        resolver.insert(DatabaseContentProvider.weatherInfoUri0, values);
        assertNull(resolver.query(DatabaseContentProvider.weatherInfoUri0, null, null, null, null));
        assertNull(resolver.query(DatabaseContentProvider.weatherInfoUri1, null, null, null, null));
        assertEquals(0, resolver.delete(DatabaseContentProvider.weatherInfoUri, null, null));
        assertEquals(0, resolver.delete(DatabaseContentProvider.weatherInfoUri0, null, null));
        assertEquals("1:2988507,Paris", row(resolver.query(DatabaseContentProvider.weatherInfoUri,
                new String[] { "city_id", "city_name" }, null, null, null)));

        // One row is removed here, and the query after it finds none.
        assertEquals(1, resolver.delete(DatabaseContentProvider.weatherInfoUri1, null, null));
        assertEquals(0, resolver.query(DatabaseContentProvider.weatherInfoUri, null, null, null, null).getCount());
    }
}
