/*
 * Shows the manual entry form for a logged activity, titled with the category label that the grid
 * screen stored in HomeActivityChooseActivity.selectedCategoryName. onCreate binds the labels and
 * the start, duration and intensity fields. OK opens HomeStepActivity and return finishes the
 * screen.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

public class HomeActivityInput1Activity extends BaseActivity implements
        OnClickListener {

    private TextView titleView;
    private ImageButton returnButton, okButton;

    private TextView stepTitleView, stepStartLabel, stepDurationLabel,
            manualEnterLabel;

    private EditText stepStartValue, stepDurationValue, stepIntensityValue;

    @Override
    public void onClick(View v) {

        // A new Intent is made on every click, but only the OK branch uses it.
        intent = new Intent();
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
        // The custom-title feature must be requested before setContentView, and its layout set
        // after it, or the title bar is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.home_activity_input1);

        // This title layout supplies the return and OK buttons that are looked up below.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_retutn_ok);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.un_step_log);
        titleView.setTypeface(arialFont);

        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);

        okButton = (ImageButton) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        stepTitleView = (TextView) findViewById(R.id.tvStepTitleName);
        // The label is null until a grid cell has been tapped in this process.
        stepTitleView.setText(HomeActivityChooseActivity.selectedCategoryName);

        stepStartLabel = (TextView) findViewById(R.id.tvStepStartName);

        stepDurationLabel = (TextView) findViewById(R.id.tvStepDurationName);

        manualEnterLabel = (TextView) findViewById(R.id.tvManuallyEnter);

        stepStartValue = (EditText) findViewById(R.id.edStepStartValue);

        stepDurationValue = (EditText) findViewById(R.id.edStepDurationValue);

        stepIntensityValue = (EditText) findViewById(R.id.edStepIntensityValue);

    }

}
