/*
 * Test helpers that insert notes through the app's content resolver, read one column back as a
 * comma-joined string, and start the list activity under Robolectric. They also run queued
 * main-looper work so assertions see its results, and look up which activity the manifest picks
 * for an intent.
 */
package com.galnevan.krishnotepad;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

/** Notes put in and read back through the app's provider, and the list as it is started. */
final class TestNotes {
	private TestNotes() {
	}

	static Uri add(String title, String note, long modified) {
		ContentValues values = new ContentValues();
		values.put(NoteColumns.TITLE, title);
		values.put(NoteColumns.NOTE, note);
		values.put(NoteColumns.MODIFIED_DATE, modified);
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(NoteColumns.CONTENT_URI, values);
	}

	/** The column's values, comma-separated, in the list's order. */
	static String column(Uri uri, String column) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, new String[] { column }, null, null, null);
		StringBuilder values = new StringBuilder();
		while (c.moveToNext()) {
			// The separator goes only before later values, so "a" then "b" gives "a,b"; an empty
			// cursor gives "".
			values.append(values.length() == 0 ? "" : ",").append(c.getString(0));
		}
		c.close();
		return values.toString();
	}

	static NotePadList list(Intent intent) {
		NotePadList activity = Robolectric.buildActivity(NotePadList.class, intent).setup().get();
		// Runs work that setup posted to the main looper before the caller reads the views.
		idle();
		return activity;
	}

	static NotePadList launcher() {
		return list(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static String text(ListView list, int row, int id) {
		// The row indexes laid-out children only; an index past them throws here.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the manifest resolves the intent to, its type asked of the provider. */
	static String resolve(Intent intent) {
		Context context = RuntimeEnvironment.getApplication();
		// A copy, so the caller's intent keeps no type; the type comes from the resolver for the
		// data URI.
		Intent typed = new Intent(intent).setDataAndType(intent.getData(),
				intent.resolveType(context));
		// With no match, resolveActivity returns null and this throws.
		return context.getPackageManager().resolveActivity(typed, 0).activityInfo.name;
	}
}
