package com.belsavex.healthbutler.me;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class EnterBtNumberFocusRunnable implements Runnable {

	/** Instance var *************************************************************/
	final EnterBtNumberActivity activity;

	/** Constructor **************************************************************/
	EnterBtNumberFocusRunnable(EnterBtNumberActivity activity2) {
		activity = activity2;
	}

	/** Override method **********************************************************/
	@Override
	public void run() {
		try {
			// This blocks whichever thread runs it for 300 ms. An interrupt skips both the focus
			// and the keyboard steps.
			Thread.sleep(300);
			// The focus changes the view tree, so it and the keyboard go to the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.btNumberInput.requestFocus();
					InputMethodManager imm = (InputMethodManager) activity.btNumberInput.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard state, so a keyboard that is already shown gets
					// hidden.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
