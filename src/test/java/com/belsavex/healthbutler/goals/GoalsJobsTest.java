/*
 * Drives the goal screens by taps and checks both what they show and what they write: the weight
 * goal summary or the prompt to create one, a new weight goal from a preset rate or a date chosen
 * on the wheel, the five activity goals, the step and calorie goal with its link-or-skip step, and
 * the rules behind each. Every test starts from HomeTestSupport.logIn's fresh database. The
 * helpers build on each other: today waits for Today's seeded goal rows, goals taps its Goals
 * item, and chooseRate fills the new weight goal form to reach the rate screen. Results are read
 * back as SQL through TestDb.query and as screen text through Await.text.
 */
package com.belsavex.healthbutler.goals;

import static com.belsavex.healthbutler.TestDb.db;
import static com.belsavex.healthbutler.TestDb.query;
import static com.belsavex.healthbutler.home.HomeTestSupport.USER;
import static com.belsavex.healthbutler.home.HomeTestSupport.day;
import static com.belsavex.healthbutler.server.Await.next;
import static com.belsavex.healthbutler.server.Await.nextScreen;
import static com.belsavex.healthbutler.server.Await.prompt;
import static com.belsavex.healthbutler.server.Await.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.home.HomeTestSupport;
import com.belsavex.healthbutler.home.TodayOneActivity;
import com.belsavex.healthbutler.log.LinkDevicesActivity;
import com.belsavex.healthbutler.log.SetGoalActivity;
import com.belsavex.healthbutler.me.DeviceSettinsActivity;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.util.AppConfig;
import com.lee.wheel.WheelViewDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/** The goal screens, reached from the Goals item of Today's bottom menu. */
@RunWith(RobolectricTestRunner.class)
public class GoalsJobsTest {
	/** A fresh database with the logged-in user (70 kg) and the AppConfig values log-in sets. */
	@Before
	public void logIn() {
		// logIn returns the open database; this setup writes nothing more, so it is closed at
		// once.
		HomeTestSupport.logIn().close();
	}

	/**
	 * Today, as log-in opens it. Its onCreate seeds the five activity goals on a thread that shares
	 * a field with onResume, so the test lets that thread finish first.
	 */
	static TodayOneActivity today() {
		// Only onCreate runs here; start and resume are held back until the seeding thread has
		// written its rows.
		ActivityController<TodayOneActivity> c = Robolectric.buildActivity(TodayOneActivity.class).create();
		// query returns the count as a string, and five rows mean the seeding is done.
		Await.until(() -> "5".equals(query("SELECT count(*) FROM b_goal_activity")));
		return c.start().postCreate(null).resume().visible().get();
	}

	/** Today's Goals menu item. */
	static GoalsBaseInfoActivity goals() {
		TodayOneActivity today = today();
		today.findViewById(R.id.tvMenuGoals).performClick();
		// next returns the activity Today started, once it is running.
		return next(today, GoalsBaseInfoActivity.class);
	}

	/** Goals, set new goal, current 80 kg and desired 72 kg, Go: the rate screen. */
	static GoalsChooseActivity chooseRate() {
		GoalsBaseInfoActivity goals = goals();
		goals.findViewById(R.id.bbtnSetNewWeightControlGoal).performClick();
		WeightControlGoalSetActivity set = next(goals, WeightControlGoalSetActivity.class);
		// The form opens with the profile's 70 kg as the current weight and 65 as the desired
		// weight.
		assertEquals("70", text(set, R.id.edCreateCurrentWeight));
		assertEquals("65", text(set, R.id.edCreateDesiredWeight));
		((TextView) set.findViewById(R.id.edCreateCurrentWeight)).setText("80");
		((TextView) set.findViewById(R.id.edCreateDesiredWeight)).setText("72");
		// Going on with 80 and 72 means 8 kg to lose, the figure the rate and date assertions
		// below rest on.
		set.findViewById(R.id.btnGo).performClick();
		return next(set, GoalsChooseActivity.class);
	}

