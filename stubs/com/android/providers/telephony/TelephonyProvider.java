/*
 * Stand-in for the phone's telephony provider (authority "telephony"), which the host system has
 * and Robolectric does not: the APN table carriers over SQLite, and carriers/preferapn for the
 * preferred row, as far as ApnHelper uses them.
 */
package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TelephonyProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // An in-memory database, so each test starts with an empty table, unlike the system
        // provider, which keeps its rows.
        this.db = SQLiteDatabase.create(null);
        this.db.execSQL("CREATE TABLE carriers (_id INTEGER PRIMARY KEY, name TEXT, apn TEXT, proxy TEXT,"
                + " port TEXT, mcc TEXT, mnc TEXT, numeric TEXT, type TEXT, preferred INTEGER DEFAULT 0)");
        return true;
    }

    private static boolean isPreferApn(Uri uri) {
        return "preferapn".equals(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isPreferApn(uri))
            return this.db.query("carriers", projection, "preferred = 1", null, null, null, null);
        return this.db.query("carriers", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = this.db.insert("carriers", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** On preferapn, the row whose _id is "apn_id" becomes the only preferred one. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isPreferApn(uri)) {
            this.db.execSQL("UPDATE carriers SET preferred = (_id = ?)", new Object[] {values.getAsString("apn_id")});
            return 1;
        }
        return this.db.update("carriers", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub deletes nothing and returns 0, unlike the system telephony provider, which
        // removes the matching APN rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
