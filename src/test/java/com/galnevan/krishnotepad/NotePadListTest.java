/*
 * Robolectric tests drive NotePadList through the launcher, pick intents, its context menu and
 * search, and read rows straight from the ListView's children. Notes are added with explicit
 * times, so the expected newest-first order is known before each check. longPress opens a row's
 * context menu, which Robolectric shows as an AlertDialog, taps an item by position and returns
 * whatever activity that started.
 */
package com.galnevan.krishnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

@RunWith(RobolectricTestRunner.class)
public class NotePadListTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Long-presses the row and picks the context menu's item; returns what it started. */
	private static Intent longPress(NotePadList activity, int row, int item) {
		activity.noteList.showContextMenuForChild(activity.noteList.getChildAt(row));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// The menu positions used below are 0 view, 1 edit, 2 delete, 3 share and 4 shortcut.
		shadowOf(menu.getListView()).performItemClick(item);
		TestNotes.idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listShowsNotesNewestFirstWithDateAndAlarmIcon() {
		TestNotes.add("old", "a", 1000);
		TestNotes.add("middle", "c", 2000);
		ContentValues alarmOn = new ContentValues();
		alarmOn.put(NoteColumns.ALARM_STATUS, 1);
		// Only 'newest' has its alarm on, so only row 0 should show the alarm icon.
		context.getContentResolver().update(TestNotes.add("newest", "b", 3000), alarmOn, null, null);

		ListView list = TestNotes.launcher().noteList;

		assertEquals(3, list.getChildCount());
		String[] titles = { "newest", "middle", "old" };
		for (int row = 0; row < 3; row++) {
			assertEquals(titles[row], TestNotes.text(list, row, R.id.titleoflist));
			assertEquals(row == 0 ? View.VISIBLE : View.GONE,
					list.getChildAt(row).findViewById(R.id.customlistimageview).getVisibility());
		}
		// Row 2 is the note at 1000 ms; its date is expected in the default date-time format.
		assertEquals(DateFormat.getDateTimeInstance().format(new Date(1000)),
				TestNotes.text(list, 2, R.id.contentdate));
	}

	@Test
	public void pickAndGetContentReturnTheTappedNote() {
		TestNotes.add("first", "a", 2000);
		Uri second = TestNotes.add("second", "b", 1000);
		for (String action : new String[] { Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT }) {
			// PICK asks with the list type and GET_CONTENT with the single-note type; both must
			// resolve to NotePadList.
			Intent intent = new Intent(action).setType(Intent.ACTION_PICK.equals(action)
					? NoteColumns.CONTENT_TYPE : NoteColumns.CONTENT_ITEM_TYPE);
			assertEquals(NotePadList.class.getName(), TestNotes.resolve(intent));
			NotePadList activity = TestNotes.list(intent);

			// Row 1 is 'second', the older note at 1000; tapping it should return its URI as the
			// result and finish the activity.
			shadowOf(activity.noteList).performItemClick(1);

			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			assertEquals(second, shadowOf(activity).getResultIntent().getData());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void contextMenuViewsEditsSharesPinsAndDeletesThePressedNote() {
		// This note has a null body and the older time, so it is row 1, below 'pressed'.
		TestNotes.add("no body", null, 1000);
		Uri note = TestNotes.add("pressed", "the body", 2000);
		NotePadList activity = TestNotes.launcher();
		String[] actions = { Intent.ACTION_VIEW, Intent.ACTION_EDIT };
		for (int item = 0; item < 2; item++) {
			Intent started = longPress(activity, 0, item);
			assertEquals(actions[item], started.getAction());
			assertEquals(note, started.getData());
			assertEquals(NoteEditor.class.getName(), TestNotes.resolve(started));
		}

		String[] shared = { "the body", "no body" };
		for (int row = 0; row < 2; row++) {
			// Share wraps ACTION_SEND in a chooser; for row 1, whose body is null, the shared text
			// is expected to equal its title.
			Intent send = longPress(activity, row, 3).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(shared[row], send.getStringExtra(Intent.EXTRA_TEXT));
		}

		longPress(activity, 0, 4);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The shortcut broadcast is the last one sent, and its payload reopens the note for
		// editing.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		Intent edit = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(note, edit.getData());

		// Deleting row 0 leaves only the bodiless note in the provider and one row in the adapter.
		longPress(activity, 0, 2);
		assertEquals("no body", TestNotes.column(NoteColumns.CONTENT_URI, NoteColumns.TITLE));
		assertEquals(1, activity.noteList.getAdapter().getCount());
	}

	@Test
	public void searchMenuStartsSearchAndSearchListsMatchingNotes() throws Exception {
		TestNotes.add("Milk", "buy", 3000);
		TestNotes.add("Bread", "with milk too", 2000);
		TestNotes.add("Eggs", "a dozen", 1000);
		// Robolectric's SearchManager finds no searchable activity, so the manifest's is read here.
		ActivityInfo info = context.getPackageManager().getActivityInfo(
				new ComponentName(context, NotePadList.class), PackageManager.GET_META_DATA);
		assertEquals(info.name, SearchableInfo.getActivityMetaData(context, info, 0)
				.getSearchActivity().getClassName());
		assertTrue(shadowOf(TestNotes.launcher()).clickMenuItem(R.id.Search));

		Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "milk");
		assertEquals(NotePadList.class.getName(),
				TestNotes.resolve(query.setPackage(context.getPackageName())));
		// 'milk' matches the Milk title and Bread's body regardless of case; Bread is older, so it
		// is row 1.
		ListView found = TestNotes.list(query).noteList;
		assertEquals(2, found.getChildCount());
		assertEquals("Bread", TestNotes.text(found, 1, R.id.titleoflist));
		query.putExtra(SearchManager.QUERY, "caviar");
		// A query that matches nothing leaves the adapter empty.
		assertEquals(0, TestNotes.list(query).noteList.getAdapter().getCount());
	}
}
