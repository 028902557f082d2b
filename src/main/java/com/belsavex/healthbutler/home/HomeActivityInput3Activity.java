/*
 * Shows the longest manual entry form for a logged activity, with start, two duration rows and
 * intensity, titled with the category label that HomeActivityChooseActivity keeps in a static
 * field. Like the second form, it extends Activity directly and loads its own fonts from assets on
 * every create. Arial goes on the title and Decker on every label and input. OK opens
 * HomeStepActivity and return finishes this screen.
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

public class HomeActivityInput3Activity extends Activity implements
        OnClickListener {

    private TextView titleView;
    private ImageButton returnButton, okButton;

    private TextView stepTitleView, stepStartLabel, stepDurationLabel,
            stepDuration1Label, stepIntensityLabel, manualEnterLabel;

    private EditText stepStartValue, stepDurationValue, stepDuration1Value,
            stepIntensityValue;

    @Override
    public void onClick(View v) {

        // A fresh Intent per click. Only the OK branch sets a target and starts it.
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
        // The custom title has to be requested before setContentView and configured after it,
        // which fixes the order of these three calls.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.home_activity_input3);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_retutn_ok);

        // Fonts are loaded locally because this class extends Activity rather than BaseActivity.
        // Both asset files must exist, or createFromAsset throws during onCreate.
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
        // Uses the static label from the grid screen, which is null until a cell there has been
        // tapped.
        stepTitleView.setText(HomeActivityChooseActivity.selectedCategoryName);
        stepTitleView.setTypeface(deckerFont);

        stepStartLabel = (TextView) findViewById(R.id.tvStepStartName);
        stepStartLabel.setTypeface(deckerFont);

        stepDurationLabel = (TextView) findViewById(R.id.tvStepDurationName);
        stepDurationLabel.setTypeface(deckerFont);

        // This second duration row, with its label and input, is what sets this form apart from
        // the second one. Both views get the Decker font like the rest.
        stepDuration1Label = (TextView) findViewById(R.id.tvStepDuration1Name);
        stepDuration1Label.setTypeface(deckerFont);

        stepIntensityLabel = (TextView) findViewById(R.id.tvStepIntensityName);
        stepIntensityLabel.setTypeface(deckerFont);

        manualEnterLabel = (TextView) findViewById(R.id.tvManuallyEnter);
        manualEnterLabel.setTypeface(deckerFont);

        stepStartValue = (EditText) findViewById(R.id.edStepStartValue);
        stepStartValue.setTypeface(deckerFont);

        stepDurationValue = (EditText) findViewById(R.id.edStepDurationValue);
        stepDurationValue.setTypeface(deckerFont);

        stepDuration1Value = (EditText) findViewById(R.id.edStepDuration1Value);
        stepDuration1Value.setTypeface(deckerFont);

        stepIntensityValue = (EditText) findViewById(R.id.edStepIntensityValue);
        stepIntensityValue.setTypeface(deckerFont);

    }

}
