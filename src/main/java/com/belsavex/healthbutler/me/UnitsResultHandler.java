/*
 * Shows the outcome of a unit upload from the Bundle int "returnCode": 1122 gives the invalid
 * temperature unit prompt, 7777 the upload success text, and other codes nothing; the code is kept
 * in activity.selectedOption.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class UnitsResultHandler extends Handler {

	final AdvancedUnitsActivity activity;

	UnitsResultHandler(AdvancedUnitsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.selectedOption = msg.getData().getInt("returnCode");
		switch (activity.selectedOption) {
		case 1122:
			activity.showPromptRes(R.string.lb_Para_Account_TemperatureUnit_Invalid);
			break;
		case 7777:
			activity.showPromptText(activity.getString(R.string.upload_successfully));
			break;
		}
	}
}
