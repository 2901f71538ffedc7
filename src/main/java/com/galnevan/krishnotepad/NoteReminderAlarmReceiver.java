/*
 * Handles a note reminder alarm. onReceive stores the note URI from the intent in a field, and
 * updateTimeReminderAndReturnTitle reads the note's title through that field and sets its alarm
 * status to 0. A notification is then posted with that title. A missing note or a
 * NullPointerException during the update yields an empty title, and the notification is still
 * sent.
 */
package com.galnevan.krishnotepad;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.galnevan.krishnotepad.NotePadProviderHelper.NoteColumns;

/**
 * 
 * This reciever is responsible for alarms for future note reminders 
 *
 */
public class NoteReminderAlarmReceiver extends BroadcastReceiver {
	/**
	 * Column 1 is the title, which updateTimeReminderAndReturnTitle reads.
	 */
	final String[] PROJECTION = new String[] { NoteColumns._ID,
			NoteColumns.TITLE, NoteColumns.ALARM_STATUS };
	Intent intent;
	Uri mUri;
	String titletoreturn;
	Cursor mCursor;
	public static final String ACTION_REFRESH_ALERT_ALARM = "com.galnevan.krishnotepad.ACTION_REFRESH_ALERT_ALARM";
	@Override
	public void onReceive(Context context, Intent intent) {
		// mUri must be set before the update call, because that method reads the field rather than
		// a parameter.
		mUri = intent.getData();
		String titletosend = updateTimeReminderAndReturnTitle(context);
		NoteNotificationHelper.sendNotification(context, mUri, titletosend);

	}

	public String  updateTimeReminderAndReturnTitle(Context context) {
		mCursor = context.getContentResolver().query(mUri, PROJECTION, null,
				null, null);
		// Runs only when the query returned at least one row. The first row is taken as the note.
		if (!(mCursor == null || mCursor.getCount() == 0)) {

			mCursor.moveToFirst();
			
			ContentValues values = new ContentValues();
			 titletoreturn = mCursor.getString(1);
			// Setting the status to 0 marks the alarm as spent, so the note no longer shows an
			// active reminder.
			values.put(NoteColumns.ALARM_STATUS, 0);
			try {
				context.getContentResolver().update(mUri, values, null, null);
				mCursor.close();
				mCursor=null;
				return titletoreturn;
			} catch (NullPointerException e) {
				Log.e("NoteReminderAlarmReceiver", e.getMessage());
			}

		}
		
		if (mCursor != null) mCursor.close();
		return "";

	}
	 
}
