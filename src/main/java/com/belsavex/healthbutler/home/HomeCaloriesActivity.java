/*
 * Shows calories as a trend chart with day, week, month and year tabs, and sends the title buttons
 * and bottom menu to other screens. onCreate opens the local SQLite file, wraps it in a
 * HealthDatabase, wires the buttons and marks the stored tab; every onResume calls reloadTrend,
 * which shows a loading dialog, updates the tabs and runs loadTask on a new thread. onChartClick
 * places a tooltip over the chart's current point. The add button records this class in
 * AppConfig.viewClass before opening the chooser, and onDestroy closes the database.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.belsavex.healthbutler.util.AppConfig;

public class HomeCaloriesActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	private ImageButton backButton;
	
	private ImageButton addButton;
	private Button dayButton;
	private Button weekButton,monthButton,yearButton;
	
	private TextView homeMenuItem, goalsMenuItem, friendsMenuItem, meMenuItem;
	
	LinearLayout caloriesCard;
	/**
	 * Chart view whose getX() shifts the tooltip's x in onChartClick.
	 */
	b.a.b_2 chartView;
	
	LinearLayout chartHolder;
	TextView tooltipValue,tooltipLabel;
	LinearLayout tooltipLayout;
	
	private float touchX,touchY;
	int marginX,marginY;
	
	/**
	 * onChartClick uses entries 0 and 1 of the array returned from pointConverter.a as the
	 * tooltip's x and y.
	 */
	b.a.a.h pointConverter;
	b.a.a.h altConverter;
	
	/**
	 * Static, so the last tab picked carries over to later instances; Day is the first default.
	 */
	public static TimeRange trendPeriod=TimeRange.Day;
	private LinearLayout trendContainer;

	ListView valueList;
	HealthDatabase caloriesDao;
			
	Bundle extras=new Bundle();
	/**
	 * Each helper is built with this activity; the single loadTask instance is run on a new thread
	 * by every reloadTrend.
	 */
	Handler uiHandler=new CaloriesChartHandler(this);	
	private Runnable loadTask = new CaloriesDataLoadTask(this);
	View.OnClickListener chartClickListener = new CaloriesClickListener(this);
	
	private SQLiteDatabase database;	
	
	/**
	 * Position comes from x and y. The tooltip sits 50 left and 100 above the point.
	 */
	private void showTooltip(float x,float y,int v){
		tooltipLayout.setVisibility(View.VISIBLE);
		tooltipLayout.setX(x - 50);
		tooltipLayout.setY(y - 100);
		tooltipValue.setText(v+"");
	}
	
	void onChartClick(View view) {
		// Nothing happens when the chart reports no current point.
		b.a.b_2 cv=(b.a.b_2)view;            
		b.a.c.c p=cv.getCurrentSeriesAndPoint();
		if(p!=null){
			double[] touch=new double[]{p.a(),p.b()};
			double[] screenPoint=pointConverter.a(touch);
			touchX=(float) screenPoint[0];
			touchY=(float) screenPoint[1];
			// Example: screen point (100, 300) with the chart at x 20 gives (125, 295); the
			// tooltip then sits at (75, 195) and shows the point's second value truncated to int.
			showTooltip(touchX+chartView.getX()+5, touchY-5,(int)touch[1]);
			chartView.invalidate();
		}
	}

	/**
	 * The parameter shadows the static field. Day, Week, Month and Year map to tab drawables 1 to
	 * 4, and only the selected button gets white text; any other value leaves the tabs as they
	 * are.
	 */
	private void updateTrendTabs(TimeRange trendPeriod){
		switch(trendPeriod){
		case Day:
			trendContainer.setBackgroundResource(R.drawable.home_tab1);
			dayButton.setTextColor(getResources().getColor(R.color.white_font));
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Week:
			trendContainer.setBackgroundResource(R.drawable.home_tab2);
			dayButton.setTextColor(getResources().getColor(R.color.deep_font));
			weekButton.setTextColor(getResources().getColor(R.color.white_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Month:
			trendContainer.setBackgroundResource(R.drawable.home_tab3);
			dayButton.setTextColor(getResources().getColor(R.color.deep_font));
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.white_font));
			yearButton.setTextColor(getResources().getColor(R.color.deep_font));
			break;
		case Year:
			trendContainer.setBackgroundResource(R.drawable.home_tab4);
			dayButton.setTextColor(getResources().getColor(R.color.deep_font));
			weekButton.setTextColor(getResources().getColor(R.color.deep_font));
			monthButton.setTextColor(getResources().getColor(R.color.deep_font));
			yearButton.setTextColor(getResources().getColor(R.color.white_font));
			break;
		default:
			break;
		}
	}
	
	private void reloadTrend(){		
		// The dialog shows before the loader thread starts; repeated taps each start another
		// thread.
		showLoadingDialog();	
		updateTrendTabs(trendPeriod);
		new Thread(loadTask).start();
	}
	
	@Override
	public void onClick(View view) {
		// Replaces the shared intent field on every click, including clicks that match no case.
		intent = new Intent();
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
		case R.id.btnTrendYear:
			trendPeriod=TimeRange.Year;
			reloadTrend();
			break;
		case R.id.btnTrendDay:
			trendPeriod=TimeRange.Day;
			reloadTrend();
			break;
		case R.id.btnReturnAddNew:
			// AppConfig.viewClass is set before the chooser starts, so the chooser can read which
			// screen opened it.
			intent.setClass(this, HomeActivityChooseActivity.class);
			AppConfig.viewClass=getClass();
			startActivityWithAnim(intent);
			break;
		case R.id.btnReturn:
			onBackPressed();
			applyTransition();
			break;
		// tvMenuHome and the trend1 container also call onClick but have no case, so their taps do
		// nothing.
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_calories);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_retutn_add);
		
		// Opens or creates cmn_db.db in DatabaseHelper.databaseDir; the handle stays open until
		// onDestroy.
		database=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+ "/" + "cmn_db.db", null);
        
		caloriesDao = new HealthDatabase(database);
		
		caloriesCard=(LinearLayout)findViewById(R.id.cvCal);
		
		titleView=(TextView)findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_cal);
		titleView.setTypeface(arialFont);
		
		backButton=(ImageButton)findViewById(R.id.btnReturn);
		backButton.setOnClickListener(this);
		addButton=(ImageButton)findViewById(R.id.btnReturnAddNew);
		addButton.setOnClickListener(this);
		
		dayButton=(Button)findViewById(R.id.btnTrendDay);
		dayButton.setOnClickListener(this);
	
		weekButton=(Button)findViewById(R.id.btnTrendWeek);
		weekButton.setOnClickListener(this);
		
		monthButton=(Button)findViewById(R.id.btnTrendMonth);
		monthButton.setOnClickListener(this);
		
		yearButton=(Button)findViewById(R.id.btnTrendYear);
		yearButton.setOnClickListener(this);
		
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
		
		// Highlights the tab for the stored period before the first load in onResume.
		updateTrendTabs(trendPeriod);
	}
	
	@Override 
	protected void onResume(){
		super.onResume();
		// Reloads on every return, so the chart picks up data added from the chooser.
		reloadTrend();
	}	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The null check covers a destroy before the database was opened.
		if(database!=null){
			database.close();
		}
	}
}
