/*
 * Shows a static timeline screen with a custom close title bar and a no-data message. It loads two
 * bundled font assets, Arial for the title and Decker for the message, and the close button
 * finishes the activity.
 */
package com.belsavex.healthbutler.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class TimelinePullUpActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private ImageButton closeButton;
	private TextView noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);;
		setContentView(R.layout.home_timeline_pullup);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_close);

		// Both typefaces are read from the assets folder on every creation; createFromAsset throws
		// if a path is missing.
		Typeface typefaceArial = Typeface.createFromAsset(this.getAssets(),
				"fonts/Arial.ttf");
		
		Typeface typefaceDecker = Typeface.createFromAsset(this.getAssets(),
				"fonts/Decker.ttf");
		// titlebar
		titleView = (TextView) findViewById(R.id.tvTitleClose);
		titleView.setText(R.string.un_timeline);
		titleView.setTypeface(typefaceArial);
		closeButton = (ImageButton) findViewById(R.id.btnCloseUI);
		closeButton.setOnClickListener(this);
		
		noDataView = (TextView) findViewById(R.id.tvTimelineNodata);
		noDataView.setTypeface(typefaceDecker);
	}

	@Override
	/**
	 * switch触发点击事件
	 * 
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only btnCloseUI is matched; finish ends this activity directly rather than going through
		// back handling.
		switch (v.getId()) {
		case R.id.btnCloseUI:
			// 离开此界面
			finish();
			break;

		}
	}

}