	@Test
	public void seeTheWeightGoalOrThePromptToCreateOne() {
		GoalsBaseInfoActivity none = goals();
		// Without a weight goal row, only the create prompt is in the layout, and the summary
		// views are absent.
		assertNotNull(none.findViewById(R.id.tvGoalsInit));
		assertNull(none.findViewById(R.id.tvWeightStartValue));

		SQLiteDatabase db = db();
		// The goal row must link to a sync row of businessType 21 for this user; db.insert returns
		// that row's id, which is used as appSyncId.
		ContentValues sync = new ContentValues();
		sync.put("businessType", 21);
		sync.put("userId", USER);
		ContentValues goal = new ContentValues();
		goal.put("appSyncId", db.insert("b_app_sync_info", null, sync));
		goal.put("startWeight", 82.0);
		goal.put("goalWeight", 75.5);
		goal.put("weightLossWeek", 0.5);
		goal.put("dailycaloriedeficit", 500);
		goal.put("achieveDate", "2027-04-01");
		db.insert("b_goal_weight", null, goal);
		db.close();

		// A new Goals screen rereads the database and now shows the summary.
		GoalsBaseInfoActivity a = goals();
		// 82.0 shows with no trailing .0, while 75.5 keeps its decimal.
		assertEquals("82", text(a, R.id.tvWeightStartValue));
		assertEquals("75.5", text(a, R.id.tvWeightDesiredValue));
		// Derived on screen: 82 - 75.5 = 6.5 kg to lose.
		assertEquals("6.5", text(a, R.id.tvWeightWantLoseValue));
		assertEquals("0.5", text(a, R.id.tvWeightLoseWeekValue));
		// The unit keeps its leading space.
		assertEquals(" kg", text(a, R.id.tvWeightLoseWeekUnit));
		assertEquals("500", text(a, R.id.tvDayilyCaloriesDeficitValue));
		assertEquals("2027-04-01", text(a, R.id.tvWeightTargetDateValue));
	}

	@Test
	public void createAWeightGoalFromAPresetRate() {
		GoalsChooseActivity choose = chooseRate();
		// the new current weight is measured and becomes the profile weight
		assertEquals("80", query("SELECT weight FROM b_id_weight"));
		assertEquals("80", query("SELECT weight FROM m_sys_user WHERE userId = " + USER));
		// 8 kg at 0.5 kg a week: 16 weeks
		assertEquals(day(112), text(choose, R.id.tvEstimatedDateValue2));

		// The second preset row, the 0.5 kg a week rate confirmed on the summary below.
		choose.findViewById(R.id.llGoalsValue2).performClick();
		GoalsBaseInfoActivity a = next(choose, GoalsBaseInfoActivity.class);
		assertEquals("80", text(a, R.id.tvWeightStartValue));
		assertEquals("72", text(a, R.id.tvWeightDesiredValue));
		assertEquals("8", text(a, R.id.tvWeightWantLoseValue));
		assertEquals("0.5", text(a, R.id.tvWeightLoseWeekValue));
		// 500 kcal a day goes with 0.5 kg a week, 1000 kcal for each kg a week.
		assertEquals("500", text(a, R.id.tvDayilyCaloriesDeficitValue));
		assertEquals(day(112), text(a, R.id.tvWeightTargetDateValue));
		// Exactly one weight goal exists, linked to this user's businessType 21 sync row.
		assertEquals("1", query("SELECT count(*) FROM b_goal_weight g JOIN b_app_sync_info s ON s.id = g.appSyncId"
				+ " WHERE s.businessType = 21 AND s.userId = " + USER));
	}

