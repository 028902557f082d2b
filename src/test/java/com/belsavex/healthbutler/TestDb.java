package com.belsavex.healthbutler;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

/**
 * Gives each test a fresh copy of the app's database: the file is deleted, then DatabaseHelper
 * copies R.raw.cmn_db again as the app does on first open.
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
}
