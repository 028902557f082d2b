/*
 * Handles the cache-clearing dialog: choice 0 empties the app's cache directory, choice 1 only
 * dismisses the dialog, and any other value does nothing.
 */
package com.belsavex.healthbutler.me;

import android.content.DialogInterface;

class CacheClearClickListener implements DialogInterface.OnClickListener {
	final AdvancedActivity activity;

	CacheClearClickListener(AdvancedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 确认清理事件
		case 0:
			AdvancedActivity.clearDirectory(activity.getCacheDir());
			break;
		case 1:
			dialog.dismiss();
			break;
		}
	}
}
