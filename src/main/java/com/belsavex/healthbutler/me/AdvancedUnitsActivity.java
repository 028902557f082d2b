/*
 * Shows a settings screen with two rows, weight unit and height unit, each showing its current
 * label and opening a two-choice dialog when tapped. onCreate builds the custom title bar, routes
 * every clickable view to the one onClick, and picks each row's label from AppConfig flags. The
 * choice made in a dialog goes to WeightUnitClickListener or HeightUnitClickListener, each given
 * this activity. The bottom menu entries jump to the home, goals and friends screens.
 */
package com.belsavex.healthbutler.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.home.TodayOneActivity;

public class AdvancedUnitsActivity extends BaseActivity implements
		OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private TextView homeMenuView;
	private TextView goalsMenuView;
	private TextView friendsMenuView;
	private TextView meMenuView;

	private LinearLayout weightUnitLayout;
	private LinearLayout heightUnitLayout;

	String[] weightUnitOptions;
	String heightUnitOptions;
	TextView weightUnitText;
	TextView heightUnitText;
	int selectedOption;
	
	Handler handler = new UnitsResultHandler(this);

	Runnable refreshTask = new UnitsUploadTask(this);

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		// Dispatches on view id; tvMenuMe is registered in onCreate but has no case here, so
		// tapping it falls to default and does nothing.
		switch (v.getId()) {
		case R.id.tvMenuHome:
			intent.setClass(this, TodayOneActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.llAdvancedUnitsWeightUnit:
			// Item order matters because the dialog listener receives the tapped index: index 0 is
			// the value1 label and index 1 the value2 label, the same two labels onCreate chooses
			// between.
			new AlertDialog.Builder(this)
					.setTitle(R.string.select_weightunit)
					.setItems(
							new String[] {
									getResources().getString(R.string.lb_advanced_units_weight_value1),
									getResources().getString(R.string.lb_advanced_units_weight_value2)},
							new WeightUnitClickListener(this)).show();
			break;
		case R.id.llAdvancedUnitsHeightUnit:
			new AlertDialog.Builder(this)
					.setTitle(R.string.select_heightunit)
					.setItems(
							new String[] {
									getResources().getString(R.string.lb_advanced_units_height_value1),
									getResources().getString(R.string.lb_advanced_units_height_value2)},
							new HeightUnitClickListener(this)).show();
			break;
		// finish() has no break and falls into default, which only breaks, so the outcome is the
		// same.
		case R.id.btnReturn:
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, since the framework throws
		// otherwise; setFeatureInt then installs the title_retutn layout whose tvTitle and
		// btnReturn are looked up next.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.me_advanced_units);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText(R.string.lb_advanced_units);
		// arialFont is inherited from BaseActivity.
		titleView.setTypeface(arialFont);

		backButton = (ImageButton) findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);

		weightUnitText = (TextView) findViewById(R.id.tvAdvancedUnitsWeightUnit);
		heightUnitText = (TextView) findViewById(R.id.tvAdvancedUnitsHeightUnit);

		weightUnitLayout = (LinearLayout) findViewById(R.id.llAdvancedUnitsWeightUnit);
		weightUnitLayout.setOnClickListener(this);
		heightUnitLayout = (LinearLayout) findViewById(R.id.llAdvancedUnitsHeightUnit);
		heightUnitLayout.setOnClickListener(this);

		homeMenuView = (TextView) findViewById(R.id.tvMenuHome);
		homeMenuView.setOnClickListener(this);
		goalsMenuView = (TextView) findViewById(R.id.tvMenuGoals);
		goalsMenuView.setOnClickListener(this);
		friendsMenuView = (TextView) findViewById(R.id.tvMenuFriends);
		friendsMenuView.setOnClickListener(this);
		meMenuView = (TextView) findViewById(R.id.tvMenuMe);
		meMenuView.setOnClickListener(this);
		
		// The weight row reads AppConfig.alarmEnabled and the height row reads
		// AppConfig.reminderEnabled; a value of 1 shows the value1 label and any other value shows
		// the value2 label.
		if(AppConfig.alarmEnabled == 1){
			weightUnitText.setText(R.string.lb_advanced_units_weight_value1);
		}else{
			weightUnitText.setText(R.string.lb_advanced_units_weight_value2);
		}
		
		if(AppConfig.reminderEnabled == 1){
			heightUnitText.setText(R.string.lb_advanced_units_height_value1);
		}else{
			heightUnitText.setText(R.string.lb_advanced_units_height_value2);
		}
	}

}
