/*
 * Lists the product manuals under a custom title bar with a back button and a bottom menu. The S1
 * row is the only entry wired to a target; it opens HelpS1ManualActivity with the animated start
 * from BaseActivity. onCreate binds every clickable view to this activity as listener, and onClick
 * routes by view id.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

public class HelpManualActivity extends BaseActivity implements OnClickListener {

	private ImageButton returnButton;

	private TextView titleView;

	private LinearLayout s1ManualLayout;

	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;

	/**
	 * Return finishes this screen. Home, Goals and Friends start their screens normally and keep
	 * this one on the back stack, and the S1 row opens the S1 manual with an animation. The Me tab
	 * has no case here.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			this.finish();
			break;
		case R.id.tvMenuHome:
			intent.setClass(this, TodayOneActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			this.startActivity(intent);
			break;
		case R.id.llS1Manual:
			intent.setClass(this, HelpS1ManualActivity.class);
			startActivityWithAnim(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request has to come before setContentView; the title_retutn layout is
		// installed after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.me_helpmanual);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);

		this.titleView = (TextView) findViewById(R.id.tvTitle);
		// Although this screen lists manuals, its title is the lb_help_description string, drawn
		// in BaseActivity's arialFont.
		this.titleView.setText(R.string.lb_help_description);
		this.titleView.setTypeface(this.arialFont);

		this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
		this.returnButton.setOnClickListener(this);
		// llS1Manual must be a LinearLayout in me_helpmanual, because the cast fails otherwise;
		// the whole row takes the click.
		this.s1ManualLayout = (LinearLayout) findViewById(R.id.llS1Manual);
		this.s1ManualLayout.setOnClickListener(this);

		this.homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		this.homeMenu.setOnClickListener(this);
		this.goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		this.goalsMenu.setOnClickListener(this);
		this.friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		this.friendsMenu.setOnClickListener(this);
		this.meMenu = (TextView) findViewById(R.id.tvMenuMe);
		this.meMenu.setOnClickListener(this);
	}

}
