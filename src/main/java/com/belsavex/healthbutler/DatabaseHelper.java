/*
 * Makes sure the bundled SQLite database exists in app storage and opens it. On first use the raw
 * resource cmn_db is copied to databaseDir/cmn_db.db, then the file is opened with
 * openOrCreateDatabase.
 */
package com.belsavex.healthbutler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper {

	private final int bufferSize = 400000;
	/**
	 * Prefixes "/data" to the data directory path, which on typical devices gives
	 * /data/data/com.belsavex.healthbutler; other classes build the same file path from it.
	 */
	public static final String databaseDir = "/data" + Environment.getDataDirectory().getAbsolutePath()
	+ "/com.belsavex.healthbutler";
	private SQLiteDatabase database;
	private Context context;

	public DatabaseHelper(Context context) {
		this.context = context;
	}

	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			if (!(new File(dbfile).exists())) {
				InputStream is = context.getResources().openRawResource(R.raw.cmn_db);
				FileOutputStream fos = null;
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.close();
					copied = true;
				} finally {
					// On a failed copy the partial file is closed and deleted, so the next open
					// retries the copy instead of opening a truncated database.
					if (!copied) {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException ignored) {
							}
						}
						new File(dbfile).delete();
					}
					is.close();
				}
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			return db;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, so callers get null and open leaves database null.
		return null;
	}

	public void open() {
		String path = databaseDir + "/" + "cmn_db.db";
		database = openDatabase(path);
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}

}
