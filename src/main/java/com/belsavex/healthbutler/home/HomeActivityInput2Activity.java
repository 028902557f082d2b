/*
 * Shows the manual entry form for a logged activity with start, duration and intensity rows,
 * titled with the category label from HomeActivityChooseActivity. It extends Activity directly, so
 * it loads its own fonts on each create: Arial for the title and Decker for every label and field.
 * OK opens HomeStepActivity and return finishes the screen.
 */
package com.belsavex.healthbutler.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

public class HomeActivityInput2Activity extends Activity implements
		OnClickListener {

	private TextView titleView;
	private ImageButton returnButton, okButton;

	private TextView stepTitleView, stepStartLabel, stepDurationLabel,
			stepIntensityLabel, manualEnterLabel;

	private EditText stepStartValue, stepDurationValue, stepIntensityValue;

	@Override
	public void onClick(View v) {

		// A local Intent per click, used only by the OK branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnOk:
			intent.setClass(this, HomeStepActivity.class);
			startActivity(intent);
			break;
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
		// Must precede setContentView, and setFeatureInt must follow it, for the custom title bar
		// to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_activity_input2);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn_ok);

		// Both typefaces are read from the app's assets on every onCreate. createFromAsset throws
		// if a path is not found there.
		Typeface arialFont = Typeface.createFromAsset(getAssets(),
				"fonts/Arial.ttf");
		Typeface deckerFont = Typeface.createFromAsset(getAssets(),
				"fonts/Decker.ttf");

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_step_log);
		titleView.setTypeface(arialFont);

		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);

		okButton = (ImageButton) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);

		stepTitleView = (TextView) findViewById(R.id.tvStepTitleName);
		// Reads the static label set when a grid cell was tapped; it is null if none has been
		// tapped in this process.
		stepTitleView.setText(HomeActivityChooseActivity.selectedCategoryName);
		stepTitleView.setTypeface(deckerFont);

		stepStartLabel = (TextView) findViewById(R.id.tvStepStartName);
		stepStartLabel.setTypeface(deckerFont);

		stepDurationLabel = (TextView) findViewById(R.id.tvStepDurationName);
		stepDurationLabel.setTypeface(deckerFont);

		// Unlike the first input screen, this form also binds an intensity label.
		stepIntensityLabel = (TextView) findViewById(R.id.tvStepIntensityName);
		stepIntensityLabel.setTypeface(deckerFont);

		manualEnterLabel = (TextView) findViewById(R.id.tvManuallyEnter);
		manualEnterLabel.setTypeface(deckerFont);

		stepStartValue = (EditText) findViewById(R.id.edStepStartValue);
		stepStartValue.setTypeface(deckerFont);

		stepDurationValue = (EditText) findViewById(R.id.edStepDurationValue);
		stepDurationValue.setTypeface(deckerFont);

		stepIntensityValue = (EditText) findViewById(R.id.edStepIntensityValue);
		stepIntensityValue.setTypeface(deckerFont);

	}

}
