/*
 * Caches one calories row's name, calories and time views; CaloriesListAdapter stores it in the
 * row tag.
 */
package com.belsavex.healthbutler.home;

import android.widget.TextView;

class CaloriesViewHolder{
	final HomeCaloriesActivity activity;
	CaloriesViewHolder(HomeCaloriesActivity context)
	{
		this.activity=context;
	}
	 TextView nameText, caloriesText,timeText;
}
