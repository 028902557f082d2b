/*
 * Shows a privacy page bundled in the app's assets inside a WebView, under a custom title bar,
 * with a bottom menu. onCreate sets up the title, registers this activity as the click listener
 * for the return button and menu entries, and loads the page. onClick acts on the clicked view's
 * id: return closes the screen, and the other entries start their sections.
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

/**
 * 
 * @Description:更多隐私内容
 */
public class AdvancedPrivacyActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;
	private ImageButton returnButton;
	private WebView webView;

	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;

	@Override
	public void onClick(View v) {
		// Only the menu branches give this Intent a target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			// finish returns to the activity below on the back stack.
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
		// The Me menu entry is registered in onCreate but reaches this branch, so it has no
		// effect.
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request has to precede setContentView; setFeatureInt after it sets the
		// title_retutn layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.me_advanced_privacy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		titleView = (TextView) findViewById(R.id.tvTitle);
		// The title uses the lb_advanced_privacy string with the inherited arialFont.
		titleView.setText(R.string.lb_advanced_privacy);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
		homeMenuView.setOnClickListener(this);
		goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenuView.setOnClickListener(this);
		friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenuView.setOnClickListener(this);
		meMenuView = (TextView) findViewById(R.id.tvMenuMe);
		meMenuView.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/me_advanced_privacy.html");
		// A PrivacyWebViewClient given this activity becomes the client that receives this
		// WebView's navigation events.
		webView.setWebViewClient(new PrivacyWebViewClient(this));

	}
}
