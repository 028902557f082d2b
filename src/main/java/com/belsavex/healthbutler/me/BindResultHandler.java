/*
 * Reads the "returnCode" from the message bundle and stores it in the search activity's
 * connectState. It then closes EnterBtNumberActivity's shared progress dialog and shows the prompt
 * for that code. Only 4000 to 4004, 4006 and 4007 have prompts; any other code, 4005 included,
 * shows nothing.
 */
package com.belsavex.healthbutler.me;

import android.os.Handler;
import android.os.Message;

import com.belsavex.healthbutler.R;

class BindResultHandler extends Handler {
	final SearchStarActivity activity;

	BindResultHandler(SearchStarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.connectState = msg.getData().getInt("returnCode");
		// The dialog is cancelled before the switch, so it also closes for codes that have no
		// prompt.
		EnterBtNumberActivity.progressDialog.cancel();
		switch (activity.connectState) {
		case 4000:
			activity.showPromptRes(R.string.text_already_binded);
			break;
		case 4001:
			activity.showPromptRes(R.string.text_device_unbinded);
			break;
		case 4002:
			activity.showPromptRes(R.string.text_already_binded_others);
			break;
		case 4003:
			activity.showPromptRes(R.string.text_binding_success);
			break;
		case 4004:
			activity.showPromptRes(R.string.text_binding_fail);
			break;
		case 4006:
			activity.showPromptRes(R.string.text_start_binding);
			break;
		case 4007:
			activity.showPromptRes(R.string.text_already_binded_same_type);
			break;
		default:
			break;
		}
		return;
	}
}
