package com.belsavex.healthbutler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/**
 * Gives each test a fresh copy of the app's database: the file is deleted, then DatabaseHelper
 * copies R.raw.cmn_db again as the app does on first open; and reads or writes that file.
 */
public final class TestDb {
	private TestDb() {
	}

	public static void fresh() {
		File dir = new File(DatabaseHelper.databaseDir);
		dir.mkdirs();
		for (String suffix : new String[] { "", "-journal", "-wal", "-shm" }) {
			new File(dir, "cmn_db.db" + suffix).delete();
		}
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.open();
		helper.close();
	}

	/** The app's database file, opened for a test to read or write. */
	public static SQLiteDatabase db() {
		return SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/cmn_db.db", null);
	}

	/** First column of the first row, or null. */
	public static String query(String sql, String... args) {
		SQLiteDatabase db = db();
		Cursor c = db.rawQuery(sql, args);
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return value;
	}
}
