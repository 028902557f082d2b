/*
 * Applies a gender choice from a dialog. Item 0 shows the male label and sets
 * AppConfig.defaultActivityLevel to 2; item 1 shows the female label and sets it to 3. Every
 * choice closes the dialog.
 */
package com.belsavex.healthbutler.me;

import android.content.DialogInterface;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

class GenderDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	GenderDialogListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.genderText.setText(R.string.lb_profile_gender_male);
			// defaultActivityLevel carries the gender code, which ProfileSaveRunnable sends as its
			// second upload value.
			AppConfig.defaultActivityLevel = 2;
			break;
		case 1:
			activity.genderText.setText(R.string.lb_profile_gender_female);
			AppConfig.defaultActivityLevel = 3;
			break;
		default:
			break;
		}
		dialog.dismiss();
		return;
	}
}
