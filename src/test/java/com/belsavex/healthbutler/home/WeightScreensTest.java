/*
 * Robolectric tests for the weight input, weight history and trend chart, weight tabs, BMI chart
 * and fat-burned screens, usually reached from Today's weight panel. setUp logs in and resets the
 * static HomeWeightActivity.trendPeriod, because the value carries over between tests.
 * weightScreen() opens the weight screen and waits for its chart, which is built asynchronously,
 * and input() then types a value and presses OK. The rule tests check the range limit and the
 * conversion of pounds to kilograms, including under a comma decimal separator.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Weight, BMI and fat-burned screens, from Today's weight panel or their start. */
@RunWith(RobolectricTestRunner.class)
public class WeightScreensTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
		// Static, so it would otherwise keep the Year that the history test leaves behind.
		HomeWeightActivity.trendPeriod = com.belsavex.healthbutler.util.TimeRange.Week;
	}

	private HomeWeightActivity weightScreen() {
		// Closes the seeding handle, so weights must be inserted before this call.
		db.close();
		TodayOneActivity today = Robolectric.buildActivity(TodayOneActivity.class).setup().get();
		today.findViewById(R.id.llHomeWeight).performClick();
		HomeWeightActivity w = next(today, HomeWeightActivity.class);
		// The chart appears asynchronously; until polls until it is set.
		until(() -> w.trendChart != null);
		return w;
	}

	/**
	 * Opens the input screen through the plus button, types the value and presses OK, then returns
	 * the input activity so the caller can check what it started.
	 */
	private HomeWeightInputActivity input(HomeWeightActivity w, String value) {
		w.findViewById(R.id.btnReturnAddNew).performClick();
		HomeWeightInputActivity in = next(w, HomeWeightInputActivity.class);
		((EditText) in.findViewById(R.id.edWightValue)).setText(value);
		in.findViewById(R.id.btnOk).performClick();
		return in;
	}

	@Test
	public void enteringAWeightSavesItAndOpensTheChart() {
		HomeWeightInputActivity in = input(weightScreen(), "80");

		// A single saved weight writes three rows: a type 3 sync row with dataState 1, a
		// b_id_weight row linked to it by appSyncId, and the profile weight in m_sys_user.
		assertEquals(1, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 3 AND dataState = 1 AND userId = " + USER));
		assertEquals(1, count("SELECT count(*) FROM b_id_weight w JOIN b_app_sync_info a ON a.id = w.appSyncId WHERE w.weight = 80"));
		assertEquals(1, count("SELECT count(*) FROM m_sys_user WHERE weight = 80 AND userId = " + USER));
		assertEquals("b.a.GraphicalActivity", nextScreen(in));
	}

	@Test
	public void historyListAndChartForEachPeriodAndATappedPointShowsItsValue() {
		weight(db, day(-1) + " 08:00:00", 81.0);
		weight(db, day(0) + " 08:00:00", 80.0);
		HomeWeightActivity w = weightScreen();

		assertEquals(2, ((ListView) w.findViewById(R.id.lvWeightValue)).getAdapter().getCount());
		// tapPoint uses chartPointMapper to find the 80.0 point and tap it; the tooltip then shows
		// the value with one decimal.
		assertTrue(tapPoint(w.trendChart, w.chartPointMapper, 80.0));
		assertEquals(View.VISIBLE, w.tooltipLayout.getVisibility());
		assertEquals("80.0", w.tooltipValueText.getText().toString());

		// Each tab rebuilds the chart asynchronously, so the loop waits until the reference
		// changes; the last tab leaves trendPeriod at Year.
		for (int tab : new int[] { R.id.btnTrendMonth, R.id.btnTrend3Month, R.id.btnTrendYear }) {
			Object before = w.trendChart;
			w.findViewById(tab).performClick();
			until(() -> w.trendChart != before);
			assertNotSame(before, w.trendChart);
		}
		assertEquals(com.belsavex.healthbutler.util.TimeRange.Year, HomeWeightActivity.trendPeriod);
	}

	@Test
	public void weightTabsShowFourTabsAndPlusOpensTheInput() {
		HomeWeight1Activity tabs = Robolectric.buildActivity(HomeWeight1Activity.class).setup().get();
		TabHost host = tabs.getTabHost();
		// Index 3 is the fourth tab, tagged "Year", whose content is a plain text view.
		host.setCurrentTab(3);
		assertEquals("Year", host.getCurrentTabTag());
		assertEquals("Content for tab with tag Year", ((TextView) host.getCurrentView()).getText().toString());
		tabs.findViewById(R.id.btnReturnAddNew).performClick();
		assertEquals(HomeWeightInputActivity.class.getName(), nextScreen(tabs));
	}

	@Test
	public void bmiTrendDrawsItsChartAndPlusOpensTheInput() {
		// 81 / 1.75² = 26.45, shown as 26.4, and 80 / 3.0625 = 26.12, shown as 26.1.
		weight(db, day(-7) + " 08:00:00", 81.0);
		weight(db, day(0) + " 08:00:00", 80.0);
		db.close();
		HomeBmiActivity bmi = Robolectric.buildActivity(HomeBmiActivity.class).setup().get();
		View chart = bmi.findViewById(R.id.cvBmi);
		// at 1.75 m, 81 kg is a BMI of 26.4 (each day until the next weight), 80 kg 26.1
		List<String> week = new ArrayList<String>();
		// For each of the last seven days the week chart draws the BMI and then the day of the
		// month (characters 8 to 9 of yyyy-MM-dd); days -6 to -1 carry forward the 81 kg value
		// from day -7.
		for (int i = -6; i <= 0; i++) week.addAll(Arrays.asList(i < 0 ? "26.4" : "26.1", day(i).substring(8)));
		assertEquals(week, drawnTexts(chart));
		bmi.findViewById(R.id.btnTrendMonth).performClick();
		// The month view draws one value per week, labelled by weekOf.
		assertEquals(Arrays.asList("26.4", weekOf(-7), "26.1", weekOf(0)), drawnTexts(chart));
		bmi.findViewById(R.id.btnTrendYear).performClick();
		List<String> year = drawnTexts(chart);
		// The last text in the year view is the current month number, characters 5 to 6 of the
		// date.
		assertEquals(day(0).substring(5, 7), year.get(year.size() - 1));
		bmi.findViewById(R.id.btnReturnAddNew).performClick();
		assertEquals(HomeWeightInputActivity.class.getName(), nextScreen(bmi));
	}

	@Test
	public void fatBurnedListsTodaysActivitiesWithAChartAndItsInputOpensTheChart() {
		ContentValues log = new ContentValues();
		// One log for today: activity 1, shown as "Walking", lasting 1 h 5 min and burning 120
		// calories, shown as "120 Cal".
		log.put("appSyncId", syncRow(db, 1, day(0) + " 09:00:00"));
		log.put("activityId", 1);
		log.put("isCustom", 0);
		log.put("dayDate", day(0));
		log.put("durationHours", 1);
		log.put("durationMinutes", 5);
		log.put("calories", 120);
		db.insert("b_id_activity_log", null, log);
		db.close();

		HomeFatActivity fat = Robolectric.buildActivity(HomeFatActivity.class).setup().get();
		until(() -> fat.chartView != null);
		ListView list = (ListView) fat.findViewById(R.id.lvValue);
		// Builds row 0 straight from the adapter so its texts can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Walking", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("120 Cal", ((TextView) row.findViewById(R.id.tv_cal)).getText().toString());
		Object dayChart = fat.chartView;
		// The week tab replaces the day chart asynchronously, so the test waits for a new
		// reference.
		fat.findViewById(R.id.btnTrendWeek).performClick();
		until(() -> fat.chartView != dayChart);

		HomeFatInputActivity in = Robolectric.buildActivity(HomeFatInputActivity.class).setup().get();
		in.findViewById(R.id.btnOk).performClick();
		assertEquals("b.a.GraphicalActivity", nextScreen(in));
	}

	// Rules the jobs rest on.

	@Test
	public void aWeightOutsideZeroTo120KgIsRefusedAndNothingIsSaved() {
		// 130 is above the 120 kg limit, so nothing is saved, the profile weight stays at 70, no
		// screen opens, input_error is prompted and OK stays enabled for another try.
		HomeWeightInputActivity in = input(weightScreen(), "130");
		assertEquals(0, count("SELECT count(*) FROM b_id_weight"));
		assertEquals(0, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 3"));
		assertEquals(1, count("SELECT count(*) FROM m_sys_user WHERE weight = 70"));
		assertEquals(null, nextScreen(in));
		assertEquals(in.getString(R.string.input_error), prompt());
		assertTrue(in.findViewById(R.id.btnOk).isEnabled());
	}

	@Test
	public void aWeightInPoundsIsStoredInKilograms() {
		// In pounds, 176.4 / 2.20462 = 80.01, stored as 80.
		AppConfig.alarmEnabled = 2;
		input(weightScreen(), "176.4");
		assertEquals(1, count("SELECT count(*) FROM b_id_weight WHERE weight = 80"));
	}

	@Test
	public void aWeightInPoundsIsRoundedToATenthWhereTheDecimalSeparatorIsAComma() {
		AppConfig.alarmEnabled = 2;
		Locale locale = Locale.getDefault();
		// Under the German locale the separator is a comma; 154 / 2.20462 = 69.85 is stored as
		// 69.9, and the finally block restores the default locale for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			input(weightScreen(), "154");
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals(1, count("SELECT count(*) FROM b_id_weight WHERE weight = 69.9"));
	}
}
