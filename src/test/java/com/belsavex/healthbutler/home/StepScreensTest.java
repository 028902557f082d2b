package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.TimeRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 10, jobs 1-5 and 7: steps, distance, climb and calories screens, their inputs, heart. */
@RunWith(RobolectricTestRunner.class)
public class StepScreensTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
		// today's step-counter day, as the walker sync or the server download writes it
		String d = day(0).replace("-", "");
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 1, d));
		v.put("deviceId", "1");
		v.put("deviceType", 1);
		v.put("stepSeries", d + "|480,1200;540,2256");
		v.put("climbSeries", d + "|480,3;600,2");
		v.put("steps", 3456);
		v.put("climbs", 5);
		db.insert("b_id_steps", null, v);
		// and a 30-minute walk logged today
		v.clear();
		v.put("appSyncId", syncRow(db, 1, day(0) + " 09:00:00"));
		v.put("activityId", 1);
		v.put("dayDate", day(0));
		v.put("durationHours", 0);
		v.put("durationMinutes", 30);
		v.put("calories", 120);
		db.insert("b_id_activity_log", null, v);
		db.close();
		HomeStepActivity.currentPeriod = TimeRange.Week;
		HomeDistanceActivity.timeRangeIndex = TimeRange.Week;
		HomeClimbActivity.timeRangeIndex = TimeRange.Week;
		HomeCaloriesActivity.trendPeriod = TimeRange.Week;
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String firstRowName(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.tv_name)).getText() + " / " + ((TextView) row.findViewById(R.id.tv_cal)).getText();
	}

	@Test
	public void stepHistoryListAndChartForEachPeriodAndATappedPoint() {
		HomeStepActivity s = open(HomeStepActivity.class);
		until(() -> s.cvStep != null && s.lvValue.getAdapter() != null);
		assertEquals("Walking / 120 Cal", firstRowName(s.lvValue));
		assertTrue(tapPoint(s.cvStep, s.chartTransformer, 3456));
		assertEquals(View.VISIBLE, s.llTip.getVisibility());
		assertEquals("3456", s.tvTip1.getText().toString());

		for (int tab : new int[] { R.id.btnTrendDay, R.id.btnTrendMonth, R.id.btnTrendYear }) {
			Object before = s.cvStep;
			s.findViewById(tab).performClick();
			until(() -> s.cvStep != before);
		}
		assertEquals(TimeRange.Year, HomeStepActivity.currentPeriod);
	}

	@Test
	public void distanceIsStepsTimesStrideAndItsInputOpensTheDistanceChart() {
		HomeDistanceActivity s = open(HomeDistanceActivity.class);
		until(() -> s.chart != null);
		assertEquals("Walking / 120 Cal", firstRowName((ListView) s.findViewById(R.id.lvValue)));
		double km = (int) (3456 * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,
				AppConfig.defaultActivityLevel) * 0.00001 * 100.0) * 0.01;
		assertTrue(tapPoint(s.chart, s.chartData, km));
		assertEquals(String.valueOf((float) km), s.time.getText().toString());

		HomeDistanceInputActivity in = open(HomeDistanceInputActivity.class);
		in.findViewById(R.id.btnOk).performClick();
		assertEquals("b.a.GraphicalActivity", nextScreen(in));
	}

	@Test
	public void climbListAndChartAndItsInputOpensTheClimbChart() {
		HomeClimbActivity s = open(HomeClimbActivity.class);
		until(() -> s.chart != null);
		assertEquals("Walking / 120 Cal", firstRowName((ListView) s.findViewById(R.id.lvValue)));
		assertTrue(tapPoint(s.chart, s.chartData, 5));
		assertEquals("5", s.time.getText().toString());

		HomeClimbInputActivity in = open(HomeClimbInputActivity.class);
		in.findViewById(R.id.btnOk).performClick();
		android.content.Intent chart = org.robolectric.Shadows.shadowOf(in).getNextStartedActivity();
		assertEquals("b.a.GraphicalActivity", chart.getComponent().getClassName());
		b.a.a.h climbs = (b.a.a.h) chart.getSerializableExtra("chart");
		assertTrue(tapPoint(new b.a.b_2(in, climbs), climbs, 5));
	}

	@Test
	public void caloriesChartAndListAndItsInputOpensTheCaloriesChart() {
		HomeCaloriesActivity s = open(HomeCaloriesActivity.class);
		until(() -> s.chartView != null && s.valueList != null);
		assertEquals("Walking / 120kcal", firstRowName(s.valueList));

		HomeCaloriesInputActivity in = open(HomeCaloriesInputActivity.class);
		in.findViewById(R.id.btnOk).performClick();
		assertEquals("b.a.GraphicalActivity", nextScreen(in));
	}

	@Test
	public void theThreeActivityFormsOpenTheStepScreenAndHeartReturns() {
		for (Class<? extends Activity> form : new Class[] { HomeActivityInput1Activity.class,
				HomeActivityInput2Activity.class, HomeActivityInput3Activity.class }) {
			Activity in = open(form);
			in.findViewById(R.id.btnOk).performClick();
			assertEquals(HomeStepActivity.class.getName(), nextScreen(in));
		}
		HomeHeartActivity heart = open(HomeHeartActivity.class);
		assertEquals(heart.getString(R.string.un_heart), ((TextView) heart.findViewById(R.id.tvTitle)).getText().toString());
		heart.findViewById(R.id.btnReturn).performClick();
		assertTrue(heart.isFinishing());
	}
}
