/*
 * Checks that data uploaded by one install downloads unchanged on another, using the test server.
 * Each test starts from a fresh local database and a signed-in account. Tests write rows directly
 * with SQL, upload them with UploadRequest, and wipe the database again. They then fetch
 * everything through download() and hand one section to a DownloadSyncWriter apply method. Queries
 * on the local tables check the result.
 */
package com.belsavex.healthbutler.sync;

import static com.belsavex.healthbutler.TestDb.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.server.SignedIn;
import com.belsavex.healthbutler.server.TestServer;
import com.belsavex.healthbutler.util.ApiClient;
import com.belsavex.healthbutler.util.ApiConfig;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the full sync rests on: what one install uploads, another downloads under the same names. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
	@Before
	public void setUp() throws Exception {
		// Every test gets a new database, so rows from an earlier test never reach the upload or
		// the asserts.
		TestDb.fresh();
		SignedIn.as("sync@example.com");
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * The since-time of 2000-01-01 makes every server record count as new. The return value is the
	 * "Data" object, which holds one section per record type plus "SyncTime".
	 */
	static JSONObject download() throws Exception {
		String json = ApiClient.postForm(DownloadSyncWriter.downloadPath, DownloadSyncWriter.queryParamNames,
				new String[]{AppConfig.sessionToken, "2000-01-01 00:00:00", "json"});
		return new JSONObject(json).getJSONObject("Data");
	}

	@Test
	public void foodTimeAndServingSizeComeBackDown() throws Exception {
		SQLiteDatabase d = db();
		// The food row below links to this sync row through last_insert_rowid(). Both inserts must
		// therefore run in this order on the same connection.
		d.execSQL("insert into b_app_sync_info (businessType, userId, linkId, logDateTime, dataState) values (8, ?, 'food-1', '2026-03-02 08:00:00', 1)",
				new Object[]{AppConfig.dataIndex});
		d.execSQL("insert into b_id_food_log (appSyncId, foodId, servingSize, servingUnitId, mealType, takeFoodDate, calories) values (last_insert_rowid(), 12, 1.5, 3, 1, '2026-03-02 08:00:00', 240)");
		d.close();
		// buildUploadBody reads the rows through HealthDatabase, after the test's own connection
		// has been closed.
		String body = UploadRequest.buildUploadBody(new HealthDatabase(), AppConfig.dataIndex);
		ApiClient.postForm(UploadRequest.uploadPath, UploadRequest.requestKeys, new String[]{AppConfig.sessionToken, body, "json"});

		// After this second wipe, the download is the only source of the food row. The asserts
		// therefore prove that the values came back from the server.
		TestDb.fresh();
		JSONObject data = download();
		DownloadSyncWriter.applyFoodLog(data.getJSONObject("FoodLog"), data.getString("SyncTime"));
		Cursor c = db().rawQuery("select takeFoodDate, servingSize, calories from b_id_food_log", null);
		c.moveToFirst();
		assertEquals("2026-03-02 08:00:00", c.getString(0));
		assertEquals(1.5, c.getDouble(1), 0.001);
		assertEquals(240, c.getInt(2));
	}

	@Test
	public void userSettingsInsertTheUserRowOnAFreshDatabase() throws Exception {
		// A fresh database has no m_sys_user row, so applyUserSettings has to insert one keyed by
		// AppConfig.dataIndex rather than only update.
		JSONObject data = download();
		DownloadSyncWriter.applyUserSettings(data.getJSONObject("UserSetting"), data.getString("SyncTime"));
		Cursor c = db().rawQuery("select userId, heightUnit, height from m_sys_user", null);
		c.moveToFirst();
		assertEquals(AppConfig.dataIndex, c.getInt(0));
		assertEquals(1, c.getInt(1));
		assertEquals(170.0, c.getDouble(2), 0.01);
	}

	@Test
	public void userSettingsWithNoBirthdayStillInsertTheUserRow() throws Exception {
		JSONObject settings = download().getJSONObject("UserSetting");
		// Blanking Birthday in the first updated model checks that a missing birthday does not
		// stop the insert.
		settings.getJSONArray("UpdatedModels").getJSONObject(0).put("Birthday", "");
		DownloadSyncWriter.applyUserSettings(settings, "2026-01-01 00:00:00");
		Cursor c = db().rawQuery("select height from m_sys_user where userId = ?", new String[]{String.valueOf(AppConfig.dataIndex)});
		assertEquals(1, c.getCount());
	}

	@Test
	public void aStepRecordWithTheIdOfAnActivityLogLeavesTheLogAlone() throws Exception {
		SQLiteDatabase d = db();
		// The activity log's sync row has serverId 7, the same Id the downloaded step record
		// carries below.
		d.execSQL("insert into b_app_sync_info (businessType, userId, serverId, linkId, logDateTime, dataState) values (1, ?, 7, 'run-1', '2026-03-02 08:00:00', 1)",
				new Object[]{AppConfig.dataIndex});
		d.execSQL("insert into b_id_activity_log (appSyncId, activityId, calories) values (last_insert_rowid(), 12, 240)");
		d.close();
		JSONObject steps = new JSONObject().put("UpdatedModels", new org.json.JSONArray().put(new JSONObject()
				.put("Id", 7).put("LinkId", "steps-1").put("LogDateTime", "2026-03-03 00:00:00").put("LastUpdateTime", "2026-03-03 00:00:00")
				.put("UserId", AppConfig.dataIndex).put("DeviceId", "W1").put("DeviceType", 1).put("Series", "1,120;2,30")));
		// Matching the step record on Id 7 alone would overwrite the activity log's sync row. The
		// asserts check that the step gets its own row instead.
		DownloadSyncWriter.applySteps(steps, "2026-03-03 00:00:00");
		assertEquals("run-1|2026-03-02 08:00:00", TestDb.query("select linkId || '|' || logDateTime from b_app_sync_info a join b_id_activity_log l on l.appSyncId = a.id"));
		// The LogDateTime becomes the compact date 20260303. The steps value is the sum of the
		// Series pairs "1,120;2,30": 120 + 30 = 150.
		assertEquals("steps-1|20260303|150", TestDb.query("select linkId || '|' || logDateTime || '|' || steps from b_app_sync_info a join b_id_steps s on s.appSyncId = a.id"));
	}

	@Test
	public void aRequestThatCannotBeSentReportsMinusTwo() {
		// Nothing listens on port 1 of loopback, so the request cannot be sent. postForm then
		// returns null and responseCode becomes -2.
		ApiConfig.baseUrl = "http://127.0.0.1:1";
		assertNull(ApiClient.postForm("/Account/GetUserProfile", new String[]{"accessTokenKey"}, new String[]{"x"}));
		assertFalse(ApiClient.isSuccessResponse(null));
		assertEquals(-2, ApiClient.responseCode.intValue());
	}
}
