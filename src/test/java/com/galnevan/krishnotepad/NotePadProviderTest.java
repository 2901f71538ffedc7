/*
 * Robolectric checks on the provider's URI handling and on two manifest entries: the backup agent
 * it names and every service it declares. Each test goes through the application's ContentResolver
 * or PackageManager, as the system would.
 */
package com.galnevan.krishnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

@RunWith(RobolectricTestRunner.class)
public class NotePadProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	@Test
	public void noteUriNarrowsToItsNoteAndUnknownUrisAreRefused() {
		Uri a = TestNotes.add("a", "same", 1000);
		Uri b = TestNotes.add("b", "same", 2000);
		ContentValues values = new ContentValues();
		values.put(NoteColumns.NOTE, "changed");
		// The id in a's URI is ANDed with the caller's selection, so title b matches nothing in
		// a's row and title a matches one row.
		assertEquals(0, resolver.update(a, values, NoteColumns.TITLE + " = ?", new String[] { "b" }));
		assertEquals(1, resolver.update(a, values, NoteColumns.TITLE + " = ?", new String[] { "a" }));
		assertEquals("same", TestNotes.column(b, NoteColumns.NOTE));
		assertEquals(1, resolver.delete(b, null, null));
		assertEquals("a", TestNotes.column(NoteColumns.CONTENT_URI, NoteColumns.TITLE));

		assertEquals(NoteColumns.CONTENT_TYPE, resolver.getType(NoteColumns.CONTENT_URI));
		assertEquals(NoteColumns.CONTENT_ITEM_TYPE, resolver.getType(a));
		// 'notes/x/y' matches neither pattern, so getType gives null and query throws.
		Uri unknown = Uri.withAppendedPath(NoteColumns.CONTENT_URI, "x/y");
		assertNull(resolver.getType(unknown));
		// insert accepts only the whole-table URI.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(a, values));
		assertThrows(IllegalArgumentException.class,
				() -> resolver.query(unknown, null, null, null, null));
	}

	@Test
	public void backupAgentNamedInTheManifestBacksUpTheNotesDatabase() throws Exception {
		TestNotes.add("kept", "safe", 1000);
		BackupAgent agent = (BackupAgent) Class.forName(context.getApplicationInfo().backupAgentName)
				.getDeclaredConstructor().newInstance();
		agent.attach(context);
		// onCreate runs after attach, in the order the system uses; the test then expects
		// notepad.db under the agent's files directory.
		agent.onCreate();
		assertTrue(new File(agent.getFilesDir(), "notepad.db").length() > 0);
	}

	@Test
	public void servicesNamedInTheManifestCanBeCreatedByTheSystem() throws Exception {
		for (ServiceInfo service : context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_SERVICES).services) {
			// Each declared service needs a public no-argument constructor for the system to
			// create it.
			Class.forName(service.name).getDeclaredConstructor().newInstance();
		}
	}
}
