/*
 * Turns the "returnCode" of a profile update message into a prompt. The code is stored in the
 * activity's unitOptionIndex. Twelve codes (1004 to 1011, 1112, and 1119 to 1121) each show their
 * own string, and any other code shows nothing.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class ProfileUpdateResultHandler extends Handler {
	final ProfileActivity activity;

	ProfileUpdateResultHandler(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// getInt returns 0 when the bundle lacks "returnCode", which falls to the default case and
		// shows no prompt.
		activity.unitOptionIndex = msg.getData().getInt("returnCode");
		switch (activity.unitOptionIndex) {
		case 1004:
			activity.showPromptRes(R.string.lb_profile_accesstokenkey_invalid);
			break;
		case 1005:
			activity.showPromptRes(R.string.lb_profile_gender_invalid);
			break;
		case 1006:
			activity.showPromptRes(R.string.lb_profile_birthday_invalid);
			break;
		case 1007:
			activity.showPromptRes(R.string.lb_profile_height_invalid);
			break;
		case 1008:
			activity.showPromptRes(R.string.lb_profile_height_unit_invalid);
			break;
		case 1009:
			activity.showPromptRes(R.string.lb_profile_weight_invaild);
			break;
		case 1010:
			activity.showPromptRes(R.string.lb_profile_weight_unit_invaild);
			break;
		case 1011:
			activity.showPromptRes(R.string.lb_profile_timezoneid_invalid);
			break;
		case 1112:
			activity.showPromptRes(R.string.lb_profile_nickname_empty);
			break;
		case 1119:
			activity.showPromptRes(R.string.lb_profile_avatar_invalid);
			break;
		case 1120:
			activity.showPromptRes(R.string.lb_profile_avatar_extensionName);
			break;
		case 1121:
			activity.showPromptRes(R.string.lb_profile_avatar_size);
			break;
		default:
			break;
		}
		return;
	}
}
