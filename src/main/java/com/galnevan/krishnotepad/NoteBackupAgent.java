/*
 * Registers the notepad.db database file with the platform backup service through a
 * FileBackupHelper under the key "dbs".
 */
package com.galnevan.krishnotepad;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;

import java.io.File;

public class NoteBackupAgent extends BackupAgentHelper {
	private static final String DB_NAME = "notepad.db";

	@Override
	public void onCreate() {
		FileBackupHelper dbs = new FileBackupHelper(this, DB_NAME);
		addHelper("dbs", dbs);
	}

	/**
	 * FileBackupHelper resolves file names against getFilesDir, so returning the database's parent
	 * directory makes "notepad.db" point at the real database file.
	 */
	@Override
	public File getFilesDir() {
		File path = getDatabasePath(DB_NAME);
		return path.getParentFile();
	}
}
