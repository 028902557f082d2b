/*
 * Opens a screen with a custom title bar that shows the badges title in Arial, plus a back button
 * that finishes the activity, which is the only click onClick acts on.
 */
package com.belsavex.healthbutler.me;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class BadgesChooseActivity extends Activity implements
		OnClickListener {
	private TextView titleView;
	private ImageButton backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReturn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fonts are loaded from assets on every onCreate; only the Arial one styles the title, and
		// requestWindowFeature comes before setContentView as the framework requires.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);    
		Typeface arialFont = Typeface.createFromAsset(getAssets(), "fonts/Arial.ttf");
		Typeface superShineFont = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/Decker.ttf");  
		this.setContentView(R.layout.me_badges_choose);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn);
		
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_badges);
		titleView.setTypeface(arialFont);
		
		backButton = (ImageButton) findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
	}

}
