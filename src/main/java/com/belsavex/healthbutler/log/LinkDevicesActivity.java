/*
 * Offers a choice after goal setting: link a Bluetooth LE measuring device, skip to the today
 * screen, or go back to goal setting. Linking is gated first on the device reporting the Bluetooth
 * LE system feature and then on AppConfig.sdkVersion, each failure showing its own prompt instead
 * of navigating.
 */
package com.belsavex.healthbutler.log;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.me.DeviceSettinsActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.MainTab;

public class LinkDevicesActivity extends BaseActivity implements OnClickListener {

	private ImageButton backButton;
	private Button linkDevicesButton;
	private Button skipButton;
	private TextView titleView;
	private TextView text1View;
	private TextView text2View;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent();
		intent.setClass(LinkDevicesActivity.this, SetGoalActivity.class);
		startActivity(intent);

	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn: // return
			// Unlike the back key, the title-bar return button opens goal setting without
			// finishing this screen.
			intent.setClass(LinkDevicesActivity.this, SetGoalActivity.class);
			startActivity(intent);
			break;
		case R.id.bbtnLinkDevices: // Add a measuring device
			boolean hasBLE = getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE);
			if (hasBLE == false) {
				showPromptRes(R.string.text_isnotBLE);
				break;
			}
			// Only SDK levels above JELLY_BEAN_MR1 (API 17), that is 18 and up, reach device
			// settings; with sdkVersion 17 the text_androidVersion prompt is shown.
			if (AppConfig.sdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// The static source marker is set to MainTab.Log before the device settings screen
				// starts, so it is already in place when that screen opens.
				BaseInfoActivity.sourcePage = MainTab.Log;
				intent.setClass(LinkDevicesActivity.this,
						DeviceSettinsActivity.class);
				startActivity(intent);
			} else {
				showPromptRes(R.string.text_androidVersion);
			}
			break;
		case R.id.bbtnSkip: // skip
			intent.setClass(LinkDevicesActivity.this, TodayOneActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView for the custom title layout set
		// afterwards to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.log_linkdevices);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		this.titleView.setText(R.string.un_linkdevices);
		this.titleView.setTypeface(this.arialFont);
		this.backButton = (ImageButton) findViewById(R.id.btnReturn);
		this.backButton.setOnClickListener(this);
		this.linkDevicesButton = (Button) findViewById(R.id.bbtnLinkDevices);
		this.linkDevicesButton.setOnClickListener(this);
		this.linkDevicesButton.setTypeface(this.arialFont);
		this.skipButton = (Button) findViewById(R.id.bbtnSkip);
		this.skipButton.setOnClickListener(this);
		this.skipButton.setTypeface(this.arialFont);
		this.text1View = (TextView) findViewById(R.id.tvLinkDevicesText1);
		this.text2View = (TextView) findViewById(R.id.tvLinkDevicesText2);
	}
}
