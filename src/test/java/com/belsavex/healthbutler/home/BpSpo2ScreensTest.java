/*
 * Tests the blood pressure and SpO2 screens end to end: entering a reading through the input
 * screen, the history list, the trend chart for each period with a tapped point, and the input
 * ranges that refuse a reading. setUp logs in on a fresh database and keeps the open handle, so
 * tests can seed readings with bp and oxygen. It also sets both static trend ranges to a week, so
 * each test starts on the week chart. today closes that handle before Today opens, so any seeding
 * has to come before a screen helper.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.TimeRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Blood pressure and SpO2 screens, from Today's panels. */
@RunWith(RobolectricTestRunner.class)
public class BpSpo2ScreensTest {
	/**
	 * Open from setUp until today closes it; the seeding helpers write through it.
	 */
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
		HomeBpActivity.trendPeriod = TimeRange.Week;
		HomeSpo2Activity.trendRange = TimeRange.Week;
	}

	private TodayOneActivity today() {
		// Closed before Today reads the database; seeding after this point would use a closed
		// handle.
		db.close();
		return Robolectric.buildActivity(TodayOneActivity.class).setup().get();
	}

	private HomeBpActivity bpScreen() {
		TodayOneActivity today = today();
		today.findViewById(R.id.llHomeBP).performClick();
		HomeBpActivity bp = next(today, HomeBpActivity.class);
		// The chart is built in the background, so the test waits for it before tapping it.
		until(() -> bp.chartView != null);
		return bp;
	}

	private HomeSpo2Activity spo2Screen() {
		TodayOneActivity today = today();
		today.findViewById(R.id.llHomeSpo2).performClick();
		HomeSpo2Activity s = next(today, HomeSpo2Activity.class);
		until(() -> s.chartView != null);
		return s;
	}

	private HomeBpInputActivity enterBp(String sys, String dia, String pulse) {
		HomeBpActivity bp = bpScreen();
		bp.findViewById(R.id.btnReturnAddNew).performClick();
		HomeBpInputActivity in = next(bp, HomeBpInputActivity.class);
		((EditText) in.findViewById(R.id.edBpSysValue)).setText(sys);
		((EditText) in.findViewById(R.id.edBpDiaValue)).setText(dia);
		((EditText) in.findViewById(R.id.edBpPulseValue)).setText(pulse);
		// OK both checks and saves, so the returned input screen is the one to inspect for prompts
		// and the next screen.
		in.findViewById(R.id.btnOk).performClick();
		return in;
	}

	private HomeSpo2InputActivity enterSpo2(String spo2, String pulse) {
		HomeSpo2Activity s = spo2Screen();
		s.findViewById(R.id.btnReturnAddNew).performClick();
		HomeSpo2InputActivity in = next(s, HomeSpo2InputActivity.class);
		((EditText) in.findViewById(R.id.edSpO2SpO2Value)).setText(spo2);
		((EditText) in.findViewById(R.id.edSpO2PulseValue)).setText(pulse);
		in.findViewById(R.id.btnOk).performClick();
		return in;
	}

	@Test
	public void enteringABloodPressureSavesItAndOpensTheChart() {
		HomeBpInputActivity in = enterBp("120", "80", "70");
		// businessType 4 is the sync row of a blood pressure reading, one per saved reading.
		assertEquals(1, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 4 AND userId = " + USER));
		assertEquals(1, count("SELECT count(*) FROM b_id_bp b JOIN b_app_sync_info a ON a.id = b.appSyncId"
				+ " WHERE systolic = 120 AND diastolic = 80 AND pulseRate = 70"));
		// Saving goes on to the chart activity, which is checked by its class name.
		assertEquals("b.a.GraphicalActivity", nextScreen(in));
	}

	@Test
	public void bloodPressureHistoryListAndChartForEachPeriodAndATappedPoint() {
		// Yesterday and today, so the week shows two points and the list shows two rows.
		bp(db, day(-1) + " 08:00:00", 125, 85, 72);
		bp(db, day(0) + " 08:00:00", 118, 76, 68);
		HomeBpActivity bp = bpScreen();

		ListView list = (ListView) bp.findViewById(R.id.lvBpValue);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is today's reading, so the list is newest first.
		assertEquals("118", ((TextView) row.findViewById(R.id.userHigh)).getText().toString());
		assertTrue(tapPoint(bp.chartView, bp.pointConverter, 118));
		// The tapped point's value shows in the tooltip, which is now visible.
		assertEquals(View.VISIBLE, bp.tooltipLayout.getVisibility());
		assertEquals("118", bp.tooltipValue.getText().toString());

		for (int tab : new int[] { R.id.btnTrendMonth, R.id.btnTrend3Month, R.id.btnTrendYear }) {
			// Each tab builds a new chart object, so a changed reference means that period's chart
			// is ready.
			Object before = bp.chartView;
			bp.findViewById(tab).performClick();
			until(() -> bp.chartView != before);
		}
		// The last tab clicked leaves the static period at a year.
		assertEquals(TimeRange.Year, HomeBpActivity.trendPeriod);
	}

	@Test
	public void theYearChartShowsTheLatestYearWhenReadingsSpanTwoYears() {
		// One reading more than a year back and one today, so the year chart has to pick the span
		// holding today's 118.
		bp(db, day(-370) + " 08:00:00", 130, 85, 72);
		bp(db, day(0) + " 08:00:00", 118, 76, 68);
		HomeBpActivity.trendPeriod = TimeRange.Year;
		HomeBpActivity bp = bpScreen();
		assertTrue(tapPoint(bp.chartView, bp.pointConverter, 118));
	}

	@Test
	public void enteringSpo2SavesItAndTheSpo2ScreenShowsIt() {
		HomeSpo2InputActivity in = enterSpo2("97", "72");
		// businessType 5 is the sync row of an SpO2 reading.
		assertEquals(1, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 5 AND userId = " + USER));
		assertEquals(1, count("SELECT count(*) FROM b_id_oxygen WHERE oxygenLevel = 97 AND pulseRate = 72"));
		// After saving, the input screen opens the SpO2 screen, whose list shows the new reading
		// first.
		HomeSpo2Activity s = next(in, HomeSpo2Activity.class);
		ListView list = (ListView) s.findViewById(R.id.lvSpo2Value);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("97", ((TextView) row.findViewById(R.id.userSop)).getText().toString());
	}

	@Test
	public void spo2HistoryListAndAChartThatFollowsThePeriod() {
		oxygen(db, day(0) + " 08:00:00", 96, 70);
		HomeSpo2Activity s = spo2Screen();
		assertEquals(1, ((ListView) s.findViewById(R.id.lvSpo2Value)).getAdapter().getCount());
		assertTrue(tapPoint(s.chartView, s.chartData, 96));
		// The label shows the tapped value as a float, 96.0.
		assertEquals("96.0", s.valueLabel.getText().toString());

		for (int tab : new int[] { R.id.btnTrendMonth, R.id.btnTrend3Month, R.id.btnTrendYear }) {
			Object before = s.chartView;
			s.findViewById(tab).performClick();
			until(() -> s.chartView != before);
			// The reading stays tappable on the chart of every period.
			assertTrue(tapPoint(s.chartView, s.chartData, 96));
		}
	}

	// Rules the jobs rest on.

	@Test
	public void aBloodPressureOutsideTheAcceptedRangesIsRefusedAndNothingIsSaved() {
		// Only the systolic value differs from the 120/80/70 reading that saves, and this one is
		// refused.
		HomeBpInputActivity in = enterBp("150", "80", "70");
		assertEquals(0, count("SELECT count(*) FROM b_id_bp"));
		assertEquals(0, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 4"));
		assertNull(nextScreen(in));
		assertEquals(in.getString(R.string.input_error), prompt());
		// OK stays enabled after a refusal, so the reading can be corrected and sent again.
		assertTrue(in.findViewById(R.id.btnOk).isEnabled());
	}

	@Test
	public void aDecimalBloodPressureIsRefusedAsAnInputError() {
		// Only the decimal point separates this from a reading that saves.
		HomeBpInputActivity in = enterBp("120.5", "80", "70");
		assertEquals(0, count("SELECT count(*) FROM b_id_bp"));
		assertEquals(in.getString(R.string.input_error), prompt());
	}

	@Test
	public void anSpo2OutsideTheAcceptedRangesIsRefusedAndNothingIsSaved() {
		// 97 saves and 85 does not, with the same pulse of 72.
		HomeSpo2InputActivity in = enterSpo2("85", "72");
		assertEquals(0, count("SELECT count(*) FROM b_id_oxygen"));
		assertEquals(0, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 5"));
		assertNull(nextScreen(in));
		assertEquals(in.getString(R.string.input_error), prompt());
	}
}
