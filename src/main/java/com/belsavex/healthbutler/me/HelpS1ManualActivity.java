/*
 * Shows the S1 user manual, an HTML page from the app's assets, in a WebView under a custom title
 * bar with a back button and above the bottom menu. HelpManualActivity opens it from its S1 row.
 * onCreate prepares the window, the title, the listeners and the page, and onClick handles
 * returning or switching tabs.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

public class HelpS1ManualActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;

	private ImageButton returnButton;

	private WebView webView;

	private TextView homeMenu;
	private TextView goalsMenu;
	private TextView friendsMenu;
	private TextView meMenu;

	/**
	 * Return closes this screen and goes back to the manual list. The three tabs start new screens
	 * without finishing this one, and the Me tab matches no case.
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
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the title feature to be requested before setContentView, and
		// setFeatureInt fills it in afterwards.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// This reuses the me_advanced_privacy layout for its webView and menu views.
		this.setContentView(R.layout.me_advanced_privacy);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.titleView.setText(R.string.lb_help_s1manual);
		this.titleView.setTypeface(this.arialFont);

		this.returnButton = (ImageButton) findViewById(R.id.btnReturn);
		this.returnButton.setOnClickListener(this);

		this.homeMenu = (TextView) findViewById(R.id.tvMenuHome);
		this.homeMenu.setOnClickListener(this);
		this.goalsMenu = (TextView) findViewById(R.id.tvMenuGoals);
		this.goalsMenu.setOnClickListener(this);
		this.friendsMenu = (TextView) findViewById(R.id.tvMenuFriends);
		this.friendsMenu.setOnClickListener(this);
		this.meMenu = (TextView) findViewById(R.id.tvMenuMe);
		this.meMenu.setOnClickListener(this);

		this.webView = (WebView) findViewById(R.id.webView);
		// The manual loads with JavaScript enabled. Unlike the other web help screens, it uses
		// HelpManualWebClient as its client, attached after the load starts.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl("file:///android_asset/iChoice_S1_user_manual.html");
		this.webView.setWebViewClient(new HelpManualWebClient(this));
	}

}
