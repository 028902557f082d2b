/*
 * Keeps the three text views of one fat list row for reuse.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class FatItemHolder {

	final HomeFatActivity activity;
	
	FatItemHolder(HomeFatActivity act) {
		activity = act;
	}
	
	TextView nameView;
	TextView calView;
	TextView timeView;
}
