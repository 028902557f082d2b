/*
 * Sets up a form screen under a custom title bar, binds its name, unit and value views, and routes
 * the Return and OK clicks through a single onClick.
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
import app.chart.bp.ClimbChartBuilder;

/**
 * Entry form for a climb value. OK opens the climb chart built by ClimbChartBuilder, and Return just
 * closes the form.
 */
public class HomeClimbInputActivity extends BaseActivity implements OnClickListener {
	private TextView tvTitle;
	private TextView tvClimbName;
	private TextView tvClimbUnit;
	private EditText edClimbValue;
	private ImageButton btnReturn;
	private ImageButton btnOk;
	
	@Override
	public void onClick(View v) {
		// intent is a field inherited from BaseActivity. It is reset on each click and replaced by
		// the builder's intent when OK is pressed.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			finish();
			break;
		case R.id.btnOk:
			// The form is not finished after the chart starts, so Back returns to it.
			intent = new ClimbChartBuilder().buildIntent(this);
			startActivity(intent);
			break;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title has to be requested before setContentView. setFeatureInt then installs
		// the title layout, which holds the Return and OK buttons looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_climb_input);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_retutn_ok);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.un_climb);
		tvTitle.setTypeface(arialFont);
		btnReturn = (ImageButton) findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(this);
		btnOk = (ImageButton) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		tvClimbName = (TextView) findViewById(R.id.tvClimbName);
		tvClimbUnit = (TextView) findViewById(R.id.tvClimbUnit);
		edClimbValue = (EditText) findViewById(R.id.edClimbValue);
	}

}
