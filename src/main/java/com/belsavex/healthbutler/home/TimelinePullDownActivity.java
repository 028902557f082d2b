/*
 * Shows a scrollable timeline of past days, newest first, each day listing its stored weight,
 * blood-oxygen and blood-pressure records from HealthDatabase. handleData rebuilds the whole list
 * from scratch on creation and again on every pull from the bottom of the PullToRefreshScrollView.
 * The loadCount field is shared state across those calls, so each refresh covers 20 more days than
 * the last. Tapping a day hands its date to OpenTodayClickListener, and the title-bar close button
 * leaves the screen.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.ActivityLog;
import com.lannera.data.BodyRecord;
import com.lannera.data.CalorieRecord;
import com.mypull.library.Mode;
import com.mypull.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimelinePullDownActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageButton closeButton;
	private ListView listView;
	private HealthDatabase recordStore;

	// 每次加载后增加，决定显示的天数
	private int loadCount = 1;
	PullToRefreshScrollView pullRefreshScrollView;// 自定义的ScrollView
	private LinearLayout contentLayout;
	private Typeface typeface;
	private HealthDatabase backupStore;
	/**
	 * Locale.US keeps the decimal separator a dot, so the formatted text can be parsed back by
	 * Double.valueOf; for example 72.46 formats as "72.5".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
	
	private String[] sampleNames = new String[] { "Abbaye de Belloc" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);;
		setContentView(R.layout.home_timeline_pulldown);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_close);
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Pulls are accepted only from the bottom end of the scroll view; each one shows a page of
		// days more.
		pullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		// The rebuild runs before onRefreshComplete, so the pull view is told the refresh is done
		// only once the longer list is in place.
		pullRefreshScrollView.setOnRefreshListener(refreshView -> {
			handleData();
			refreshView.onRefreshComplete();
		});
		recordStore = new HealthDatabase();
		
		contentLayout = (LinearLayout) findViewById(R.id.contentLinearLayout);
		// titlebar
		titleView = (TextView) findViewById(R.id.tvTitleClose);
		titleView.setText(R.string.un_timeline);
		titleView.setTypeface(typeface);
		closeButton = (ImageButton) findViewById(R.id.btnCloseUI);
		closeButton.setOnClickListener(this);

		backupStore = new HealthDatabase();
		listView = (ListView) findViewById(R.id.lvTimelineData);

		handleData();
	}
	/**
	 * Clears contentLayout and re-inflates every day from today backwards; earlier views are
	 * discarded rather than appended to, so repeated calls redo all the database queries.
	 */
	private void handleData(){
		// 删除contentLinearLayout中原有的view
		contentLayout.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();// getLayoutInflater()方法用于获取view的LayoutInflater对象；
		// 以下代码为每一天构建记录布局，共3种记录：体重、血氧、血压
		String date;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		TextView dateText;

		LinearLayout contentGroup;
		TextView selectText;
		ImageView imgIcon;
		int pageSize = 20;  
		// Post-increment uses the old count: the first call covers 20 days and leaves loadCount at
		// 2, and the next call covers 40.
		int days = loadCount++ * pageSize;
		for (int i = 0; i < days; i++) {
			// The 1000L makes the product long; with int arithmetic, 25 days (2,160,000,000 ms)
			// would already overflow the int range.
			date = f.format(new Date(new Date().getTime() - i * 1000L * 60 * 60
					* 24));
			ArrayList<CalorieRecord> weights = recordStore
					.getWeightDays(date);
			ArrayList<BodyRecord> oxs = recordStore
					.getOxygenDays(date);
			ArrayList<ActivityLog> bps = recordStore
					.getBloodPressureDays(date);
			// 将日历转化成需要的格式
			contentGroup = (LinearLayout) inflater.inflate(
					R.layout.timeline_group_item, null);
			dateText = (TextView) contentGroup.findViewById(R.id.btn_add_tab);
			dateText.setText(DateUtils.passThrough(date));
			// Index 0 is the current day, so its formatted date is replaced by the fixed label.
			if(i == 0)
				dateText.setText("Today");

			// Each group gets its own listener holding that day's "yyyy-MM-dd" string.
			contentGroup.setOnClickListener(new OpenTodayClickListener(this, date));
			LinearLayout contentItem;
			LinearLayout itemContent = (LinearLayout) contentGroup
					.findViewById(R.id.itemLayout);
			for (int j = 0; j < weights.size(); j++) {
				contentItem = (LinearLayout) inflater.inflate(
						R.layout.timeline_group_child_item, null);
				imgIcon = (ImageView) contentItem.findViewById(R.id.imageView);
				selectText = (TextView) contentItem.findViewById(R.id.textView);
				String str = getResources().getString(
						R.string.lb_timeline_weight);
				double weight = weights.get(j).getCalories();
				String weightName="";
				double bmi = 0;
				// A value of 1 keeps kilograms and 2 converts to pounds, each rounded to one
				// decimal; any other value leaves the raw number and an empty unit name.
				if(AppConfig.alarmEnabled == 1) {//kg
					weight=Double.valueOf(decimalFormat.format(weight));
					weightName=getResources().getString(R.string.weight_unit);
				} else if(AppConfig.alarmEnabled == 2) {
					weight = HealthCalculator.kgToPounds(weight);
					weight=Double.valueOf(decimalFormat.format(weight));
					weightName=getResources().getString(R.string.weight_unit1);
				}			
				// BMI takes the stored kilograms, whatever unit is displayed.
				bmi = HealthCalculator.calculateBmi(weights.get(j).getCalories(), AppConfig.defaultHeightCm);
				// The lb_timeline_weight format receives three arguments in order: the displayed
				// weight, the unit name and the BMI.
				selectText.setText(String.format(str, weight,weightName, bmi));
				imgIcon.setImageResource(R.drawable.dsa_scale);
				itemContent.addView(contentItem);
			}
			for (int j = 0; j < oxs.size(); j++) {
				contentItem = (LinearLayout) inflater.inflate(
						R.layout.timeline_group_child_item, null);
				imgIcon = (ImageView) contentItem.findViewById(R.id.imageView);
				selectText = (TextView) contentItem.findViewById(R.id.textView);
				String str = getResources().getString(
						R.string.lb_timeline_ox);
				// getWeight and getHeight of each BodyRecord fill the two placeholders of
				// lb_timeline_ox, in that order.
				int status = oxs.get(j).getWeight();
				int avg = oxs.get(j).getHeight();
				selectText.setText(String.format(str, status, avg));
				imgIcon.setImageResource(R.drawable.dsa_pulse_oximeter);
				itemContent.addView(contentItem);
			}
			for (int j = 0; j < bps.size(); j++) {
				contentItem = (LinearLayout) inflater.inflate(
						R.layout.timeline_group_child_item, null);
				imgIcon = (ImageView) contentItem.findViewById(R.id.imageView);
				selectText = (TextView) contentItem.findViewById(R.id.textView);
				String str = getResources().getString(
						R.string.lb_timeline_bp);
				// getDuration, getCalories and getSteps feed the three lb_timeline_bp placeholders
				// in that order.
				int hightPressure = bps.get(j).getDuration();
				int lowPressure = bps.get(j).getCalories();
				int pulseRate = bps.get(j).getSteps();
				selectText.setText(String.format(str, hightPressure, lowPressure,pulseRate));
				imgIcon.setImageResource(R.drawable.dsa_blood_pressure);
				itemContent.addView(contentItem);
			}
			// 每天记录之间的空白间隔
			TextView textView = new TextView(this);
			// An empty TextView, with its height taken from DensityUtil.dip2px for 25f, is added
			// before each day group so days are separated by a gap.
			textView.setHeight(DensityUtil.dip2px(this, 25f));
			contentLayout.addView(textView);
			contentLayout.addView(contentGroup);
		}
	}
	@Override
	/**
	 * switch触发点击事件
	 * 
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		// Only the close button is handled; clicks from any other id fall through and do nothing.
		switch (v.getId()) {
		case R.id.btnCloseUI:
			// 离开此界面
			onBackPressed();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
