/*
 * Shows the shared bottom menu of four text items: home, goals, friends and me. A tap marks one
 * item as selected. Each onClick case rewrites all four items, giving the tapped one its "1" top
 * icon and blue text and the others their "0" icon and deep text. Which item is selected is not
 * stored, and no case starts another screen. onCreate loads two asset fonts, sets the Decker one
 * on the four items and registers this activity as their click listener.
 */
package com.belsavex.healthbutler.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class MenuActivity extends Activity implements View.OnClickListener {
	// menu

	private Typeface arialTypeface;
	/**
	 * Decker is applied to the menu items; the Arial typeface above is loaded in onCreate
	 * alongside it.
	 */
	private Typeface deckerTypeface;

	private TextView homeText;

	private TextView goalsText;

	private TextView friendsText;

	private TextView meText;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tvMenuHome:
			// The second argument of setCompoundDrawablesWithIntrinsicBounds is the top slot, so
			// the icon sits above the label at its own size.
			homeText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_home1),
					null,
					null
					);
			homeText.setTextColor(homeText.getResources().getColor(
					R.color.blue_font));

			goalsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_goals0),
					null,
					null
					);
			goalsText.setTextColor(goalsText.getResources().getColor(
					R.color.deep_font));

			friendsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_friends0),
					null,
					null
					);
			friendsText.setTextColor(friendsText.getResources().getColor(
					R.color.deep_font));

			meText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_me0),
					null,
					null
					);
			meText.setTextColor(meText.getResources()
					.getColor(R.color.deep_font));
			break;
		// Same rewrite as the home case with goals selected, so exactly one item ends blue.
		case R.id.tvMenuGoals:

			homeText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_home0),
					null,
					null
					);
			homeText.setTextColor(homeText.getResources().getColor(
					R.color.deep_font));

			goalsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_goals1),
					null,
					null
					);	
			goalsText.setTextColor(goalsText.getResources().getColor(
					R.color.blue_font));

			friendsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_friends0),
					null,
					null
					);
			friendsText.setTextColor(friendsText.getResources().getColor(
					R.color.deep_font));

			meText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_me0),
					null,
					null
					);
			meText.setTextColor(meText.getResources()
					.getColor(R.color.deep_font));
			break;
		// Friends selected: only friendsText gets the "1" icon and blue text.
		case R.id.tvMenuFriends:

			homeText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_home0),
					null,
					null
					);
			homeText.setTextColor(homeText.getResources().getColor(
					R.color.deep_font));

			goalsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_goals0),
					null,
					null
					);
			goalsText.setTextColor(goalsText.getResources().getColor(
					R.color.deep_font));

			friendsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_friends1),
					null,
					null				);
			;
			friendsText.setTextColor(friendsText.getResources().getColor(
					R.color.blue_font));

			meText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_me0),
					null,
					null
					);
			meText.setTextColor(meText.getResources()
					.getColor(R.color.deep_font));
			break;
		// Me selected: the other three revert to their "0" icons and deep text.
		case R.id.tvMenuMe:

			homeText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_home0),
					null,
					null
					);
			homeText.setTextColor(homeText.getResources().getColor(
					R.color.deep_font));

			goalsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_goals0),
					null,
					null
					);
			goalsText.setTextColor(goalsText.getResources().getColor(
					R.color.deep_font));

			friendsText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_friends0),
					null,
					null
					);
			friendsText.setTextColor(friendsText.getResources().getColor(
					R.color.deep_font));

			meText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.menu_me1),
					null,
					null
					);
			meText.setTextColor(meText.getResources().getColor(
					R.color.blue_font));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.home_common_menu);
		this.arialTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Arial.ttf");
		this.deckerTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Decker.ttf");
		// menu
		this.homeText = (TextView) this.findViewById(R.id.tvMenuHome);
		this.homeText.setOnClickListener(this);
		this.homeText.setTypeface(deckerTypeface);
		goalsText = (TextView) this.findViewById(R.id.tvMenuGoals);
		this.goalsText.setOnClickListener(this);
		this.goalsText.setTypeface(deckerTypeface);
		friendsText = (TextView) this.findViewById(R.id.tvMenuFriends);
		this.friendsText.setOnClickListener(this);
		this.friendsText.setTypeface(deckerTypeface);
		meText = (TextView) this.findViewById(R.id.tvMenuMe);
		this.meText.setOnClickListener(this);
		this.meText.setTypeface(deckerTypeface);
	}
}
