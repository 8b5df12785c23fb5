/*
 * A fake Android contacts provider for Robolectric tests, backed by a static list of rows where
 * each row is a name followed by that contact's phone numbers. Tests call add() before registering
 * the provider under the contacts authority. They call clear() afterwards, because the list
 * outlives a single test. query() tells the phone-number URI apart from the contact-list and
 * filter URIs by string prefix. It then builds a MatrixCursor whose columns are filled by row(),
 * so the same stored contact can answer either shape of query.
 */
package com.norsavio.touchlibrary.bills;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts under Robolectric: the contacts a test puts here, answered as the
 * contacts provider answers the contact list and the phone numbers of one contact.
 */
public class TestContactsProvider extends ContentProvider {
    /**
     * Shared by every test in the JVM, so rows added by one test stay visible to the next until
     * clear() runs.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Adds a contact with its phone numbers; its _ID is its position from 1. */
    public static void add(String name, String... numbers) {
        // Slot 0 holds the name and the numbers follow it. A contact added with no numbers still
        // gets listed, but never produces a phone row.
        String[] row = new String[numbers.length + 1];
        row[0] = name;
        System.arraycopy(numbers, 0, row, 1, numbers.length);
        CONTACTS.add(row);
    }

    public static void clear() {
        CONTACTS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Chooses between the two answers. A URI under the phone-data URI gets one row per number
        // of one contact, and any other URI gets one row per contact.
        boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
        // With no projection the cursor has only the NUMBER column, so row() fills nothing but the
        // number.
        String[] columns = projection != null ? projection : new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        // For a filter URI the last path segment is the search text, lowercased here and compared
        // with the lowercased name, so "nad" matches "Nadia". Other URIs list every contact.
        String filter = uri.toString().startsWith(ContactsContract.Contacts.CONTENT_FILTER_URI.toString())
                ? uri.getLastPathSegment().toLowerCase() : null;
        for (int i = 0; i < CONTACTS.size(); i++) {
            String[] c = CONTACTS.get(i);
            // The ID is computed from list position on each query, e.g. the second contact added
            // answers as "2", and it restarts at 1 after clear().
            String id = String.valueOf(i + 1);
            if (phones) {
                // The contact is chosen only by selectionArgs[0] compared with the ID; the
                // selection string itself is never read. A contact with two numbers yields two
                // rows.
                if (selectionArgs != null && selectionArgs[0].equals(id)) {
                    for (int n = 1; n < c.length; n++) {
                        cursor.addRow(row(columns, id, c[0], c[n]));
                    }
                }
            } else if (filter == null || c[0].toLowerCase().contains(filter)) {
                // Contact-list rows carry no number, so a NUMBER column in the projection comes
                // back null here.
                cursor.addRow(row(columns, id, c[0], null));
            }
        }
        return cursor;
    }

    /**
     * Maps each requested column to a value by its name. _ID, CONTACT_ID and LOOKUP_KEY all get
     * the same position ID, and any column starting with display_name or sort_key gets the name. A
     * column not recognised stays null.
     */
    private static Object[] row(String[] columns, String id, String name, String number) {
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            String col = columns[i];
            if (col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
                values[i] = number;
            } else if (col.equals(ContactsContract.Contacts._ID) || col.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    || col.equals(ContactsContract.Contacts.LOOKUP_KEY)) {
                values[i] = id;
            } else if (col.startsWith("display_name") || col.startsWith("sort_key")) {
                values[i] = name;
            }
        }
        return values;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
