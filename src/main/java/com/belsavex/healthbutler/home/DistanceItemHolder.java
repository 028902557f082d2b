/*
 * Caches the three text views of one distance list row for reuse.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class DistanceItemHolder {

	final HomeDistanceActivity activity;
	
	DistanceItemHolder(HomeDistanceActivity act) {
		activity = act;
	}
	
	TextView nameView;
	TextView calView;
	TextView timeView;
}
