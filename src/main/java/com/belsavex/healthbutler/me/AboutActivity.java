/*
 * Shows the help menu page under a custom title bar and sends each tapped row or bottom-menu entry
 * to another screen. onCreate builds the window, finds each view and registers this activity as
 * the single click listener for all of them. onClick then picks the target screen from the clicked
 * view's id. The return button goes to BaseInfoActivity and closes this screen, while the privacy
 * and about-us rows leave it open underneath.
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

/**
 * 
  * @Description:关于页面具体实现 
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	private ImageButton returnButton;
	private TextView titleView;
	private LinearLayout privacyButton;
	private LinearLayout aboutUsButton;
	private LinearLayout advancedVersionButton;

	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;

	@Override
	public void onClick(View v) {
		// One Intent is built for every click, but only the branch that matches the view id sets a
		// target class and starts it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Starts BaseInfoActivity explicitly and then finishes, so this screen does not stay on
		// the back stack behind it.
		case R.id.btnReturn:
			intent.setClass(this, BaseInfoActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		// The privacy and about-us rows use the inherited startActivityWithAnim helper instead of
		// startActivity, and they do not finish this screen.
		case R.id.llPravicy:
			intent.setClass(this, AboutPravicyActivity.class);
			startActivityWithAnim(intent);
			break;
		case R.id.llAboutUS:
			intent.setClass(this, AboutUsActivity.class);
			startActivityWithAnim(intent);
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
		// Ids with no case end here and change nothing. These include the advanced-version row and
		// the Me menu entry, both of which onCreate registers.
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, because Android
		// rejects feature requests once content is added. setFeatureInt then fills the title with
		// the title_retutn layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		titleView = (TextView) findViewById(R.id.tvTitle);
		// The title text comes from the lb_help string and uses the arialFont typeface inherited
		// from BaseActivity.
		titleView.setText(R.string.lb_help);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		privacyButton = (LinearLayout) findViewById(R.id.llPravicy);
		privacyButton.setOnClickListener(this);
		aboutUsButton = (LinearLayout) findViewById(R.id.llAboutUS);
		aboutUsButton.setOnClickListener(this);
		advancedVersionButton = (LinearLayout) findViewById(R.id.llAdvancedVersion);
		advancedVersionButton.setOnClickListener(this);

		homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
		homeMenuView.setOnClickListener(this);
		goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenuView.setOnClickListener(this);
		friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenuView.setOnClickListener(this);
		meMenuView = (TextView) findViewById(R.id.tvMenuMe);
		meMenuView.setOnClickListener(this);

	}

}
