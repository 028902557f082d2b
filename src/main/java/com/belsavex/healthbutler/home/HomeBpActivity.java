/*
 * Shows a user's blood-pressure readings as a list and as a trend chart with week, month,
 * three-month and year tabs, and sends the title buttons and bottom menu to other screens.
 * onCreate opens the local SQLite file, wraps it in a HealthDatabase and wires the buttons to
 * onClick. Each onResume refills the list and calls reloadTrend, which highlights the chosen tab,
 * shows a loading dialog and runs loadTask on a new thread. Tapping a tab sets the static
 * trendPeriod and reloads. onChartClick shows a tooltip over the chart's current point, and onStop
 * releases the data object.
 */
package com.belsavex.healthbutler.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.friends.FriendsBaseInfoActivity;
import com.belsavex.healthbutler.goals.GoalsBaseInfoActivity;
import com.belsavex.healthbutler.me.BaseInfoActivity;
import com.belsavex.healthbutler.util.TimeRange;

import java.util.ArrayList;

public class HomeBpActivity extends BaseActivity implements View.OnClickListener{	
	private LinearLayout trendContainer;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton addButton;
	
	private Button weekButton,monthButton,threeMonthButton,yearButton;
	private TextView homeMenuItem, goalsMenuItem, friendsMenuItem, meMenuItem;
	
	private Typeface boldFont,regularFont;
	
	LinearLayout bpCard;
	LinearLayout chartHolder;
	/**
	 * Chart view that onChartClick reads the current point from; its getX() is added to the
	 * tooltip's x so the tooltip lines up with the chart's place in the layout.
	 */
	b.a.b_2 chartView;	
	TextView tooltipValue,tooltipLabel;
	LinearLayout tooltipLayout;	
	private float touchX,touchY;
	int marginX,marginY;
	
	/**
	 * onChartClick passes a two-element array to pointConverter.a and uses entries 0 and 1 of the
	 * result as the tooltip's x and y.
	 */
	b.a.a.h pointConverter;
	b.a.a.h altConverter;
	
	/**
	 * Static, so the chosen tab outlives this activity instance: a new HomeBpActivity opens on the
	 * last tab picked, with Week only as the first default.
	 */
	public static TimeRange trendPeriod=TimeRange.Week;
	/**
	 * Filled by refreshList and handed to the list adapter.
	 */
	private ArrayList records;
	ListView valueList;
	private HealthDatabase bpDao;
	
	String sysText,diaText,pulseText;
	Bundle extras=new Bundle();
	/**
	 * Handler, runnable and listener are each built with this activity, so they can reach its
	 * fields; loadTask is one shared instance that every reloadTrend runs on a fresh thread.
	 */
	Handler uiHandler=new BpChartHandler(this);	
	private Runnable loadTask = new BpDataLoadTask(this);
	View.OnClickListener chartClickListener = new BpClickListener(this);
	
	private SQLiteDatabase database;
	
	@SuppressLint("NewApi")
	private void showTooltip(float x,float y,int v){
		tooltipLayout.setVisibility(View.VISIBLE);
		tooltipLayout.setX(x - 50);
		tooltipLayout.setY(y - 100);
		tooltipValue.setText(v+"");
	}
	
	void onChartClick(View view) {
		// The cast holds only while this is bound to the chart view; nothing happens when no
		// current point is reported.
		b.a.b_2 cv=(b.a.b_2)view;            
		b.a.c.c p=cv.getCurrentSeriesAndPoint();
		if(p!=null){
			// The second value of the point is later truncated to int for the tooltip text, so
			// 127.8 shows as 127.
			double[] touch=new double[]{p.a(),p.b()};
			double[] screenPoint=pointConverter.a(touch);
			touchX=(float) screenPoint[0];
			touchY=(float) screenPoint[1];
			// Example: screen x 100 with the chart at x 20 gives 125, and after showTooltip's 50
			// offset the tooltip sits at x 75; screen y 300 becomes 295, then 195.
			showTooltip(touchX+chartView.getX()+5, touchY-5,(int)touch[1]);
			chartView.invalidate();
		}
	}
	
