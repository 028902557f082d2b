/*
 * Seeds sleep records and points AppConfig.todayDate at one day, then checks the figures the sleep
 * screen shows for that day and for a tapped detail row. It then feeds dates back from the
 * sleep-date wheel screen through the activity result, as picking them would.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.util.AppConfig;
import com.lee.wheel.WheelViewSleepDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A night's sleep for a date picked on the sleep-date wheel. */
@RunWith(RobolectricTestRunner.class)
public class SleepScreenTest {

	/** A sleep record as the server download writes it (businessType 6). */
	private static void sleep(SQLiteDatabase db, String start, String end, int awoken, int asleep) {
		ContentValues v = new ContentValues();
		// The sync row is dated by the end time's yyyy-MM-dd, so a night is filed under the day it
		// ends.
		v.put("appSyncId", syncRow(db, 6, end.substring(0, 10)));
		v.put("deviceId", "1");
		v.put("startDateTime", start);
		v.put("endDateTime", end);
		v.put("awoken", awoken);
		v.put("asleep", asleep);
		db.insert("b_id_sleep", null, v);
	}

	@Test
	public void aNightsSleepARowsDetailsAndADatePickedOnTheWheel() {
		SQLiteDatabase db = logIn();
		// Ends on day -3 with 420 of 480 minutes asleep: 8 hours in bed, 7 hours asleep, and 87.5
		// shown as 87%.
		sleep(db, day(-4) + " 22:30:00", day(-3) + " 06:30:00", 2, 420);
		// A one-hour nap, also ending on day -3, with 50 minutes asleep: 50 / 60 shows as 83%.
		sleep(db, day(-3) + " 13:00:00", day(-3) + " 14:00:00", 0, 50);
		sleep(db, day(-1) + " 23:00:00", day(0) + " 07:15:00", 1, 400);
		db.close();
		AppConfig.todayDate = day(-3); // the day picked on Today's calendar

		// Both day -3 records become detail rows, and the figures start on the first.
		HomeSleepActivity s = Robolectric.buildActivity(HomeSleepActivity.class).setup().get();
		assertEquals("22:30", text(s, R.id.tvSleepNightValue));
		assertEquals("06:30", text(s, R.id.tvSleepDayValue));
		assertEquals("8Hours0min", text(s, R.id.tvTotalTimeValue));
		assertEquals("7Hours0min", text(s, R.id.tvAsleepTimeValue));
		assertEquals("2", text(s, R.id.tvTimesAwakenedValue));
		assertEquals("87%", text(s, R.id.tvSleepEfficiencyValue));
		LinearLayout rows = (LinearLayout) s.findViewById(R.id.sleepdetails_Layout);
		assertEquals(2, rows.getChildCount());
		rows.getChildAt(1).performClick();
		assertEquals("1Hours0min", text(s, R.id.tvTotalTimeValue));
		assertEquals("83%", text(s, R.id.tvSleepEfficiencyValue));

		// the wheel opens on today; its confirm updates this very screen
		s.findViewById(R.id.ivSleepDateRuler).performClick();
		IntentForResult pick = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(WheelViewSleepDateActivity.class.getName(), pick.intent.getComponent().getClassName());
		WheelViewSleepDateActivity wheel = Robolectric.buildActivity(WheelViewSleepDateActivity.class, pick.intent).setup().get();
		wheel.findViewById(R.id.btn_enter).performClick();
		// Hands back the wheel screen's own result code and intent, as the system does when it
		// finishes.
		shadowOf(s).receiveResult(pick.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());

		assertEquals(day(0), text(s, R.id.tvSleepDateValue));
		assertEquals(1, rows.getChildCount());
		assertEquals("23:00", text(s, R.id.tvSleepNightValue));
		assertEquals("8Hours15min", text(s, R.id.tvTotalTimeValue));
		assertEquals("1", text(s, R.id.tvTimesAwakenedValue));

		// a night with no records clears the last night's figures
		shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("date", day(-2)));
		// Day -2 has no records, so no rows show and the total is blank.
		assertEquals(0, rows.getChildCount());
		assertEquals("", text(s, R.id.tvTotalTimeValue));
	}
}