	/** Selects a wheel position and lets the wheel come to rest there, as after a fling. */
	static void spin(View wheel, int position) {
		((AbsListView) wheel).setSelection(position);
		// Runs the pending main-looper work so the selection has taken effect before the idle
		// state is reported.
		shadowOf(Looper.getMainLooper()).idle();
		// Calls the wheel's own scroll listener with the idle state, as a wheel reports when it
		// comes to rest.
		shadowOf((AbsListView) wheel).getOnScrollListener().onScrollStateChanged((AbsListView) wheel,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void createAWeightGoalWithACustomDateOnTheWheel() {
		GoalsChooseActivity choose = chooseRate();
		choose.findViewById(R.id.llGoalsValueCustom).performClick();
		WheelViewDateActivity wheel = next(choose, WheelViewDateActivity.class);

		spin(wheel.findViewById(R.id.wheel_year), 0); // 2014
		// The date now lies in the past, so Enter is refused with an input error and no screen
		// opens.
		wheel.findViewById(R.id.btn_enter).performClick();
		assertEquals(wheel.getString(R.string.input_error), prompt());
		assertNull(shadowOf(wheel).getNextStartedActivity());

		// Next year; its wheel position is its distance from the year at position 0.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		spin(wheel.findViewById(R.id.wheel_year), year - 2014);
		wheel.findViewById(R.id.btn_enter).performClick();
		GoalsBaseInfoActivity a = next(wheel, GoalsBaseInfoActivity.class);
		// The same month and day as day(0), one year later; the first four characters of day(0)
		// are its year.
		assertEquals(year + day(0).substring(4), text(a, R.id.tvWeightTargetDateValue));
		// 8 kg over the 52 whole weeks to that day plus this one
		assertEquals("0.15", text(a, R.id.tvWeightLoseWeekValue));
		// 8 / 53 = 0.151, shown as 0.15 kg a week, and 0.15 × 1000 = 150 kcal a day, the same
		// ratio as 0.5 and 500.
		assertEquals("150", text(a, R.id.tvDayilyCaloriesDeficitValue));
	}

	@Test
	public void editTheFiveActivityGoals() {
		GoalsBaseInfoActivity a = goals();
		// OK is already visible, so the goals can be edited at once.
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnOk).getVisibility());
		String[] values = { "12000", "9.5", "45", "2300", "150" };
		int[] ids = { R.id.edGoalSteps, R.id.edGoalDistance, R.id.edGoalActiveMinutes, R.id.edGoalCalories, R.id.edGoalClimb };
		for (int i = 0; i < 5; i++) {
			((TextView) a.findViewById(ids[i])).setText(values[i]);
		}
		// A valid save goes back to Today.
		a.findViewById(R.id.btnOk).performClick();
		next(a, TodayOneActivity.class);
		// Goals are stored as reals, so the inputs come back as 12000.0 and so on, joined in the
		// order SQLite returns the rows.
		assertEquals("12000.0|9.5|45.0|2300.0|150.0", query("SELECT group_concat(goal, '|') FROM b_goal_activity"));
		// Each of the five goals stamps its businessType 20 sync row with an update time.
		assertEquals("5", query("SELECT count(*) FROM b_app_sync_info WHERE businessType = 20 AND lastUpdateTime IS NOT NULL"));
	}

	@Test
	public void setTheStepAndCalorieGoalThenLinkOrSkip() {
		today(); // seeds the five goal rows
		// A birth year 30 years back, since the basal calories depend on age.
		AppConfig.defaultBirthYear = Calendar.getInstance().get(Calendar.YEAR) - 30;
		SetGoalActivity set = Robolectric.buildActivity(SetGoalActivity.class).setup().get();
		View ring = set.findViewById(R.id.circle_out);
		// The y of a point 8 dp inside the bottom of the ring's circle, centred in the view; a
		// touch there is half a turn of the outer ring.
		float bottom = ring.getHeight() / 2f + Math.min(ring.getWidth(), ring.getHeight()) / 2f - 8 * set.getResources().getDisplayMetrics().density;
		// half a turn of the outer ring: 2000 kcal, so 299 above the basal 1701 kcal of a man of 30
		ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f, bottom, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2000", text(set, R.id.edGoalCalries));
		assertEquals("11762", text(set, R.id.edStepCount));

		set.findViewById(R.id.bbtnSetGoalNext).performClick();
		// Next saves the steps and calories, and the other three goals keep their seeded 1000.
		assertEquals("11762.0|1000.0|1000.0|2000.0|1000.0", query("SELECT group_concat(goal, '|') FROM b_goal_activity"));
		LinkDevicesActivity link = next(set, LinkDevicesActivity.class);

		// With Bluetooth LE reported present, Link opens the device settings.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		link.findViewById(R.id.bbtnLinkDevices).performClick();
		// nextScreen gives the class name of the next started activity.
		assertEquals(DeviceSettinsActivity.class.getName(), nextScreen(link));
		link.findViewById(R.id.bbtnSkip).performClick();
		// Skip leads back to Today instead.
		assertEquals(TodayOneActivity.class.getName(), nextScreen(link));
	}

