/*
 * Exercises the food screens in Robolectric over a fresh logged-in database. The food log sums
 * today's calories, and the choose grid opens the recent and favourite lists, paged by a footer.
 * The search screen filters while typing, and the input screen saves a serving after its amount
 * and meal dialogs. Rows are seeded with foodLog or direct inserts, each tied to a new sync row,
 * and db is closed before screens open. Results are checked by SQL counts, adapter contents and
 * the next started screen.
 */
package com.belsavex.healthbutler.home;

import static com.belsavex.healthbutler.home.HomeTestSupport.*;
import static com.belsavex.healthbutler.server.Await.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.healthbutler.R;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The food log, choosing and searching foods, logging a serving, favourites. */
@RunWith(RobolectricTestRunner.class)
public class FoodScreensTest {
	private SQLiteDatabase db;

	@Before
	public void setUp() {
		db = logIn();
	}

	/**
	 * Seeds one serving logged at 08:00 on the given date, with a type-8 sync row, the type a
	 * saved serving also gets.
	 */
	private void foodLog(String date, int foodId, int meal, int calories) {
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 8, date + " 08:00:00"));
		v.put("foodId", foodId);
		v.put("servingSize", 1);
		v.put("servingUnitId", 5);
		v.put("mealType", meal);
		v.put("takeFoodDate", date + " 08:00:00");
		v.put("calories", calories);
		db.insert("b_id_food_log", null, v);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Passes the foodId and foodName extras that the choose and search lists send.
	 */
	private static HomeFoodInputActivity input(int foodId, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeFoodInputActivity.class);
		return Robolectric.buildActivity(HomeFoodInputActivity.class, i.putExtra("foodId", foodId).putExtra("foodName", name)).setup().get();
	}

	private static WheelView wheel(Dialog d, int id) {
		return (WheelView) d.findViewById(id);
	}

	@Test
	public void todaysFoodLogWithItsCalorieTotal() {
		foodLog(day(0), 1, 1, 104);
		foodLog(day(0), 2, 2, 89);
		// This row is two days back, so it stays out of today's total: 104 + 89 = 193.
		foodLog(day(-2), 3, 1, 50);
		db.close();
		HomeFoodActivity f = Robolectric.buildActivity(HomeFoodActivity.class).setup().get();
		assertEquals("193", text(f, R.id.tvFoodValue));
		ListView list = (ListView) f.findViewById(R.id.lv_food_log);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is the breakfast entry; its meal, name and calories are read from the rendered
		// row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Breakfast Apple, raw 104cal", text(row, R.id.tv_food_item_time) + " "
				+ text(row, R.id.tv_food_item_name) + " " + text(row, R.id.tv_food_item_cal));
		f.findViewById(R.id.btnReturnAddNew).performClick();
		assertEquals(HomeFoodChooseActivity.class.getName(), nextScreen(f));
	}

	@Test
	public void chooseAFoodFromRecentOrFromFavouritesPagedByTheFooter() {
		// Yesterday's serving is all that the recent list holds.
		foodLog(day(-1), 3, 1, 50);
		// Seeds 24 favourites, four more than the first page of 20 shows.
		for (int food = 1; food <= 24; food++) {
			ContentValues v = new ContentValues();
			v.put("appSyncId", syncRow(db, 40, day(0) + " 08:00:00"));
			v.put("foodId", food);
			v.put("foodBaseFlag", 1);
			db.insert("b_id_food_favotire", null, v);
		}
		db.close();
		HomeFoodChooseActivity choose = Robolectric.buildActivity(HomeFoodChooseActivity.class).setup().get();
		GridView grid = (GridView) choose.findViewById(R.id.gridview);

		grid.performItemClick(null, 0, 0);
		HomeFoodChooseDetailsActivity recent = next(choose, HomeFoodChooseDetailsActivity.class);
		drawn(recent);
		assertEquals(1, recent.detailAdapter.getCount());
		View row = recent.detailAdapter.getView(0, null, null);
		assertEquals("Orange juice 45cal/100g", text(row, R.id.detail_name) + " " + text(row, R.id.detail_num));

		grid.performItemClick(null, 1, 1);
		HomeFoodChooseDetailsActivity fav = next(choose, HomeFoodChooseDetailsActivity.class);
		drawn(fav);
		assertEquals(20, fav.detailAdapter.getCount());
		// The footer loads the next page after a delay; idling the main looper for two seconds
		// lets it land before the redraw.
		fav.loadMoreText.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		drawn(fav);
		assertEquals(24, fav.detailAdapter.getCount());
		assertEquals(View.GONE, fav.loadMoreText.getVisibility());

		ListView list = (ListView) fav.findViewById(R.id.lv_food_choose_details);
		// Position 21 is on the second page, and the intent must carry that row's record id.
		list.performItemClick(null, 21, 0);
		Intent in = shadowOf(fav).getNextStartedActivity();
		assertEquals(HomeFoodInputActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(((com.lannera.data.MeasureRecord) fav.shownFoods.get(21)).getRecordId(), in.getIntExtra("foodId", 0));
	}

	@Test
	public void searchFillsAsYouTypeAndAQuoteOrBracketDoesNotBreakIt() {
		db.close();
		HomeFoodChooseActivity choose = Robolectric.buildActivity(HomeFoodChooseActivity.class).setup().get();
		choose.findViewById(R.id.llSearch).performClick();
		HomeFoodSearchActivity s = next(choose, HomeFoodSearchActivity.class);
		EditText box = (EditText) s.findViewById(R.id.edFoodValue);
		box.setText("app");
		// "app" gives two matches, and the first row shows 52cal-100g.
		assertEquals(2, s.adapter.getCount());
		View row = s.adapter.getView(0, null, null);
		assertEquals("Apple, raw 52cal-100g", text(row, R.id.detail_name) + " " + text(row, R.id.detail_num));

		// Quotes, brackets and apostrophes are matched as plain text, giving one match and then
		// none, with no failure.
		box.setText("\"apple (raw");
		assertEquals(1, s.adapter.getCount());
		box.setText("\")'[");
		assertEquals(0, s.adapter.getCount());

		box.setText("juice");
		((ListView) s.findViewById(R.id.lvFoodList)).performItemClick(null, 0, 0);
		Intent in = shadowOf(s).getNextStartedActivity();
		assertEquals(HomeFoodInputActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("Apple juice", in.getStringExtra("foodName"));
	}

	@Test
	public void logAServingSavesItWithItsCaloriesAndTheFoodLogShowsIt() {
		db.close();
		HomeFoodInputActivity in = input(1, "Apple, raw");
		in.findViewById(R.id.layFoodServing).performClick();
		Dialog amount = ShadowDialog.getLatestDialog();
		// Wheel position 149 is 150 g, and the labels update as the wheel turns, before Done is
		// pressed.
		wheel(amount, R.id.wv_food_input_serving).setCurrentItem(149);
		assertEquals("150 g", text(in, R.id.tvFoodServingValue) + " " + text(in, R.id.tvFoodServingUnitValue));
		amount.findViewById(R.id.tvFoodInput).performClick();
		// the meal wheel opens on Breakfast; Done takes it as it is
		ShadowDialog.getLatestDialog().findViewById(R.id.tvFoodInput).performClick();
		in.findViewById(R.id.btnOk).performClick();

		assertEquals(1, count("SELECT count(*) FROM b_app_sync_info WHERE businessType = 8 AND userId = " + USER));
		// 150 g at 52 cal per 100 g gives 78, the figure expected both in the row and in the log's
		// total.
		assertEquals(1, count("SELECT count(*) FROM b_id_food_log l JOIN b_app_sync_info a ON a.id = l.appSyncId"
				+ " WHERE foodId = 1 AND servingSize = 150 AND servingUnitId = 1 AND mealType = 1 AND calories = 78"));
		HomeFoodActivity log = next(in, HomeFoodActivity.class);
		assertEquals("78", text(log, R.id.tvFoodValue));
	}

	@Test
	public void markAFoodAsFavouriteAndRemoveItAgain() {
		db.close();
		HomeFoodInputActivity in = input(5, "White bread");
		// Each tap toggles: the first adds a favourite with a type-40 sync row, and the second
		// removes it, emptying the table.
		in.findViewById(R.id.ivFoodCollect).performClick();
		assertEquals(1, count("SELECT count(*) FROM b_id_food_favotire f JOIN b_app_sync_info a ON a.id = f.appSyncId"
				+ " WHERE foodId = 5 AND businessType = 40 AND userId = " + USER));
		in.findViewById(R.id.ivFoodCollect).performClick();
		assertEquals(0, count("SELECT count(*) FROM b_id_food_favotire"));
	}

	// Rules the jobs rest on.

	@Test
	public void noChoiceIsRefused() {
		db.close();
		HomeFoodInputActivity in = input(1, "Apple, raw");
		// OK with no amount chosen saves nothing and opens no screen.
		in.findViewById(R.id.btnOk).performClick();
		assertEquals(0, count("SELECT count(*) FROM b_id_food_log"));
		assertNull(nextScreen(in));
	}
}
