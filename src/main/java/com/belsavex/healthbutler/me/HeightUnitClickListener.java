/*
 * Applies a height-unit choice from a dialog: it shows the chosen label, stores the unit code (1
 * or 2) in AppConfig.reminderEnabled and in the user's heightUnit column, and sets
 * AppConfig.emailAddress to the matching unit string. It then starts activity.refreshTask on a new
 * thread when a network is available, or shows the no-Internet prompt, and dismisses the dialog
 * either way.
 */
package com.belsavex.healthbutler.me;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.util.AppConfig;

class HeightUnitClickListener implements DialogInterface.OnClickListener {

	final AdvancedUnitsActivity activity;

	HeightUnitClickListener(AdvancedUnitsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HealthDatabase healthDbHelper = new HealthDatabase();

		ContentValues values = new ContentValues();

		switch (which) {
		case 0:
			activity.heightUnitText.setText(activity.getResources().getString(
					R.string.lb_advanced_units_height_value1));
			AppConfig.reminderEnabled = 1;
			values.put("heightUnit",
					Integer.valueOf(AppConfig.reminderEnabled));
			// The row is picked by userid equal to AppConfig.dataIndex.
			healthDbHelper.updateUser(values,
					"userid="
							+ AppConfig.dataIndex, null);
			break;
		case 1:
			activity.heightUnitText
					.setText(activity.getResources().getString(
							R.string.lb_advanced_units_height_value2));
			AppConfig.reminderEnabled = 2;
			values.put("heightUnit",
					Integer.valueOf(AppConfig.reminderEnabled));
			healthDbHelper.updateUser(values,
					"userid="
							+ AppConfig.dataIndex, null);
			break;
		}
		// This runs even when which was neither 0 nor 1, so the string follows the unit already in
		// AppConfig; any code other than 2 falls back to height_unit.
		switch (AppConfig.reminderEnabled) {
		case 1:
			AppConfig.emailAddress = activity.getResources().getString(
					R.string.height_unit);
			break;
		case 2:
			AppConfig.emailAddress = activity.getResources().getString(
					R.string.height_unit1);
			break;
		default:
			AppConfig.emailAddress = activity.getResources().getString(
					R.string.height_unit);
		}

		ConnectivityManager connectivityManager =

		(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			new Thread(activity.refreshTask).start();
		} else {
			activity.showPromptRes(R.string.login_Internetwrong);
		}
		dialog.dismiss();
	}
}
