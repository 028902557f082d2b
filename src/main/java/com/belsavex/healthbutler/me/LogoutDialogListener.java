/*
 * Handles the choice made in a logout dialog. Choice 0 blanks the stored access token for the
 * current user's row and opens the login screen. Choice 1 dismisses the dialog, and any other
 * value does nothing.
 */
package com.belsavex.healthbutler.me;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.log.LogInActivity;
import com.belsavex.healthbutler.util.AppConfig;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	/** Instance var *************************************************************/
	final BaseInfoActivity activity;

	/** Constructor **************************************************************/
	LogoutDialogListener(BaseInfoActivity activity2) {
		activity = activity2;
	}

	/** Override method **********************************************************/
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Log out: clear the stored access token and go to the login screen
		case 0:
			// The database file is opened directly by its path and stored on the activity. It is
			// closed again before this case ends.
			activity.database = SQLiteDatabase.openOrCreateDatabase(
					DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
			ContentValues values = new ContentValues();
			values.put("accessTokenKey", "");
			// Only rows whose userid equals AppConfig.dataIndex are changed. That id is
			// concatenated into the where clause.
			activity.database.update("m_sys_user", values, "userid = " + AppConfig.dataIndex, null);
			activity.database.close();
			values.clear();
			// The in-memory AppConfig.sessionLabel is reset too, so the stored token and this
			// field are cleared together.
			AppConfig.sessionLabel = null;
			Intent intent = new Intent();
			intent.setClass(activity, LogInActivity.class);
			activity.startActivity(intent);
			break;
		// Cancel
		case 1:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

}
