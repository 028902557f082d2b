/*
 * Shows a device settings screen with rows for a scale, a blood pressure monitor and a pulse
 * oximeter; each row opens SearchStarActivity and records its kind in the static selectedDevice.
 * The close button and the back key leave by the same route, reading BaseInfoActivity.sourcePage
 * to start the Me, Home or Log screen that opened this one.
 */
package com.belsavex.healthbutler.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.DeviceType;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.log.LinkDevicesActivity;

public class DeviceSettinsActivity extends BaseActivity implements
		OnClickListener {
	private TextView titleView;
	private ImageButton closeButton;
	private LinearLayout scaleLayout;
	private LinearLayout bloodPressureLayout;
	private LinearLayout pulseOximeterLayout;
	private TextView scaleText;
	private TextView bloodPressureText;
	private TextView pulseOximeterText;
	/**
	 * Static, so the next screen can read which kind was chosen; it keeps the last value between
	 * visits.
	 */
	public static DeviceType selectedDevice;
	private ScrollView settingsScroll;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// sourcePage must be set before this screen is used, because switching on a null enum
		// throws NullPointerException; a MainTab value other than Me, Home or Log starts nothing
		// and leaves this screen in place.
		switch (BaseInfoActivity.sourcePage) {
		case Me:
			intent.setClass(this, BaseInfoActivity.class);
			startActivity(intent);
			break;

		case Home:
			intent.setClass(this, TodayOneActivity.class);
			startActivity(intent);
			break;
			
		case Log:
			intent.setClass(this, LinkDevicesActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.llScale:
			intent.setClass(this, SearchStarActivity.class);
			startActivity(intent);
			// Setting this after startActivity still works for the new activity's onCreate,
			// because the launch only happens after this click handler returns.
			selectedDevice = DeviceType.Scale;
			break;
		case R.id.llBloodPressure:
			intent.setClass(this, SearchStarActivity.class);
			startActivity(intent);
			selectedDevice = DeviceType.BloodPressure;
			break;
		case R.id.llPulseOximeter:
			intent.setClass(this, SearchStarActivity.class);
			startActivity(intent);
			selectedDevice = DeviceType.PulseOximeter;
			break;
		case R.id.btnCloseUI:
			// Same routing as onBackPressed; neither path calls finish, so leaving does not close
			// this activity.
			switch (BaseInfoActivity.sourcePage) {
			case Me:
				intent.setClass(this, BaseInfoActivity.class);
				startActivity(intent);
				break;

			case Home:
				intent.setClass(this, TodayOneActivity.class);
				startActivity(intent);
				break;
			
			case Log:
				intent.setClass(this, LinkDevicesActivity.class);
				startActivity(intent);
				break;
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.me_device_settings);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_close);

		titleView = (TextView) findViewById(R.id.tvTitleClose);
		titleView.setText(R.string.un_device_settings);
		titleView.setTypeface(arialFont);
		closeButton = (ImageButton)findViewById(R.id.btnCloseUI);
		closeButton.setOnClickListener(this);
		settingsScroll = (ScrollView)findViewById(R.id.svDeviceSettings);
		settingsScroll.setVerticalScrollBarEnabled(false);

		scaleLayout = (LinearLayout) findViewById(R.id.llScale);
		scaleLayout.setOnClickListener(this);

		bloodPressureLayout = (LinearLayout) findViewById(R.id.llBloodPressure);
		bloodPressureLayout.setOnClickListener(this);

		pulseOximeterLayout = (LinearLayout) findViewById(R.id.llPulseOximeter);
		pulseOximeterLayout.setOnClickListener(this);

		scaleText = (TextView) findViewById(R.id.tv_ds_Scale);
		// deckerFont from BaseActivity styles the three row labels, while the title uses
		// arialFont.
		scaleText.setTypeface(deckerFont);

		bloodPressureText = (TextView) findViewById(R.id.tv_ds_BloodPressure);
		bloodPressureText.setTypeface(deckerFont);

		pulseOximeterText = (TextView) findViewById(R.id.tv_ds_PulseOximeter);
		pulseOximeterText.setTypeface(deckerFont);
	}

}
