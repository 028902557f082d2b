/*
 * Closes the progress dialog it was given; posting it to a handler runs the dismiss on that
 * handler's thread.
 */
package com.belsavex.healthbutler.me;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
	final ProfileActivity activity;
	private final ProgressDialog progressDialog;

	DismissDialogRunnable(ProfileActivity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;

		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		this.progressDialog.dismiss();
		return;
	}
}
