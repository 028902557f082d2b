/*
 * Splash screen that copies the main database file into the app's files directory under a given
 * name, replacing any earlier copy. After one second it runs LaunchLoginTask.
 */
package com.belsavex.healthbutler;

import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SplashActivity extends BaseActivity {

	/**
	 * If the source file does not exist yet, FileInputStream throws FileNotFoundException, an
	 * IOException, so the copy is skipped and only a stack trace is printed.
	 */
	private void exportDatabase(String databaseName) {
		File sourceFile = null;
		InputStream is = null;
		FileOutputStream fos = null;
		File targetFile = null;
		try {
			sourceFile = new File(DatabaseHelper.databaseDir + "/" + "cmn_db.db");
			is = new FileInputStream(sourceFile);
			targetFile = new File(getFilesDir(), databaseName);
			if (targetFile.exists()) {
				targetFile.delete();
			}
			fos = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024 * 1024];
			int count = 0;
			while((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		exportDatabase("cmn_db.db");

		Handler handler = new Handler();
		// The delay keeps the splash layout on screen for 1000 ms before LaunchLoginTask runs on
		// this thread's looper.
		handler.postDelayed(new LaunchLoginTask(this), 1000);

	}

}
