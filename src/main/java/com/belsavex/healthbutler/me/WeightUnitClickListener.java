/*
 * Applies a weight-unit choice from a dialog: it shows the chosen label, stores the unit code (1
 * or 2) in AppConfig.alarmEnabled and in the user's weightUnit column, and sets
 * AppConfig.passwordHash to the matching unit string. It then starts activity.refreshTask on a new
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

class WeightUnitClickListener implements DialogInterface.OnClickListener {

	final AdvancedUnitsActivity activity;

	WeightUnitClickListener(AdvancedUnitsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		HealthDatabase healthDbHelper = new HealthDatabase();

		ContentValues values = new ContentValues();

		switch (which) {
		case 0:
			activity.weightUnitText.setText(activity.getResources().getString(
					R.string.lb_advanced_units_weight_value1));
			AppConfig.alarmEnabled = 1;

			values.put("weightUnit", Integer.valueOf(AppConfig.alarmEnabled));
			// The row is picked by userid equal to AppConfig.dataIndex.
			healthDbHelper.updateUser(values,
					"userid="
							+ AppConfig.dataIndex, null);
			break;
		case 1:

			activity.weightUnitText
					.setText(activity.getResources().getString(
							R.string.lb_advanced_units_weight_value2));
			AppConfig.alarmEnabled = 2;
			values.put("weightUnit", Integer.valueOf(AppConfig.alarmEnabled));
			healthDbHelper.updateUser(values,
					"userid="
							+ AppConfig.dataIndex, null);
			break;

		}
		// This runs even when which was neither 0 nor 1, so the string follows the unit already in
		// AppConfig; any code other than 2 falls back to weight_unit.
		switch (AppConfig.alarmEnabled) {
		case 1:
			AppConfig.passwordHash = activity.getResources().getString(
					R.string.weight_unit);
			break;
		case 2:
			AppConfig.passwordHash = activity.getResources().getString(
					R.string.weight_unit1);
			break;
		default:
			AppConfig.passwordHash = activity.getResources().getString(
					R.string.weight_unit);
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
