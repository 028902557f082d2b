/*
 * Holds the meal, name and calorie text views of one food list row.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class FoodItemHolder {
	
	final HomeFoodActivity activity;
	
	FoodItemHolder(HomeFoodActivity act) {
		activity = act;
	}

	TextView timeView;
	TextView nameView;
	TextView calView;

}
