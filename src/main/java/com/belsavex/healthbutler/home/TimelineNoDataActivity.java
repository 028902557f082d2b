/*
 * Shows a timeline screen with a "no data" message under a custom title bar. Its close button
 * finishes the activity. onCreate requests the title feature before setContentView, then sets the
 * title layout and applies two fonts loaded from assets.
 */
package com.belsavex.healthbutler.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class TimelineNoDataActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton closeButton;
	private TextView nodataText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing only finishes this activity and returns no result to the caller.
		case R.id.btnCloseUI:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the custom title feature cannot be requested.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_timeline_nodata);
		// custom title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_close);
		// font
		Typeface arialFont = Typeface.createFromAsset(getAssets(),
				"fonts/Arial.ttf");
		Typeface deckerFont = Typeface.createFromAsset(getAssets(),
				"fonts/Decker.ttf");
		// custom title
		titleText = (TextView) findViewById(R.id.tvTitleClose);
		titleText.setText(R.string.un_timeline);
		titleText.setTypeface(arialFont);
		// close
		closeButton = (ImageButton) findViewById(R.id.btnCloseUI);
		closeButton.setOnClickListener(this);
		// no data
		nodataText = (TextView) findViewById(R.id.tvTimelineNodata);
		nodataText.setTypeface(deckerFont);
	}
}
