package com.belsavex.healthbutler;

import java.io.File;

/** Gives each test a fresh copy of the app's database: the app copies R.raw.cmn_db on first open. */
public final class TestDb {
	private TestDb() {
	}

	public static void fresh() {
		File dir = new File(DatabaseHelper.databaseDir);
		dir.mkdirs();
		new File(dir, "cmn_db.db").delete();
	}
}
