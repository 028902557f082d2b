/*
 * On click, opens LinkPromptStarActivity from a BaseInfoActivity using the activity's own animated
 * start method.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.view.View;

class StartLinkPromptListener implements View.OnClickListener {

	/** Instance var *************************************************************/
	final BaseInfoActivity activity;

	/** Constructor **************************************************************/
	StartLinkPromptListener(BaseInfoActivity activity2) {
		activity = activity2;
	}

	/** Override method **********************************************************/
	@Override
	public void onClick(View v) {
		// The intent goes into the activity's shared intent field, replacing whatever intent it
		// held before.
		activity.intent = new Intent();
		activity.intent.setClass(activity, LinkPromptStarActivity.class);
		activity.startActivityWithAnim(activity.intent);
	}

}