	// Rules the jobs rest on.

	@Test
	public void weightGoalRules() {
		// a desired weight above the current one is refused
		GoalsBaseInfoActivity goals = goals();
		goals.findViewById(R.id.bbtnSetNewWeightControlGoal).performClick();
		WeightControlGoalSetActivity set = next(goals, WeightControlGoalSetActivity.class);
		((TextView) set.findViewById(R.id.edCreateDesiredWeight)).setText("71");
		set.findViewById(R.id.btnGo).performClick();
		assertEquals(set.getString(R.string.input_error), prompt());
		// A refused input starts no screen.
		assertNull(shadowOf(set).getNextStartedActivity());

		// estimated dates count whole weeks only: 8 kg is 40, 16, 11 (11.4) and 8 (8.9) weeks
		AppConfig.maxHeartRate = 80;
		// 80 and 72 give the 8 kg gap that the dates below are counted for when the rate screen is
		// opened directly.
		AppConfig.restingHeartRate = 72;
		GoalsChooseActivity choose = Robolectric.buildActivity(GoalsChooseActivity.class).setup().get();
		// 40 whole weeks × 7 = 280 days.
		assertEquals(day(280), text(choose, R.id.tvEstimatedDateValue1));
		// 11.4 weeks drop to 11, which is 77 days.
		assertEquals(day(77), text(choose, R.id.tvEstimatedDateValue3));
		// 8.9 weeks drop to 8, which is 56 days.
		assertEquals(day(56), text(choose, R.id.tvEstimatedDateValue4));
	}

	@Test
	public void activityGoalRules() {
		// an activity goal that is not a number is refused and nothing is saved
		GoalsBaseInfoActivity a = goals();
		((TextView) a.findViewById(R.id.edGoalSteps)).setText("lots");
		a.findViewById(R.id.btnOk).performClick();
		// The non-numeric step goal gives an input error instead of a save.
		assertEquals(a.getString(R.string.input_error), prompt());
		assertEquals(null, query("SELECT group_concat(goal) FROM b_goal_activity"));

		// an imperial user's distance goal, in inches, is stored in centimetres like the other lengths
		AppConfig.reminderEnabled = 2;
		// A new Goals screen, opened with reminderEnabled set to 2.
		a = goals();
		for (int id : new int[] { R.id.edGoalSteps, R.id.edGoalDistance, R.id.edGoalActiveMinutes, R.id.edGoalCalories, R.id.edGoalClimb }) {
			((TextView) a.findViewById(id)).setText("10");
		}
		a.findViewById(R.id.btnOk).performClick();
		// 10 inches × 2.54 = 25.4 cm in the parameterId 6 row.
		assertEquals("25.4", query("SELECT goal FROM b_goal_activity a JOIN b_app_sync_info s ON s.id = a.appSyncId WHERE parameterId = 6"));

		// on the step goal screen, a calorie goal under four digits falls back to 1760 kcal and 10000 steps
		SetGoalActivity set = Robolectric.buildActivity(SetGoalActivity.class).setup().get();
		((TextView) set.findViewById(R.id.edGoalCalries)).setText("900");
		// Under four digits the step count shows 0 until the goal is saved.
		assertEquals("0", text(set, R.id.edStepCount));
		set.findViewById(R.id.bbtnSetGoalNext).performClick();
		// Saving replaces the 900 kcal with 1760 kcal and 10000 steps, and the other three goals
		// keep their seeded 1000.
		assertEquals("10000.0|1000.0|1000.0|1760.0|1000.0", query("SELECT group_concat(goal, '|') FROM b_goal_activity"));
	}
}
