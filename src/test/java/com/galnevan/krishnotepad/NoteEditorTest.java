/*
 * Robolectric tests drive NoteEditor the way the app reaches it: from the list's add button, from
 * a list tap or from a note intent. They then check what reached the provider and the list. open
 * resolves each intent against the manifest before building the activity. back finishes the
 * activity and tears it down, so onPause runs with isFinishing true. The reminder test follows one
 * alarm per note from the menu dialogs through AlarmManager to the broadcast's notification, then
 * reopens a note to see the notifications cleared.
 */
package com.galnevan.krishnotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Opens the intent in the editor the manifest names for it. */
	private static ActivityController<NoteEditor> open(Intent intent) {
		assertEquals(NoteEditor.class.getName(), TestNotes.resolve(intent));
		// setup takes the activity through create, start and resume, so its fields are already
		// filled from the note.
		return Robolectric.buildActivity(NoteEditor.class, intent).setup();
	}

	private static void back(ActivityController<NoteEditor> editor) {
		// onBackPressed finishes the activity, so the pause that follows takes the finishing
		// branch of onPause.
		editor.get().onBackPressed();
		editor.pause().stop().destroy();
		TestNotes.idle();
	}

	@Test
	public void addNoteThenBackShowsItAtTheTopOfTheList() {
		TestNotes.add("older", "x", 1000);
		NotePadList list = TestNotes.launcher();
		list.findViewById(R.id.fabAddBtn).performClick();
		// The add button's intent goes straight into open, which checks that it resolves to
		// NoteEditor.
		ActivityController<NoteEditor> editor = open(shadowOf(list).getNextStartedActivity());

		editor.get().mTitle.setText("Groceries");
		editor.get().mText.setText("eggs");
		back(editor);

		// The new note is created at the current time, later than the note at 1000, so it is the
		// top row; the bodies are expected in list order.
		assertEquals("Groceries", TestNotes.text(list.noteList, 0, R.id.titleoflist));
		assertEquals("eggs,x", TestNotes.column(NoteColumns.CONTENT_URI, NoteColumns.NOTE));
	}

	@Test
	public void newNoteLeftEmptyLeavesNoRow() {
		back(open(new Intent(Intent.ACTION_INSERT, NoteColumns.CONTENT_URI)));
		// The row inserted in onCreate was deleted again in onPause, so no _id remains.
		assertEquals("", TestNotes.column(NoteColumns.CONTENT_URI, NoteColumns._ID));
	}

	@Test
	public void tapOpensTheNoteFilledAndAnEditIsSaved() {
		Uri note = TestNotes.add("Trip", "pack bags", 2000);
		TestNotes.add("other", "y", 3000);
		NotePadList list = TestNotes.launcher();
		// Row 1 is Trip, whose time 2000 is older than the other note's 3000.
		shadowOf(list.noteList).performItemClick(1);
		ActivityController<NoteEditor> editor = open(shadowOf(list).getNextStartedActivity());
		assertEquals("Trip", editor.get().mTitle.getText().toString());
		assertEquals("pack bags", editor.get().mText.getText().toString());

		editor.get().mText.setText("pack bags and maps");
		back(editor);

		assertEquals("pack bags and maps", TestNotes.column(note, NoteColumns.NOTE));
		// The update restamped Trip's MODIFIED_DATE, and the list is expected to show it first.
		assertEquals("Trip", TestNotes.text(list.noteList, 0, R.id.titleoflist));
	}

	/**
	 * NATIVE graphics makes Robolectric actually rasterise the view, which ruleAlpha needs in
	 * order to read pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorAppliesFontSizeThemeAutoLinkAndLinesFromSettings() {
		Uri note = TestNotes.add("t", "n", 1000);
		Intent edit = new Intent(Intent.ACTION_EDIT, note);
		NoteEditor defaults = open(edit).get();
		// The same intent is opened twice, once on default settings and once after these prefs:
		// font 3, theme 1 (dark), no autolink and no rules.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Setting.PREFS_FONTSIZE, "3").putString(Setting.PREFS_THEME, "1")
				.putBoolean(Setting.PREFS_AUTOLINK, false)
				.putBoolean(Setting.PREFS_HORIZONTALLINE, false).commit();
		NoteEditor changed = open(edit).get();

		assertTrue(changed.mText.getTextSize() > defaults.mText.getTextSize());
		assertTrue(isLight(defaults));
		assertFalse(isLight(changed));
		assertEquals(Linkify.ALL, defaults.mText.getAutoLinkMask());
		assertEquals(0, changed.mText.getAutoLinkMask());
		// Only the default editor has a visible pixel on the rule's row.
		assertTrue(ruleAlpha(defaults) > 0);
		assertEquals(0, ruleAlpha(changed));
	}

	/** How opaque the body is drawn just under its first line, half way across. */
	private static int ruleAlpha(NoteEditor editor) {
		Bitmap drawn = Bitmap.createBitmap(editor.mText.getWidth(), editor.mText.getHeight(),
				Bitmap.Config.ARGB_8888);
		editor.mText.draw(new Canvas(drawn));
		// y is the first line's baseline plus one, the row that onDraw rules; >>> 24 keeps the
		// pixel's alpha byte, which is 0 where nothing was drawn on the blank bitmap.
		return drawn.getPixel(drawn.getWidth() / 2, editor.mText.getLineBounds(0, null) + 1)
				>>> 24;
	}

	private static boolean isLight(NoteEditor editor) {
		TypedValue value = new TypedValue();
		// isLightTheme resolves to non-zero data in a light theme.
		editor.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
		return value.data != 0;
	}

	/** Picks the date and time for a reminder through the editor's menu. */
	private static void setReminder(NoteEditor editor, Calendar when) {
		assertTrue(shadowOf(editor).clickMenuItem(NoteEditor.MENU_REMINDER));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DAY_OF_MONTH));
		// The positive button runs onDateSet, which opens the time dialog that the next lines pick
		// up.
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestNotes.idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestNotes.idle();
	}

	@Test
	public void reminderSetsTheIconAndAnAlarmWhoseBroadcastNotifiesWithTheTitle() throws Exception {
		Uri[] notes = { TestNotes.add("Dentist", "2pm", 2000), TestNotes.add("Gym", "legs", 1000) };
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifier =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar when = Calendar.getInstance();
		// Both notes get the same moment, 9:30:00.000 on 4 March 2031, so their alarms differ only
		// by note URI.
		when.set(2031, Calendar.MARCH, 4, 9, 30, 0);
		when.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 2; i++) {
			setReminder(open(new Intent(Intent.ACTION_EDIT, notes[i])).get(), when);
			assertEquals("1", TestNotes.column(notes[i], NoteColumns.ALARM_STATUS));
		}
		// There are two alarms, not one, because each note's URI gives its own PendingIntent.
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		for (int i = 0; i < 2; i++) {
			ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
			assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());
			// The alarm's intent carries the note URI. With equal trigger times the order of the
			// two alarms is not tied to note order, so the checks below look the note up by URI.
			Uri note = shadowOf(alarm.operation).getSavedIntent().getData();
			// Vibration is on for the first alarm and off for the second.
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean(Setting.PREFS_VIBRATOR, i == 0).commit();
			// send delivers the broadcast to NoteReminderAlarmReceiver as the alarm would.
			alarm.operation.send();
			TestNotes.idle();

			// The notification is expected under the note's numeric id, with the note's title,
			// vibration following the pref, ALARM_STATUS reset to 0 and a tap that views the note.
			Notification shown = shadowOf(notifier).getNotification((int) ContentUris.parseId(note));
			assertEquals(notes[0].equals(note) ? "Dentist" : "Gym",
					shown.extras.getCharSequence(Notification.EXTRA_TITLE));
			assertEquals(i == 0, shown.vibrate != null);
			assertEquals("0", TestNotes.column(note, NoteColumns.ALARM_STATUS));
			Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, tap.getAction());
			assertEquals(note, tap.getData());
		}

		// Opening the editor runs NoteNotificationHelper.clear, so no notification is left.
		open(new Intent(Intent.ACTION_VIEW, notes[0]));
		assertEquals(0, shadowOf(notifier).size());
	}
}