	/**
	 * The parameter shadows the static field of the same name. Each case sets the matching tab
	 * background and makes only the selected button's text white, the rest deep; a value outside
	 * the four cases changes nothing.
	 */
	private void updateTrendTabs(TimeRange trendPeriod){
		switch(trendPeriod){
		case Week:
			trendContainer.setBackgroundResource(R.drawable.home_tab1);
			weekButton.setTextColor(getResources().getColor(R.color.white_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Month:
			trendContainer.setBackgroundResource(R.drawable.home_tab2);
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.white_font));
			threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case ThreeMonth:
			trendContainer.setBackgroundResource(R.drawable.home_tab3);
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(R.color.white_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Year:
			trendContainer.setBackgroundResource(R.drawable.home_tab4);
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			threeMonthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.white_font));
			break;
		default:
			break;
		}
	}
	
	private void reloadTrend(){		
		// The dialog is shown before the thread starts, so it is already visible while loadTask
		// runs; a new thread starts on every call, including repeated taps.
		showLoadingDialog();	
		updateTrendTabs(trendPeriod);
		new Thread(loadTask).start();
	}
	
	protected void refreshList(){
		// Re-reads all records through bpDao with two null arguments and builds a new adapter each
		// time, so a reading saved in the input screen appears on return.
		records=bpDao.getBloodPressureRecords(null,null);
		valueList.setAdapter(new BpListAdapter(this,this,records));
	}
	
	@Override
	public void onClick(View view) {
		// A fresh Intent per click; menu targets finish this activity after the transition, so it
		// is not kept on the back stack.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tvMenuGoals:
			intent.setClass(this, GoalsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuFriends:
			intent.setClass(this, FriendsBaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.tvMenuMe:
			intent.setClass(this, BaseInfoActivity.class);
			startActivity(intent);
			applyTransition();
			finish();
			break;
		case R.id.btnTrendWeek:
			trendPeriod=TimeRange.Week;
			reloadTrend();
			break;
		case R.id.btnTrendMonth:
			trendPeriod=TimeRange.Month;
			reloadTrend();            
			break;
		case R.id.btnTrend3Month:
			trendPeriod=TimeRange.ThreeMonth;
			reloadTrend();            
			break;
		case R.id.btnTrendYear:
			trendPeriod=TimeRange.Year;
			reloadTrend();
			break;
		// Opens the input screen without finishing, so returning triggers onResume and refreshes
		// both list and chart.
		case R.id.btnReturnAddNew:
			Intent i=new Intent(this,HomeBpInputActivity.class);		
			startActivityWithAnim(i);
			break;
		case R.id.btnReturn:
			onBackPressed();
			applyTransition();
			break;
		// tvMenuHome and the trend1 container also call onClick but match no case, so their taps
		// do nothing.
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_bp);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_retutn_add);
		
		// Opens, or creates if absent, the cmn_db.db file in DatabaseHelper.databaseDir; the
		// handle is kept for the life of this activity.
		database=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+ "/" + "cmn_db.db", null);        
		bpDao = new HealthDatabase(database);
		
		bpCard=(LinearLayout)findViewById(R.id.cvBP);
		
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_bp);			
		titleView.setTypeface(boldFont);
		
		backButton=(ImageButton)findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
		addButton=(ImageButton)findViewById(R.id.btnReturnAddNew);
		addButton.setOnClickListener(this);
	
		weekButton=(Button)findViewById(R.id.btnTrendWeek);
		weekButton.setOnClickListener(this);
		weekButton.setTypeface(regularFont);
		
		monthButton=(Button)findViewById(R.id.btnTrendMonth);
		monthButton.setOnClickListener(this);
		monthButton.setTypeface(regularFont);
		
		threeMonthButton=(Button)findViewById(R.id.btnTrend3Month);
		threeMonthButton.setOnClickListener(this);
		threeMonthButton.setTypeface(regularFont);
		
		yearButton=(Button)findViewById(R.id.btnTrendYear);		
		yearButton.setOnClickListener(this);
		yearButton.setTypeface(regularFont);
		
		trendContainer=(LinearLayout)findViewById(R.id.trend1);
		trendContainer.setOnClickListener(this);		
		
		homeMenuItem=(TextView)findViewById(R.id.tvMenuHome);
		homeMenuItem.setOnClickListener(this);
		
		goalsMenuItem=(TextView)findViewById(R.id.tvMenuGoals);		
		goalsMenuItem.setOnClickListener(this);
		
		friendsMenuItem=(TextView)findViewById(R.id.tvMenuFriends);		
		friendsMenuItem.setOnClickListener(this);
		
		meMenuItem=(TextView)findViewById(R.id.tvMenuMe);
		meMenuItem.setOnClickListener(this);
		
		// Marks the tab for the stored trendPeriod before the first load, so a reopened screen
		// shows the last selected period.
		updateTrendTabs(trendPeriod);
		
		valueList=(ListView)findViewById(R.id.lvBpValue);
	}
	
	@Override 
	protected void onResume(){
		// Runs on first show and on every return, so the list and chart reflect any readings added
		// since.
		refreshList();
		
		super.onResume();
		
		reloadTrend();
	}

	@Override 
	protected void onStop(){
		super.onStop();
        
    // bpDao is released on each stop.
    bpDao.release();
  }
}
