/*
 * Shows the sleep records for one day, starting with today's records in onCreate. Tapping the date
 * ruler opens a date wheel for result, and the returned date goes through showDate to loadRecords.
 * loadRecords rebuilds one row per record in the details list, each row carrying its index, and
 * fills the summary from the first record through showRecord. showRecord reads sleepRecords by
 * index, and sleepRecords is replaced on each load, so an index held by a row refers to the load
 * that built it.
 */
package com.belsavex.healthbutler.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavex.healthbutler.BaseActivity;
import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.data.dao.SleepDao;
import com.lee.wheel.WheelViewSleepDateActivity;
import com.lannera.data.RankEntry;

import java.text.ParseException;
import java.util.ArrayList;

public class HomeSleepActivity extends BaseActivity implements View.OnClickListener {
	private ScrollView scrollView;
	private TextView titleView;
	private ImageButton returnButton;
	private ImageView dateRuler;
	private TextView dateValue;
	private TextView efficiencyLabel;
	private TextView efficiencyValue;
	private TextView nightValue;
	private TextView dayValue;
	private TextView totalTimeLabel;
	private TextView totalTimeValue;
	private TextView asleepTimeLabel;
	private TextView asleepTimeValue;
	private TextView timesAwakenedLabel;
	private TextView timesAwakenedValue;
	private TextView detailsLabel;
	private LinearLayout detailsLayout;
	private ArrayList sleepRecords;

	/**
	 * Fills the summary fields from one record; recordIndex must be within the current
	 * sleepRecords, and both timestamps need at least 16 characters for the substring.
	 */
	void showRecord(int recordIndex) {
		// keep only the HH:mm part of the timestamps
		String nightTime = ((RankEntry) sleepRecords.get(recordIndex)).getStartTime()
				.substring(11, 16);
		String dayTime = ((RankEntry) sleepRecords.get(recordIndex)).getEndTime()
				.substring(11, 16);

		((RankEntry) sleepRecords.get(recordIndex)).getTimesAwakened();

		nightValue.setText(nightTime);
		dayValue.setText(dayTime);

		// Stays 0 if the timestamps fail to parse, which also makes the efficiency 0 through the
		// guard below.
		int totalMinutes = 0;
		try {
			totalMinutes = AppConfig.minutesBetween(
					((RankEntry) sleepRecords.get(recordIndex)).getStartTime(),
					((RankEntry) sleepRecords.get(recordIndex)).getEndTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// For example, 450 minutes in bed with 405 asleep shows 7Hours30min, 6Hours45min and 405 *
		// 100 / 450 = 90%; integer division truncates both the hours and the percent.
		int totalTimeHours = totalMinutes / 60;
		int asleepMinutes = ((RankEntry) sleepRecords.get(recordIndex)).getAsleepMinutes();
		int asleepTimeHours = asleepMinutes / 60;
		int sleepEfficiency = totalMinutes == 0 ? 0 : asleepMinutes * 100 / totalMinutes;
		int timesAwakened = ((RankEntry) sleepRecords.get(recordIndex)).getTimesAwakened();

		totalTimeValue.setText(totalTimeHours + "Hours"
				+ (totalMinutes - totalTimeHours * 60) + "min");
		asleepTimeValue.setText(asleepTimeHours + "Hours"
				+ (asleepMinutes - asleepTimeHours * 60) + "min");
		timesAwakenedValue.setText(String.valueOf(timesAwakened));
		efficiencyValue.setText(sleepEfficiency + "%");
	}

	/**
	 * Clears the summary fields when the date has no records.
	 */
	private void loadRecords(String dateStr) {
		sleepRecords = SleepDao.getSleepRecords(dateStr);
		// Old rows are removed first, so changing the date does not stack rows from earlier days.
		detailsLayout.removeAllViews();
		if (sleepRecords.size() == 0) {
			for (TextView value : new TextView[] { nightValue, dayValue, totalTimeValue,
					asleepTimeValue, timesAwakenedValue, efficiencyValue }) {
				value.setText("");
			}
			return;
		}
		LayoutInflater inflater = getLayoutInflater();
		// The locals nightValue and dayValue shadow the fields, so this loop writes only to each
		// row's own views.
		for (int i = 0; i < sleepRecords.size(); i++) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.sleep_details_item, null);
			TextView nightValue = (TextView) itemLayout
					.findViewById(R.id.sleep_start_time);
			TextView dayValue = (TextView) itemLayout
					.findViewById(R.id.sleep_stop_time);
			String nightTime = ((RankEntry) sleepRecords.get(i)).getStartTime()
					.substring(11, 16);
			String dayTime = ((RankEntry) sleepRecords.get(i)).getEndTime().substring(
					11, 16);
			nightValue.setText(nightTime);
			dayValue.setText(dayTime);
			// The listener keeps the row's index i into the sleepRecords of this load.
			SleepClickListener clickListener = new SleepClickListener(this, i);
			itemLayout.setOnClickListener(clickListener);
			detailsLayout.addView(itemLayout);
		}
		// This line is reached only when there is at least one record, so index 0 exists.
		showRecord(0);
	}

	/**
	 * Updates the label and then reloads; the same string is used for display and for the query.
	 */
	public void showDate(String dateStr) {
		dateValue.setText(dateStr);
		loadRecords(dateStr);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnReturn:
			this.onBackPressed();
			break;
		// Request code 0 is the only one used, and onActivityResult does not check it.
		case R.id.ivSleepDateRuler:
			intent.setClass(this, WheelViewSleepDateActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	/** The sleep-date wheel's confirm returns the picked date here. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the shown date and records unchanged.
		if (resultCode == RESULT_OK) {
			showDate(data.getStringExtra("date"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.home_sleep);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_retutn);
		
		scrollView = (ScrollView) super.findViewById(R.id.verticalScrollView);
		
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText(R.string.un_sleep);
		titleView.setTypeface(arialFont);
		returnButton = (ImageButton) findViewById(R.id.btnReturn);
		returnButton.setOnClickListener(this);
		dateRuler = (ImageView) findViewById(R.id.ivSleepDateRuler);
		dateRuler.setOnClickListener(this);
		dateValue = (TextView) findViewById(R.id.tvSleepDateValue);
		efficiencyLabel = (TextView) findViewById(R.id.tvSleepEfficiency);
		efficiencyValue = (TextView) findViewById(R.id.tvSleepEfficiencyValue);
		nightValue = (TextView) findViewById(R.id.tvSleepNightValue);
		dayValue = (TextView) findViewById(R.id.tvSleepDayValue);
		totalTimeLabel = (TextView) findViewById(R.id.tvTotalTime);
		totalTimeValue = (TextView) findViewById(R.id.tvTotalTimeValue);
		asleepTimeLabel = (TextView) findViewById(R.id.tvAsleepTime);
		asleepTimeValue = (TextView) findViewById(R.id.tvAsleepTimeValue);
		timesAwakenedLabel = (TextView) findViewById(R.id.tvTimesAwakened);
		timesAwakenedValue = (TextView) findViewById(R.id.tvTimesAwakenedValue);
		detailsLabel = (TextView) findViewById(R.id.tvSleepDetails);
		detailsLayout = (LinearLayout) findViewById(R.id.sleepdetails_Layout);
		// The label text goes through DateUtils.passThrough, while the query gets
		// AppConfig.todayDate unchanged.
		dateValue.setText(DateUtils.passThrough(AppConfig.todayDate));
		loadRecords(AppConfig.todayDate);
	}
}
