/*
 * Wraps the phone's APN content provider through a ContentResolver. Every query goes through read,
 * which turns each cursor row into an Apn and closes the cursor. Inserts and updates go through
 * values, which writes all eight columns except _id. Making an APN preferred is an update of
 * carriers/preferapn that carries the row id, and insertApn can do it right after inserting.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Vector;

/**
 * Reads and writes the phone's APN table, content://telephony/carriers.
 */
public class ApnHelper {
    private static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private final ContentResolver resolver;

    public ApnHelper(Context context) {
        this.resolver = context.getContentResolver();
    }

    public Vector<Apn> getApnsByName(String name) {
        // The name must match exactly; the result is an empty Vector when nothing matches or the
        // query returns null.
        return read(this.resolver.query(APN_URI, null, "name = ?", new String[] {name}, null));
    }

    /** The preferred APN, or null when there is none. */
    public Apn getPreferredApn() {
        Vector<Apn> apns = read(this.resolver.query(PREFERRED_APN_URI, null, null, null, null));
        // If the provider returns several rows, only the first counts.
        return apns.isEmpty() ? null : apns.get(0);
    }

    /** Returns the new row's id, or -1 when the insert fails. */
    public int insertApn(Apn apn, boolean setPreferred) {
        Uri uri = this.resolver.insert(APN_URI, values(apn));
        if (uri == null)
            return -1;
        // The new id is the last path segment of the returned URI; a URI ending in /7 gives 7, and
        // a non-numeric segment throws NumberFormatException.
        int id = Integer.parseInt(uri.getLastPathSegment());
        if (setPreferred)
            setDefaultApn(String.valueOf(id));
        return id;
    }

    /** Returns the number of rows updated. */
    public int updateApn(Apn apn) {
        // Rows are matched by _id, so the Apn must come from read. Every column is overwritten, so
        // fields never set are written as null.
        return this.resolver.update(APN_URI, values(apn), "_id = ?", new String[] {apn.id});
    }

    public void setDefaultApn(String id) {
        ContentValues values = new ContentValues();
        values.put("apn_id", id);
        // The update has no selection; the provider picks the row from the apn_id value.
        this.resolver.update(PREFERRED_APN_URI, values, null, null);
    }

    private static ContentValues values(Apn apn) {
        ContentValues values = new ContentValues();
        values.put("name", apn.name);
        values.put("apn", apn.apn);
        values.put("proxy", apn.proxy);
        values.put("port", apn.port);
        values.put("mcc", apn.mcc);
        values.put("mnc", apn.mnc);
        values.put("numeric", apn.numeric);
        values.put("type", apn.type);
        return values;
    }

    private static Vector<Apn> read(Cursor cursor) {
        Vector<Apn> apns = new Vector<Apn>();
        if (cursor == null)
            return apns;
        while (cursor.moveToNext()) {
            Apn apn = new Apn();
            apn.id = column(cursor, "_id");
            apn.name = column(cursor, "name");
            apn.apn = column(cursor, "apn");
            apn.proxy = column(cursor, "proxy");
            apn.port = column(cursor, "port");
            apn.mcc = column(cursor, "mcc");
            apn.mnc = column(cursor, "mnc");
            apn.numeric = column(cursor, "numeric");
            apn.type = column(cursor, "type");
            apns.add(apn);
        }
        // The cursor is closed here after the last row, so callers only get the copied Apn
        // objects.
        cursor.close();
        return apns;
    }

    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // getColumnIndex returns -1 for a column the cursor lacks, which yields null instead of an
        // exception.
        return index < 0 ? null : cursor.getString(index);
    }
}
