/*
 * Input screen for calories: OK starts the screen built by CaloriesChart.createIntent, and Back
 * finishes this activity.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;

public class HomeCaloriesInputActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private ImageButton backButton,okButton;
	
	private TextView calNameLabel,calUnitLabel;
	
	private EditText calInput;
	
	@Override
	public void onClick(View view) {
		// The shared intent field is replaced here; the OK branch then replaces it again with the
		// intent from createIntent.
		intent = new Intent();
		switch (view.getId()) {
		case R.id.btnOk:
    		// OK does not finish this screen, so Back from the chart returns here.
    		intent=new app.chart.bp.CaloriesChart().createIntent(this);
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
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_calories_input);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_retutn_ok);
		
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_cal);		
		titleView.setTypeface(arialFont);
		
		backButton=(ImageButton)findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
		okButton=(ImageButton)findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		
		calNameLabel=(TextView)findViewById(R.id.tvCalName);
		calUnitLabel=(TextView)findViewById(R.id.tvCalUnit);
		
		// The label and value views are looked up here after setContentView, so they refer to the
		// home_calories_input layout.
		calInput=(EditText)findViewById(R.id.edCalValue);
	}
}
