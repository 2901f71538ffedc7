/*
 * Holds the content authority, the collection URI and the column names for alarm reminder rows.
 * Both classes have private constructors, so they are only holders of constants.
 */
package com.galnevan.krishnotepad;

import android.net.Uri;
import android.provider.BaseColumns;

public final class AlarmReminderDBHelper {
	public static final String AUTHORITY="android.notepad.provider.NotePad.AlarmReminder";
	
	private AlarmReminderDBHelper() {
	}

	static final Uri CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY +"/AlarmReminder");

	public static final class AlarmData implements BaseColumns {

		private AlarmData() {

		}
		
		public static final String REFID = "RefId";

		public static final String TIMETOREMIND = "time";

		public static final String DATEOFREMIND = "dateofremind";

		public static final String ALARM_STATUS = "isAlarmOn";

	}

}
