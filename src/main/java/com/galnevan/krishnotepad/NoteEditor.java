/*
 * Opens or creates one note row through the content resolver and binds its title and body to two
 * text fields. mUri, fixed in onCreate, is the one address that every later query, update, delete
 * and alarm uses. onCreate reads the display settings before the layout is drawn, and onPause
 * writes the fields back each time the screen leaves the foreground. The options menu chains a
 * date dialog into a time dialog that ends in setReminder. LinedEditText is the body field and
 * draws its rules from the flag that onCreate sets.
 */
package com.galnevan.krishnotepad;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Edits one note: ACTION_INSERT adds a new note through the provider, ACTION_EDIT and ACTION_VIEW
 * open the note at the intent's URI. Leaving the editor saves the title and body; a new note left
 * empty is deleted.
 */
public class NoteEditor extends AppCompatActivity {
	/**
	 * Column order matters: onCreate reads index 1 as the title and index 2 as the body.
	 */
	private static final String[] PROJECTION = new String[] { NoteColumns._ID,
			NoteColumns.TITLE, NoteColumns.NOTE };
	static final int MENU_REMINDER = 1;
	Uri mUri;
	boolean mIsNew;
	EditText mTitle;
	LinedEditText mText;
	Toolbar mToolBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme "1" is dark, anything else light.
		setTheme("1".equals(Setting.getThemeFromPrefs(this)) ? R.style.AppTheme_Dark
				: R.style.AppTheme);
		// setTheme has to run before super.onCreate and setContentView for the chosen theme to
		// take effect.
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		mIsNew = Intent.ACTION_INSERT.equals(intent.getAction());
		// A new note gets its row at once, with no values, so it has a URI like any other note;
		// onPause deletes it again if it is left empty.
		mUri = mIsNew ? getContentResolver().insert(intent.getData(), null) : intent.getData();

		// The reminder notification opens the note here.
		NoteNotificationHelper.clear(this);

		setContentView(R.layout.note_editor);
		mToolBar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(mToolBar);
		mTitle = (EditText) findViewById(R.id.title);
		// The text size below grows 6sp per font step: 1 gives 16sp, 2 gives 22sp and 3 gives
		// 28sp.
		mText = (LinedEditText) findViewById(R.id.note);
		// Font size 1, 2, 3 is small, medium, large.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10 + 6 * Setting.getFontSizeFromPrefs(this));
		mText.setAutoLinkMask(Setting.getAutoLinkFromPreference(this));
		mText.mLines = Setting.getHorizontalFromPreference(this) == 1;

		Cursor c = getContentResolver().query(mUri, PROJECTION, null, null, null);
		// With no matching row the fields stay empty.
		if (c.moveToFirst()) {
			mTitle.setText(c.getString(1));
			mText.setText(c.getString(2));
		}
		c.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		String title = mTitle.getText().toString();
		String text = mText.getText().toString();
		// isFinishing keeps the empty row while the editor is only paused, so coming back to it
		// still finds a row to save into; only leaving the editor for good drops it.
		if (mIsNew && isFinishing() && title.length() == 0 && text.length() == 0) {
			getContentResolver().delete(mUri, null, null);
		} else {
			ContentValues values = new ContentValues();
			values.put(NoteColumns.TITLE, title);
			values.put(NoteColumns.NOTE, text);
			// Every pause writes both fields, and the provider stamps MODIFIED_DATE on each
			// update.
			getContentResolver().update(mUri, values, null, null);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_REMINDER, Menu.NONE, R.string.set_reminder);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != MENU_REMINDER) {
			return super.onOptionsItemSelected(item);
		}
		// A date, then a time, then the reminder is set.
		final Calendar when = Calendar.getInstance();
		// when starts at the current moment, so the dialogs open on today's date and the current
		// hour and minute.
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Sets only the date; the time of day from getInstance stays until the time dialog
				// overwrites it.
				when.set(year, month, day);
				new TimePickerDialog(NoteEditor.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						when.set(Calendar.HOUR_OF_DAY, hour);
						when.set(Calendar.MINUTE, minute);
						// Zeroing seconds and milliseconds makes the alarm fire on the minute:
						// picking 4 March 2031 at 9:30 gives 09:30:00.000 local time.
						when.set(Calendar.SECOND, 0);
						when.set(Calendar.MILLISECOND, 0);
						setReminder(when);
					}
				}, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), true).show();
			}
		}, when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DAY_OF_MONTH)).show();
		return true;
	}

	/**
	 * Marks the note's alarm on and has AlarmManager broadcast the note's URI to
	 * NoteReminderAlarmReceiver at that moment; the URI keeps each note's alarm apart.
	 */
	void setReminder(Calendar when) {
		ContentValues values = new ContentValues();
		// The date and time strings are formatted for display in the default locale; the alarm
		// itself uses the millisecond value below.
		values.put(NoteColumns.ALARM_DATE, DateFormat.getDateInstance().format(when.getTime()));
		values.put(NoteColumns.ALARM_TIME,
				DateFormat.getTimeInstance(DateFormat.SHORT).format(when.getTime()));
		values.put(NoteColumns.ALARM_STATUS, 1);
		getContentResolver().update(mUri, values, null, null);

		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intentToFire = new Intent(this, NoteReminderAlarmReceiver.class).setData(mUri);
		// RTC_WAKEUP counts wall-clock time and wakes the device. getBroadcast returns the
		// existing PendingIntent for an equal intent with the same note URI, so setting a new
		// reminder on a note replaces its earlier alarm.
		alarms.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(),
				PendingIntent.getBroadcast(this, 0, intentToFire, 0));
	}

	/**
	 * The note body; draws a rule under each line when mLines is set.
	 */
	public static class LinedEditText extends EditText {
		/**
		 * These are reused on every draw so onDraw allocates nothing; mRect receives each line's
		 * bounds.
		 */
		private final Rect mRect = new Rect();
		private final Paint mPaint = new Paint();
		boolean mLines;

		/**
		 * Layout inflation calls the two-argument constructor, which is how R.layout.note_editor
		 * creates this view.
		 */
		public LinedEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xFF3F51B5);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mLines) {
				for (int i = 0; i < getLineCount(); i++) {
					// getLineBounds fills mRect with line i's box and returns its baseline; the
					// rule sits one pixel below that baseline.
					int baseline = getLineBounds(i, mRect);
					canvas.drawLine(mRect.left, baseline + 1, mRect.right, baseline + 1, mPaint);
				}
			}
			// The rules are drawn first so the text paints over them.
			super.onDraw(canvas);
		}
	}
}
