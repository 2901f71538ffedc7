/*
 * Defines the provider authority, the notes URI, the MIME types, the column names and the default
 * sort order. NotePadList, NotePadWidget and the reminder receiver use these constants to query
 * and update note rows.
 */
package com.galnevan.krishnotepad;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class NotePadProviderHelper {
	public static final String AUTHORITY = "com.android.notepad.provider.NotePad";

	private NotePadProviderHelper() {
	}

	public static final class NoteColumns implements BaseColumns {

		private NoteColumns() {
		}

		public static final String TITLE = "title";

		public static final String NOTE = "note";

		public static final String CREATED_DATE = "created";

		public static final String MODIFIED_DATE = "modified";
		
		/**
		 * The alarm columns live in the notes table. The reminder receiver sets ALARM_STATUS to 0
		 * once a reminder fires.
		 */
		public static final String ALARM_DATE = "AlarmDate";
		
		public static final String ALARM_TIME = "Alarmtime";
		
		public static final String ALARM_STATUS ="Alarmstatus";
		  
		
		/**
		 * Gives vnd.android.cursor.dir/vnd.google.note for the collection. The item type below
		 * uses vnd.android.cursor.item with the same subtype for single notes.
		 */
		public static final String CONTENT_TYPE=ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.google.note";
		
		public static final String CONTENT_ITEM_TYPE=		ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.google.note";
			/**
			 * A single note's URI appends its id, as in …/notes/7. The notification helper reads
			 * that id as path segment 1.
			 */
			public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/notes");

		/**
		 * "modified" is the MODIFIED_DATE column, so the newest edit comes first. The list and the
		 * widget share this order.
		 */
		public static final String DEFAULT_SORT_ORDER = "modified DESC";
	}
}
