/*
 * Turns the returnCode from a password change into a prompt: 5500 shows the success text, 5501 the
 * failure text, and any other code shows nothing; the code is also kept in activity.count.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;

class PasswordResultHandler extends Handler {

	final AdvancedPasswordActivity activity;

	PasswordResultHandler(AdvancedPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.count = msg.getData().getInt("returnCode");
		switch (activity.count) {
		case 5500:
			activity
					.showPromptText("    Password updated successfully.    ");
			break;
		case 5501:
			activity
					.showPromptText("    Password updated unsuccessfully.    ");
			break;
		}
	}
}
