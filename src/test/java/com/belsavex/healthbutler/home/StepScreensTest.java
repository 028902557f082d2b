/*
 * Runs the steps, distance, climb and calories screens in Robolectric, on days sent by the walker
 * call and brought back by the full download, plus one walk logged today. Each screen builds its
 * chart in the background, so tests wait with until before tapping chart points whose values come
 * from the uploaded days. The screens' static period fields carry over between tests and are reset
 * to Week in setUp. The input screens' OK opens either the step screen or GraphicalActivity.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.device.SyncWalkerApi;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.TimeRange;

import b.a.GraphicalActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** Steps, distance, climb and calories screens, their inputs, heart. */
@RunWith(RobolectricTestRunner.class)
public class StepScreensTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		db = logIn();
		// the walker's days (today and two days back), sent as the app sends them, then the full
		// download from the server stand-in (its user is now the signed-in one)
		SignedIn.as("steps@example.com");
		// Days go up as yyyyMMdd: today's step values sum to 1200 + 2256 = 3456, two days back to
		// 700, and today's climb values to 3 + 2 = 5.
		String d = day(0).replace("-", ""), d2 = day(-2).replace("-", "");
		ApiClient.postForm(SyncWalkerApi.path, SyncWalkerApi.params, new String[] { AppConfig.sessionToken, "1", "",
				d + ":480,1200;540,2256|" + d2 + ":600,700", d + ":480,3;600,2|" + d2 + ":600,1", "", "90", "", "", "json" });
		// Downloading everything since 2000 brings the uploaded days back, and both series are
		// applied with the server's SyncTime.
		JSONObject data = new JSONObject(ApiClient.postForm(DownloadSyncWriter.downloadPath, DownloadSyncWriter.queryParamNames,
				new String[] { AppConfig.sessionToken, "2000-01-01 00:00:00", "json" })).getJSONObject("Data");
		DownloadSyncWriter.applySteps(data.getJSONObject("StepSeries"), data.getString("SyncTime"));
		DownloadSyncWriter.applyClimb(data.getJSONObject("AltitudeSeries"), data.getString("SyncTime"));
		// and a 30-minute walk logged today
		ContentValues v = new ContentValues();
		// Activity 1 is the Walking row, at 120, that each history list shows first.
		v.put("appSyncId", syncRow(db, 1, day(0) + " 09:00:00"));
		v.put("activityId", 1);
		v.put("dayDate", day(0));
		v.put("durationHours", 0);
		v.put("durationMinutes", 30);
		v.put("calories", 120);
		db.insert("b_id_activity_log", null, v);
		db.close();
		// These statics outlive a test, and the step test leaves currentPeriod at Year, so every
		// test starts from Week.
		HomeStepActivity.currentPeriod = TimeRange.Week;
		HomeDistanceActivity.timeRangeIndex = TimeRange.Week;
		HomeClimbActivity.timeRangeIndex = TimeRange.Week;
		HomeCaloriesActivity.trendPeriod = TimeRange.Week;
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Taps the point of value y on the chart library's own screen, the chart its intent carries. */
	private static boolean tapChartScreen(GraphicalActivity screen, double y) {
		// The chart view is the first child of the content frame, and its chart comes from the
		// intent's "chart" extra.
		View chartView = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return tapPoint(chartView, (b.a.a.h) screen.getIntent().getSerializableExtra("chart"), y);
	}

	private static String firstRowName(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.tv_name)).getText() + " / " + ((TextView) row.findViewById(R.id.tv_cal)).getText();
	}

	@Test
	public void stepHistoryListAndChartForEachPeriodAndATappedPoint() {
		HomeStepActivity s = open(HomeStepActivity.class);
		// Waits for both the chart and the list adapter, which the screen fills after setup
		// returns.
		until(() -> s.cvStep != null && s.lvValue.getAdapter() != null);
		assertEquals("Walking / 120 Cal", firstRowName(s.lvValue));
		assertTrue(tapPoint(s.cvStep, s.chartTransformer, 700)); // the walker's first day is in the range
		assertTrue(tapPoint(s.cvStep, s.chartTransformer, 3456));
		assertEquals(View.VISIBLE, s.llTip.getVisibility());
		assertEquals("3456", s.tvTip1.getText().toString());

		for (int tab : new int[] { R.id.btnTrendDay, R.id.btnTrendMonth, R.id.btnTrendYear }) {
			// Each tab builds a new chart object, so waiting for a different one means the new
			// period is in place.
			Object before = s.cvStep;
			s.findViewById(tab).performClick();
			until(() -> s.cvStep != before);
			if (tab == R.id.btnTrendDay) assertTrue(tapPoint(s.cvStep, s.chartTransformer, 1200)); // 08:00 today
			// The month chart labels each week by its Monday-to-Sunday range.
			if (tab == R.id.btnTrendMonth) assertTrue(drawnTexts(s.cvStep).contains(weekOf(0)));
		}
		assertEquals(TimeRange.Year, HomeStepActivity.currentPeriod);
	}

	@Test
	public void distanceIsStepsTimesStrideAndItsInputOpensTheDistanceChart() {
		HomeDistanceActivity s = open(HomeDistanceActivity.class);
		until(() -> s.chart != null);
		assertEquals("Walking / 120 Cal", firstRowName((ListView) s.findViewById(R.id.lvValue)));
		// Today's 3456 steps times the stride, scaled and cut to two decimals, give the point to
		// tap and its float text.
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
		// The climb input's chart screen holds today's climb of 5.
		assertTrue(tapChartScreen(next(in, GraphicalActivity.class), 5));
	}

	@Test
	public void caloriesChartAndListAndItsInputOpensTheCaloriesChart() {
		HomeCaloriesActivity s = open(HomeCaloriesActivity.class);
		until(() -> s.chartView != null && s.valueList != null);
		assertEquals("Walking / 120kcal", firstRowName(s.valueList));

		HomeCaloriesInputActivity in = open(HomeCaloriesInputActivity.class);
		in.findViewById(R.id.btnOk).performClick();
		// yesterday had no steps: one day's basal calories, as on the calories screen
		int age = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.YEAR) - AppConfig.defaultBirthYear;
		// The tapped point is the BMR from the default weight, height, age and activity level, cut
		// to an int.
		assertTrue(tapChartScreen(next(in, GraphicalActivity.class), (int) HealthCalculator.calculateBmr(AppConfig.defaultWeightKg,
				AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)));
	}

	@Test
	public void theThreeActivityFormsOpenTheStepScreenAndHeartReturns() {
		// Each activity form's OK opens the step screen.
		for (Class<? extends Activity> form : new Class[] { HomeActivityInput1Activity.class,
				HomeActivityInput2Activity.class, HomeActivityInput3Activity.class }) {
			Activity in = open(form);
			in.findViewById(R.id.btnOk).performClick();
			assertEquals(HomeStepActivity.class.getName(), nextScreen(in));
		}
		HomeHeartActivity heart = open(HomeHeartActivity.class);
		assertEquals(heart.getString(R.string.un_heart), ((TextView) heart.findViewById(R.id.tvTitle)).getText().toString());
		// Return finishes the heart screen.
		heart.findViewById(R.id.btnReturn).performClick();
		assertTrue(heart.isFinishing());
	}
}
