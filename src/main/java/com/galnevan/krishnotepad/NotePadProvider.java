/*
 * Serves notes from one SQLite table through a UriMatcher that tells the whole-table URI from a
 * single-note URI. query, update and delete all pass through where and whereArgs. These turn a
 * single-note URI into an _id condition placed ahead of any caller selection, so such a URI
 * touches at most one row. Every write stamps dates and then notifies the changed URI, and query
 * registers its cursor on its own URI, which is how list cursors refresh after an edit. The
 * database opens on first use, not in onCreate.
 */
package com.galnevan.krishnotepad;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

/**
 * Notes at NotePadProviderHelper.AUTHORITY, kept in the database file that NoteBackupAgent backs
 * up. "notes" addresses every note, "notes/#" one note by its _id.
 */
public class NotePadProvider extends ContentProvider {
	private static final String DATABASE_NAME = "notepad.db";
	private static final String TABLE_NAME = "notes";
	private static final int NOTES = 1;
	private static final int NOTE_ID = 2;
	/**
	 * '#' matches only a numeric segment, so 'notes/12' is NOTE_ID while 'notes/x/y' matches
	 * nothing.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sUriMatcher.addURI(NotePadProviderHelper.AUTHORITY, "notes", NOTES);
		sUriMatcher.addURI(NotePadProviderHelper.AUTHORITY, "notes/#", NOTE_ID);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Version 1; the table is created the first time the database is opened.
		mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// ALARM_STATUS defaults to 0, so a fresh note shows no alarm until setReminder
				// writes 1.
				db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + NoteColumns._ID
						+ " INTEGER PRIMARY KEY," + NoteColumns.TITLE + " TEXT,"
						+ NoteColumns.NOTE + " TEXT," + NoteColumns.CREATED_DATE + " INTEGER,"
						+ NoteColumns.MODIFIED_DATE + " INTEGER," + NoteColumns.ALARM_DATE
						+ " TEXT," + NoteColumns.ALARM_TIME + " TEXT," + NoteColumns.ALARM_STATUS
						+ " INTEGER DEFAULT 0);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case NOTES:
			return NoteColumns.CONTENT_TYPE;
		case NOTE_ID:
			return NoteColumns.CONTENT_ITEM_TYPE;
		default:
			return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// where is evaluated before whereArgs, so an unknown URI throws IllegalArgumentException
		// before any query runs.
		Cursor c = mOpenHelper.getReadableDatabase().query(TABLE_NAME, projection,
				where(uri, selection), whereArgs(uri, selectionArgs), null, null,
				TextUtils.isEmpty(sortOrder) ? NoteColumns.DEFAULT_SORT_ORDER : sortOrder);
		// The list's cursor requeries when a note under this URI changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (sUriMatcher.match(uri) != NOTES) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The values are copied, so the caller's ContentValues is left unchanged; null is
		// accepted, and the editor inserts with null.
		ContentValues values = initialValues == null ? new ContentValues()
				: new ContentValues(initialValues);
		Long now = System.currentTimeMillis();
		// Dates the caller supplies are kept, so a note can be inserted with a past time.
		if (!values.containsKey(NoteColumns.CREATED_DATE)) {
			values.put(NoteColumns.CREATED_DATE, now);
		}
		if (!values.containsKey(NoteColumns.MODIFIED_DATE)) {
			values.put(NoteColumns.MODIFIED_DATE, now);
		}
		// NOTE is the null-column hack: with empty values SQLite still receives one column (NOTE =
		// NULL) and inserts a row.
		long rowId = mOpenHelper.getWritableDatabase().insert(TABLE_NAME, NoteColumns.NOTE,
				values);
		Uri noteUri = ContentUris.withAppendedId(NoteColumns.CONTENT_URI, rowId);
		// Notifying the new note's URI also reaches cursors registered on 'notes', since such
		// observers hear URIs beneath their own.
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public int update(Uri uri, ContentValues initialValues, String selection,
			String[] selectionArgs) {
		ContentValues values = new ContentValues(initialValues);
		// MODIFIED_DATE is always overwritten with the current time, even when the caller passed a
		// value.
		values.put(NoteColumns.MODIFIED_DATE, System.currentTimeMillis());
		int count = mOpenHelper.getWritableDatabase().update(TABLE_NAME, values,
				where(uri, selection), whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TABLE_NAME,
				where(uri, selection), whereArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * The caller's selection, narrowed to the note's _id for a "notes/#" URI; its value is the
	 * first of whereArgs.
	 */
	private static String where(Uri uri, String selection) {
		switch (sUriMatcher.match(uri)) {
		case NOTES:
			return selection;
		case NOTE_ID:
			// Example: 'notes/7' with selection 'title = ?' becomes '_id = ? AND (title = ?)', and
			// whereArgs gives {"7", ...}; the parentheses keep an OR in the caller's selection
			// inside the id test.
			return NoteColumns._ID + " = ?"
					+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (sUriMatcher.match(uri) != NOTE_ID) {
			return selectionArgs;
		}
		// A null selectionArgs counts as none, leaving just the id: 'notes/7' with null yields
		// {"7"}.
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}
}
