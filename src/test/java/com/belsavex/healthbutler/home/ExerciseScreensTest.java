/*
 * Drives the exercise screens in Robolectric against a fresh database from logIn. The calories
 * screen's "+" opens the choose grid, whose cells open the recent, favourite or category lists,
 * and whose search box filters exercises by name. A picked exercise opens the input screen, whose
 * start and duration dialogs startAndDuration works through their wheels. Its OK button writes an
 * activity log row, which the tests read back by SQL. Seeded rows are inserted through db before
 * it is closed, and AppConfig.viewClass decides which screen a saved session opens.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;
import com.belsavex.healthbutler.sync.DownloadSyncWriter;
import com.belsavex.healthbutler.util.AppConfig;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Choosing or searching an exercise, logging a session, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
		// Saving a session opens this class, which is why every save below expects
		// HomeCaloriesActivity as the next screen.
		AppConfig.viewClass = HomeCaloriesActivity.class; // the "+" of the calories screen
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Passes the same ActivityId and ActivityName extras that the choose and search lists put on
	 * the intents they start.
	 */
	private static HomeStepInputActivity input(int activityId, String name) {
		return open(HomeStepInputActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeStepInputActivity.class)
				.putExtra("ActivityId", activityId).putExtra("ActivityName", name));
	}

	private static void turn(Dialog d, int wheel, int item) {
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
	}

	/**
	 * Renders row 0 through the adapter with no recycled view, so it works before the list has
	 * laid out any children.
	 */
	private static String firstName(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.detail_name)).getText().toString();
	}

	/** Start time (AM/PM wheel 0/1, hour position 0-11 for 1-12, minute), then the duration in minutes. */
	private static void startAndDuration(HomeStepInputActivity in, int pm, int hourPos, int minute, int minutes) {
		// Each dialog is fetched as the latest one shown, so these steps must run in this order.
		in.findViewById(R.id.linLayer_start).performClick();
		Dialog start = ShadowDialog.getLatestDialog();
		turn(start, R.id.wv_activity_input_when, pm);
		turn(start, R.id.wv_activity_input_hour, hourPos);
		turn(start, R.id.wv_activity_input_min, minute);
		start.findViewById(R.id.tvActivityInput).performClick();
		Dialog duration = ShadowDialog.getLatestDialog();
		// The duration wheel's position is the number of minutes, so 30 gives 30 minutes and 0 a
		// zero duration.
		turn(duration, R.id.wv_food_input_when, minutes);
		duration.findViewById(R.id.tvFoodInput).performClick();
	}

	@Test
	public void chooseAnExerciseFromRecentFavouritesOrACategoryAndSearchByName() throws Exception {
		// a session logged on another install, as the sync download brings it
		String at = day(0) + " 07:00:00";
		// The downloaded row logs activity 2 today, so Running heads the recent list.
		DownloadSyncWriter.applyActivityLog(new JSONObject("{\"UpdatedModels\": [{\"Id\": 9, \"LinkId\": \"run-1\", \"UserId\": " + USER
				+ ", \"LogDateTime\": \"" + at + "\", \"LastUpdateTime\": \"" + at + "\", \"ActivityId\": 2, \"Distance\": 0,"
				+ " \"DurationSecond\": 1800, \"Calories\": 360, \"METId\": 5, \"StartDateTime\": \"" + at + "\"}]}"), at);
		// Activity 5 becomes a favourite under its own type-41 sync row, the type the favourite
		// button also writes.
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 41, day(0) + " 07:00:00"));
		v.put("activityId", 5);
		db.insert("b_id_activity_favorite", null, v);
		db.close();

		// Cleared, so that the assertion after the tap shows the "+" itself sets it.
		AppConfig.viewClass = null;
		HomeCaloriesActivity calories = Robolectric.buildActivity(HomeCaloriesActivity.class).setup().get();
		// The chart loads in the background; tapping waits until it exists.
		until(() -> calories.chartView != null);
		calories.findViewById(R.id.btnReturnAddNew).performClick(); // the "+"
		assertEquals(HomeCaloriesActivity.class, AppConfig.viewClass);
		HomeActivityChooseActivity choose = next(calories, HomeActivityChooseActivity.class);
		GridView grid = (GridView) choose.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		HomeActivityChooseDetailsActivity recent = next(choose, HomeActivityChooseDetailsActivity.class);
		drawn(recent);
		ListView list = (ListView) recent.findViewById(R.id.lv_activity_choose_details);
		assertEquals("Running", firstName(list));
		list.performItemClick(null, 0, 0);
		Intent picked = shadowOf(recent).getNextStartedActivity();
		assertEquals(HomeStepInputActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals(2, picked.getIntExtra("ActivityId", 0));

		// Cell 1 opens the favourites, headed by the Yoga row seeded above.
		grid.performItemClick(null, 1, 1);
		HomeActivityChooseDetailsActivity fav = next(choose, HomeActivityChooseDetailsActivity.class);
		drawn(fav);
		assertEquals("Yoga", firstName((ListView) fav.findViewById(R.id.lv_activity_choose_details)));
		grid.performItemClick(null, 7, 7); // a blank cell
		// No screen is started for the blank cell.
		assertNull(nextScreen(choose));

		// Opened straight from an intent with ItemId 2, a category whose list holds three
		// exercises.
		HomeActivityChooseDetailsActivity walking = open(HomeActivityChooseDetailsActivity.class,
				new Intent(choose, HomeActivityChooseDetailsActivity.class).putExtra("ItemId", 2));
		drawn(walking);
		assertEquals(3, walking.adapter.getCount());

		// The results fill as the text changes, with no search button: "Run" leaves one match, and
		// tapping it passes Running on as the name.
		choose.findViewById(R.id.llSearch).performClick();
		HomeActivitySearchActivity search = next(choose, HomeActivitySearchActivity.class);
		((EditText) search.findViewById(R.id.edActivityValue)).setText("Run");
		assertEquals(1, search.resultAdapter.getCount());
		((ListView) search.findViewById(R.id.lvActivityList)).performItemClick(null, 0, 0);
		assertEquals("Running", shadowOf(search).getNextStartedActivity().getStringExtra("ActivityName"));
	}

	@Test
	public void logASessionSavesItWithComputedCaloriesAndOpensTheCallingScreen() {
		db.close();
		// Sets a start of 3:05 PM (wheel 1, hour position 2, minute 5) and 30 minutes, so the
		// label reads PM3:05 and the row stores hour 15.
		HomeStepInputActivity in = input(2, "Running");
		startAndDuration(in, 1, 2, 5, 30);
		assertEquals("PM3:05", ((TextView) in.findViewById(R.id.tvStepStartValue)).getText().toString());
		// Intensity position 1 is what the row later stores as intensity 9.8 with METId 5.
		in.findViewById(R.id.linLayer_int_dis).performClick(); // from distance to intensity
		in.findViewById(R.id.linLayer_intensity).performClick();
		Dialog intensity = ShadowDialog.getLatestDialog();
		turn(intensity, R.id.wv_activity_input_intentsity, 1);
		intensity.findViewById(R.id.tvActivityInput_intentsity).performClick();
		in.findViewById(R.id.btnOk).performClick();

		// Expects one sync row for the session; the formula below works out to 30 × 9.8 × 3.5 × 70
		// / 200 = 360.15, and the log row is expected with 360.
		assertEquals(1, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 1 AND userId = " + USER));
		// 30 min x 9.8 METs x 3.5 x 70 kg / 200
		assertEquals(1, count("SELECT count(*) FROM b_id_activity_log l JOIN b_app_sync_info a ON a.id = l.appSyncId"
				+ " WHERE activityId = 2 AND startTimeHours = 15 AND startTimeMinutes = 5 AND durationMinutes = 30"
				+ " AND intensity = 9.8 AND METId = 5 AND calories = 360 AND dayDate = '" + day(0) + "'"));
		assertEquals(HomeCaloriesActivity.class.getName(), nextScreen(in));
	}

	@Test
	public void markAnExerciseAsFavouriteAndRemoveIt() {
		// Each tap on the star toggles: the first adds a favourite row with a type-41 sync row,
		// and the second deletes it, emptying the table.
		db.close();
		HomeStepInputActivity in = input(5, "Yoga");
		in.findViewById(R.id.ivActivityCollect).performClick();
		assertEquals(1, count("SELECT count(*) FROM b_id_activity_favorite f JOIN b_app_sync_info a ON a.id = f.appSyncId"
				+ " WHERE activityId = 5 AND businessType = 41 AND userId = " + USER));
		in.findViewById(R.id.ivActivityCollect).performClick();
		assertEquals(0, count("SELECT count(*) FROM b_id_activity_favorite"));
	}

	// Rules the jobs rest on.

	@Test
	public void twelveOClockIsStoredAs0Or12AndAZeroDurationIsRefused() {
		db.close();
		HomeStepInputActivity am = input(5, "Yoga");
		// With AM at hour position 11, which is 12 o'clock, the row stores hour 0; the PM run
		// stores 12.
		startAndDuration(am, 0, 11, 0, 20);
		am.findViewById(R.id.btnOk).performClick();
		assertEquals(HomeCaloriesActivity.class.getName(), nextScreen(am));
		HomeStepInputActivity pm = input(5, "Yoga");
		startAndDuration(pm, 1, 11, 0, 20);
		pm.findViewById(R.id.btnOk).performClick();
		assertEquals(HomeCaloriesActivity.class.getName(), nextScreen(pm));
		assertEquals(1, count("SELECT count(*) FROM b_id_activity_log WHERE startTimeHours = 0"));
		assertEquals(1, count("SELECT count(*) FROM b_id_activity_log WHERE startTimeHours = 12"));

		// After a zero-minute duration, OK adds no row to the two saved above and opens no screen.
		HomeStepInputActivity zero = input(5, "Yoga");
		startAndDuration(zero, 0, 7, 0, 0);
		zero.findViewById(R.id.btnOk).performClick();
		assertEquals(2, count("SELECT count(*) FROM b_id_activity_log"));
		assertNull(nextScreen(zero));
	}

	@Test
	public void anEmptyFavouritesListShowsTheFavouritesAddedBeforeItComesBack() {
		// ItemId 1 lists the favourites; the screen is built before any exist, so its adapter
		// starts empty.
		ActivityController<HomeActivityChooseDetailsActivity> fav = Robolectric.buildActivity(HomeActivityChooseDetailsActivity.class,
				new Intent().putExtra("ItemId", 1)).setup();
		assertEquals(0, fav.get().adapter.getCount());
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 41, day(0) + " 07:00:00"));
		v.put("activityId", 5);
		db.insert("b_id_activity_favorite", null, v);
		db.close();
		// Pausing and resuming reloads the list, which now finds the row inserted while the screen
		// was open.
		fav.pause().resume();
		assertEquals(1, fav.get().adapter.getCount());
	}

	@Test
	public void caloriesEnteredByHandWinOverTheComputedOnes() {
		db.close();
		HomeStepInputActivity in = input(5, "Yoga");
		startAndDuration(in, 0, 7, 0, 45);
		// Switching to manual entry and typing 250 replaces the computed calories and flags the
		// saved row as manual.
		in.findViewById(R.id.tvManuallyEnter).performClick();
		((EditText) in.findViewById(R.id.etStepCalValue)).setText("250");
		in.findViewById(R.id.btnOk).performClick();
		assertEquals(1, count("SELECT count(*) FROM b_id_activity_log WHERE calories = 250 AND manualCaloriesEnabled = 1"));
	}
}
