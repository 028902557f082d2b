/*
 * Robolectric tests for the Today dashboard, each starting from a logged-in user whose database
 * handle comes from logIn(). A test seeds rows through that handle, then today() closes it and
 * builds the activity, so every insert has to happen before today() is called. Several tests read
 * the static AppConfig.todayDate afterwards, because picking a day on the calendar or timeline
 * writes it and reloads the summary for that day. Later tests follow the weight panel set-up
 * screen, the timeline, Bluetooth broadcasts and the bottom menu into the screens they start.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The Today dashboard, started as log-in starts it. */
@RunWith(RobolectricTestRunner.class)
public class TodayOneActivityTest {
	/**
	 * Seeding handle returned by logIn(); today() closes it, so it cannot be written to after the
	 * activity is built.
	 */
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
	}

	/**
	 * Closes the seeding handle first and then creates, starts and resumes the activity through
	 * setup(); any insert through db after this call fails on the closed database.
	 */
	private TodayOneActivity today() {
		db.close();
		return Robolectric.buildActivity(TodayOneActivity.class).setup().get();
	}

	/**
	 * One BusinessType 4 device row for USER; the dashboard lists it as the single child of
	 * devicesLayout, and the broadcast test reads its connection-state view.
	 */
	private void bloodPressureMonitor() {
		ContentValues v = new ContentValues();
		v.put("userId", USER);
		v.put("BusinessType", 4);
		v.put("deviceId", "BP-1");
		v.put("BluetoothId", "00:11:22:33:44:55");
		v.put("BatteryPower", 90);
		db.insert("b_user_device", null, v);
	}

	@Test
	public void showsTheDaysReadingsGoalAndDevices() {
		// 72.46 kg is shown rounded to a tenth as "72.5"; its BMI is 72.46 / 1.75² = 23.66, shown
		// as "23.7", using the 1.75 m height that the BMI chart test states.
		weight(db, day(0) + " 08:00:00", 72.46);
		ContentValues goal = new ContentValues();
		// The goal row is linked to a type 21 sync row; 65.0 is shown as "65 kg", so a whole value
		// loses its ".0".
		goal.put("appSyncId", syncRow(db, 21, day(0) + " 07:00:00"));
		goal.put("goalWeight", 65.0);
		db.insert("b_goal_weight", null, goal);
		oxygen(db, day(0) + " 08:05:00", 97, 72);
		bp(db, day(0) + " 08:10:00", 120, 80, 70);
		bloodPressureMonitor();

		TodayOneActivity a = today();

		assertEquals("72.5", text(a, R.id.tvHomeWeightValue));
		assertEquals("23.7", text(a, R.id.tvHomeBMIValue));
		assertEquals("65 kg", text(a, R.id.tvHomeWeightGoal));
		assertEquals("97/72", text(a, R.id.tvHomeSpo2Value));
		assertEquals("120/80", text(a, R.id.tvHomeBPValue));
		LinearLayout devices = (LinearLayout) a.findViewById(R.id.devicesLayout);
		assertEquals(1, devices.getChildCount());
	}

	@Test
	public void pickingAPastDayOnTheCalendarReloadsTheSummaryForIt() {
		// The 15th of the previous month is always in the past, so the calendar accepts it, unlike
		// the future day in aFutureDayIsIgnored.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		c.set(Calendar.DAY_OF_MONTH, 15);
		String picked = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		bp(db, picked + " 09:00:00", 130, 85, 75);
		TodayOneActivity a = today();
		// The reading belongs to the picked day, so today's summary still shows the empty "0/0"
		// pair.
		assertEquals("0/0", text(a, R.id.tvHomeBPValue));

		a.findViewById(R.id.btnDown).performClick();
		ViewGroup calendar = (ViewGroup) a.findViewById(R.id.robotoCalendarPicker);
		assertEquals(View.VISIBLE, calendar.getVisibility());
		((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick(); // "<": previous month
		// The calendar grid has day cells tagged dayOfMonthText1 to dayOfMonthText42; the loop
		// clicks the parent cell of the first one that reads "15".
		for (int i = 1; i <= 42; i++) {
			TextView day = (TextView) calendar.findViewWithTag("dayOfMonthText" + i);
			if ("15".equals(day.getText().toString())) {
				((View) day.getParent()).performClick();
				break;
			}
		}

		// Picking a day writes the static AppConfig.todayDate and reloads the summary on this same
		// activity instance.
		assertEquals(picked, AppConfig.todayDate);
		assertEquals("130/85", text(a, R.id.tvHomeBPValue));
	}

	@Test
	public void setUpScreenChoosesTheShownPanels() {
		TodayOneActivity a = today();
		assertEquals(View.VISIBLE, a.findViewById(R.id.llHomeSpo2).getVisibility());

		a.findViewById(R.id.btnReturnAddNew).performClick();
		TodayOneSetUpActivity setUp = next(a, TodayOneSetUpActivity.class);
		setUp.findViewById(R.id.ivHomeSetOxygen).performClick();
		setUp.findViewById(R.id.btnOk).performClick();
		assertTrue(setUp.isFinishing());
		// Turning oxygen off and pressing OK saves a b_user_display row for USER with oxygen 0 and
		// weight 1.
		assertEquals(1, count("SELECT count(*) FROM b_user_display WHERE userid = " + USER + " AND oxygen = 0 AND weight = 1"));

		// Built directly rather than through today(), because db is already closed; the new
		// instance reads the saved display row.
		TodayOneActivity again = Robolectric.buildActivity(TodayOneActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.llHomeSpo2).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.llHomeWeight).getVisibility());
	}

	@Test
	public void timelineListsPastDaysAndOpensOne() {
		// Yesterday's weight and blood pressure fill the timeline row checked below and the
		// summary opened from it at the end.
		weight(db, day(-1) + " 07:30:00", 71.0);
		bp(db, day(-1) + " 07:40:00", 118, 78, 66);
		TodayOneActivity a = today();

		a.findViewById(R.id.tvTitle).performClick();
		TimelinePullDownActivity timeline = next(a, TimelinePullDownActivity.class);
		LinearLayout days = (LinearLayout) timeline.findViewById(R.id.contentLinearLayout);
		assertEquals(40, days.getChildCount()); // 20 days, each after a spacer
		// pulled past its end, it shows 20 days more
		ScrollView scroll = (ScrollView) timeline.findViewById(R.id.pull_refresh_scrollview);
		// The drag scrolls to the bottom, then presses at y 400 and moves the pointer through 300
		// to 200, pulling 200 px past the end; this loads 20 more days and takes the layout from
		// 40 to 80 children.
		scroll.scrollTo(0, days.getHeight());
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_MOVE, 200 } }) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
		assertEquals(80, days.getChildCount());
		// Spacers sit at the even indexes, so today is child 1 and yesterday is child 3.
		LinearLayout yesterday = (LinearLayout) days.getChildAt(3);
		LinearLayout records = (LinearLayout) yesterday.findViewById(R.id.itemLayout);
		// Yesterday has two records, and the blood pressure line is the second of them.
		assertEquals(2, records.getChildCount());
		assertEquals("Blood pressure 118/78 mmHg, pulse 66 bpm",
				((TextView) records.getChildAt(1).findViewById(R.id.textView)).getText().toString());

		// Clicking the day sets todayDate to it and starts a new TodayOneActivity, which shows
		// 71.0 kg as "71".
		yesterday.performClick();
		assertEquals(day(-1), AppConfig.todayDate);
		TodayOneActivity thatDay = next(timeline, TodayOneActivity.class);
		assertEquals("71", text(thatDay, R.id.tvHomeWeightValue));
		assertEquals("118/78", text(thatDay, R.id.tvHomeBPValue));
	}

	@Test
	public void liveReadingsAndConnectionsComeFromTheBluetoothBroadcasts() {
		bloodPressureMonitor();
		TodayOneActivity a = today();
		TextView state = (TextView) ((LinearLayout) a.findViewById(R.id.devicesLayout)).getChildAt(0)
				.findViewById(R.id.device_conn_state);

		// Broadcasts are queued on the main looper; the idle() call below runs the receivers
		// before the assertions.
		a.sendBroadcast(new Intent("com.bluetooth.BP_STATE_CONNECTED"));
		a.sendBroadcast(new Intent("com.bluetooth.BP_REALTIME_DATA")
				.putExtra("com.example.bluetooth.le.EXTRA_DATA", new int[] { 125, 82, 71 }));
		a.sendBroadcast(new Intent("com.bluetooth.WT_REALTIME_DATA")
				.putExtra("com.example.bluetooth.le.EXTRA_DATA", new int[] { 735 }));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("CONNECTED", state.getText().toString());
		assertEquals("125/82", text(a, R.id.tvHomeBPValue));
		assertEquals("73.5", text(a, R.id.tvHomeWeightValue));
		assertEquals("24", text(a, R.id.tvHomeBMIValue));
	}

	@Test
	public void bottomMenuOpensGoalsFriendsAndMe() {
		TodayOneActivity a = today();
		a.findViewById(R.id.tvMenuGoals).performClick();
		// nextScreen gives the class name of the activity started next; the home tab starts none
		// because the user is already on it.
		assertEquals("com.belsavex.healthbutler.goals.GoalsBaseInfoActivity", nextScreen(a));
		a.findViewById(R.id.tvMenuFriends).performClick();
		assertEquals("com.belsavex.healthbutler.friends.FriendsBaseInfoActivity", nextScreen(a));
		a.findViewById(R.id.tvMenuMe).performClick();
		assertEquals("com.belsavex.healthbutler.me.BaseInfoActivity", nextScreen(a));
		a.findViewById(R.id.tvMenuHome).performClick();
		assertNull(nextScreen(a));
	}

	// Rules the jobs rest on.

	@Test
	public void withNoRowsTheSummaryShowsItsZeroValuesAndTheProfileWeight() {
		TodayOneActivity a = today();
		// With no weight rows, the summary shows the profile weight of 70 that the log-in fixture
		// stores.
		assertEquals("70", text(a, R.id.tvHomeWeightValue));
		assertEquals("0/0", text(a, R.id.tvHomeSpo2Value));
		assertEquals("0/0", text(a, R.id.tvHomeBPValue));
		// With no device rows, the devices title is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.llDevicesTitle).getVisibility());
	}

	@Test
	public void aFutureDayIsIgnored() throws Exception {
		TodayOneActivity a = today();
		// Two days ahead is in the future, so onDateSelected leaves todayDate on today.
		a.onDateSelected(new SimpleDateFormat("yyyy-MM-dd").parse(day(2)));
		assertEquals(day(0), AppConfig.todayDate);
	}

	@Test
	public void weightIsShownInPoundsWhenTheUserChoseThem() {
		weight(db, day(0) + " 08:00:00", 80.0);
		// A value of 2 here makes the display use pounds: 80 kg × 2.20462 = 176.37, shown as
		// "176.4", while the BMI is still worked out in kilograms as 80 / 3.0625 = 26.12, shown as
		// "26.1".
		AppConfig.alarmEnabled = 2;
		TodayOneActivity a = today();
		assertEquals("176.4", text(a, R.id.tvHomeWeightValue));
		assertEquals("26.1", text(a, R.id.tvHomeBMIValue));
	}
}
