/*
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It keeps its contacts in memory: insert adds a contact, query on a contact Uri
 * returns its row, update writes the given values to that row. A test registers it with
 * Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts").
 */
package com.obmera.telephonerings.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

	private final List<ContentValues> contacts = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		contacts.add(row);
		row.put(BaseColumns._ID, contacts.size());
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, contacts.size());
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		ContentValues row = row(uri);
		if (row == null) {
			return new MatrixCursor(projection == null ? new String[] { BaseColumns._ID } : projection);
		}
		String[] columns = projection == null ? row.keySet().toArray(new String[0]) : projection;
		Object[] values = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = row.get(columns[i]);
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentValues row = row(uri);
		if (row == null) {
			return 0;
		}
		row.putAll(values);
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app deletes no contacts");
	}

	@Override
	public String getType(Uri uri) {
		return Contacts.CONTENT_ITEM_TYPE;
	}

	private ContentValues row(Uri uri) {
		long id = ContentUris.parseId(uri);
		return id < 1 || id > contacts.size() ? null : contacts.get((int) id - 1);
	}
}
