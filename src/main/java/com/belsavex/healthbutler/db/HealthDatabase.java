/*
 * Reads and writes the app's SQLite file cmn_db.db, copying query rows into the app's data classes
 * and applying inserts, updates and deletes built by callers as ContentValues. Most methods open a
 * new handle into the shared database field, run one statement, copy the results into a new raw
 * ArrayList, and close the cursor and the handle before returning. A few methods use the field as
 * they find it, so they depend on a handle opened through the constructor or left open by query(),
 * updateSyncInfo or getBloodPressureRecords. Rows for the current user are selected by joining
 * b_app_sync_info and filtering on AppConfig.dataIndex. Day filters compare stored date strings
 * against AppConfig.todayDate.
 */
package com.belsavex.healthbutler.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.ActivityLog;
import com.lannera.data.ActivitySummary;
import com.lannera.data.BodyRecord;
import com.lannera.data.CalorieRecord;
import com.lannera.data.DeviceInfo;
import com.lannera.data.ExerciseRecord;
import com.lannera.data.GoalMetrics;
import com.lannera.data.MeasureRecord;
import com.lannera.data.ProfileDetails;
import com.lannera.data.RecordSummary;
import com.lannera.data.SportSummary;
import com.data.model.ServingUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One instance holds a single connection and a single cursor at a time, so calls on it must run
 * one after another and not be interleaved.
 */
public class HealthDatabase {
	/**
	 * Most methods overwrite this with a fresh handle to DatabaseHelper.databaseDir/cmn_db.db and
	 * close it before returning. getDaysSinceFirstSync, getWeightDaysBefore,
	 * getBloodPressureDaysBefore and getLatestWeight read it without opening it, so it must
	 * already hold an open handle when they run.
	 */
	private SQLiteDatabase database;
	/**
	 * Shared by every query method; each call replaces it, so a cursor from one call does not
	 * survive the next call on the same instance.
	 */
	private Cursor cursor;

	/**
	 * Leaves the database field null. The methods that open their own handle still work, but the
	 * four that only read the field need an open handle set first.
	 */
	public HealthDatabase() {

	}

	/**
	 * Supplies the handle that the methods reading the field without opening it will use until
	 * another method replaces it.
	 */
	public HealthDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Looks up the nutrition row for one food and serving unit. If several rows match, the last
	 * row read wins, and the method returns 0 when none matches.
	 */
	public int getFoodCalories(int foodid, int servingunitid) {
		int i = 0;
		double d = 0;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_food_nutrition WHERE FoodId = "
								+ foodid + " and ServingUnitId = " + servingunitid,
						null);
		while (cursor.moveToNext()) {
			i = cursor.getInt(cursor.getColumnIndex("Calories"));
			d = cursor.getDouble(cursor.getColumnIndex("ServingSize"));
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		// A ServingSize of exactly 1.0 scales the stored calories by 100. For example, Calories 3
		// with ServingSize 1.0 returns 300, while any other ServingSize returns the value as read.
		if(d==1.0) i = i*100;
		return i;
	}

	/**
	 * Opens a new handle into the database field and returns its cursor still open. The caller
	 * closes the cursor and then the handle; queryRecords and getOxygenRecords do both through the
	 * fields.
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		return database.rawQuery(sql, selectionArgs);
	}

	/**
	 * Joins the serving-unit table to the nutrition rows of one food, giving one ServingUnit per
	 * unit that has nutrition data, and an empty list when the food has none. Callers cast the raw
	 * elements to ServingUnit.
	 */
	public ArrayList getServingUnits(int cfgfoodnut) {
		ServingUnit servingunit;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_serving_unit f JOIN b_cfg_food_nutrition c1 ON f.ServingUnitId = c1.ServingUnitId AND c1.FoodId =  "
								+ cfgfoodnut, null);
		while (cursor.moveToNext()) {
			servingunit = new ServingUnit();
			servingunit.setFoodId(cfgfoodnut);
			servingunit.setServingUnitId(cursor.getInt(cursor.getColumnIndex("ServingUnitId")));
			servingunit.setServingUnit(cursor.getString(cursor.getColumnIndex("ServingUnit")));
			servingunit.setServingSize(cursor.getDouble(cursor.getColumnIndex("ServingSize")));
			servingunit.setCalories(cursor.getInt(cursor.getColumnIndex("Calories")));
			array.add(servingunit);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();

		return array;
	}

	// Opens and closes the database, creating the file if it does not exist yet
	public void refreshDatabase() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.close();
	}

	/**
	 * Adds one row to b_app_sync_info from the caller's column values; the new row id is not
	 * returned here, see insertSyncInfoId.
	 */
	public void insertSyncInfo(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_app_sync_info", null, contentValues);
		database.close();
	}

	/**
	 * where may contain ? placeholders, filled in order from whereArgs. The handle opened here
	 * stays open in the database field after the method returns.
	 */
	public void updateSyncInfo(ContentValues contentValues, String where,
			String... whereArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.update("b_app_sync_info", contentValues, where,
				whereArgs);
	}

	/**
	 * Runs one statement that returns no rows, such as DDL or a fixed INSERT, UPDATE or DELETE, on
	 * a fresh handle.
	 */
	public void execSql(String sql) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.execSQL(sql);
		database.close();
	}

	/**
	 * Reads Calories from the row of this food whose ServingSize is 100.0. The method returns 0
	 * when no such row exists and the last row read when several exist.
	 */
	public int getCaloriesPer100g(int foodId) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		int calories = 0;
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_food_nutrition WHERE FoodId="
								+ foodId + " and ServingSize = 100.0", null);
		while (cursor.moveToNext()) {
			calories = cursor.getInt(cursor.getColumnIndex("Calories"));
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return calories;
	}

	/**
	 * An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds and the
	 * value read is max(id) over the current user's rows of this business type, which is NULL when
	 * none exist.
	 */
	public int getMaxSyncId(int userId, int businessType) {
		int i = 0;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		cursor = database
				.rawQuery(
						"SELECT max(id) FROM b_app_sync_info WHERE userid = "
								+ userId + " and BusinessType = "
								+ businessType, null);
		if (cursor.moveToFirst())
			i = cursor.getInt(0);
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return i;
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The long is
	 * narrowed to int and boxed into the returned Integer.
	 */
	public Integer insertSyncInfoId(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		int i = (int) database.insert("b_app_sync_info", null, contentValues);
		database.close();
		return i;
	}

	/**
	 * Lists the devices bound to the current user. Each device is carried in a ProfileDetails
	 * object: BusinessType goes to gender, BluetoothId to bio and BatteryPower to height.
	 */
	public ArrayList getUserDevices() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database.rawQuery(
				"SELECT * FROM  b_user_device WHERE userid =  "
						+ AppConfig.dataIndex, null);
		while (cursor.moveToNext()) {
			ProfileDetails userdevice = new ProfileDetails();
			userdevice.setGender(cursor.getInt(cursor.getColumnIndex("BusinessType")));
			userdevice.setBio(cursor.getString(cursor.getColumnIndex("BluetoothId")));
			userdevice.setHeight(cursor.getInt(cursor.getColumnIndex("BatteryPower")));
			array.add(userdevice);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Reads the per-day weight view for one measureDate of the current user. The date is bound
	 * through ?, so it must match the view's measureDate text exactly.
	 */
	public ArrayList getWeightDays(String measureDate) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
    	cursor = database
		.rawQuery(
				"SELECT * FROM v_id_weight_day WHERE measureDate = ? AND userid = "
						+ AppConfig.dataIndex + " order by measureDate desc",
				new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			// View columns go into CalorieRecord as follows: measureDate to description, deviceId
			// to name, dayIndex to minutes, weight to calories, bmi to distance, measureWeek to
			// level and measureMonth to score.
			CalorieRecord weightletday = new CalorieRecord();
			weightletday.setId(cursor.getInt(cursor.getColumnIndex("id")));
			weightletday.setDescription(cursor.getString(cursor.getColumnIndex("measureDate")));
			weightletday.setName(cursor.getString(cursor.getColumnIndex("deviceId")));
			weightletday.setMinutes(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			weightletday.setCalories(cursor.getDouble(cursor.getColumnIndex("weight")));
			weightletday.setDistance(cursor.getDouble(cursor.getColumnIndex("bmi")));
			weightletday.setLevel(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			weightletday.setScore(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(weightletday);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Updates m_sys_user rows that match where, whose ? placeholders are filled from whereArgs.
	 */
	public void updateUser(ContentValues contentValues, String where,
			String... whereArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.update("m_sys_user", contentValues, where, whereArgs);
		database.close();
	}

	/**
	 * Per SQLiteDatabase.delete, a null where removes every row of b_user_message.
	 */
	public void deleteUserMessages(String where,
			String[] whereArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.delete("b_user_message", where, whereArgs);
		database.close();
	}

	/**
	 * Counts calendar days from the current user's earliest logged day up to today, both ends
	 * included, so a first log made today gives 1. It reads through the database field without
	 * opening it and leaves the handle open.
	 */
	public int getDaysSinceFirstSync() throws ParseException {
		Calendar from, to;
		int dayCount = 0;
		// query database for logdate
		cursor = database.rawQuery("SELECT * FROM b_app_sync_info WHERE userid = "
				+ AppConfig.dataIndex + " ORDER BY logDateTime ", null);
		String firstDay = null;
		while (cursor.moveToNext()) {
			String logDateTimeString = cursor.getString(cursor
					.getColumnIndex("logDateTime"));
			// Step-counter days are stored as yyyyMMdd, the other rows as yyyy-MM-dd...; the two
			// forms do not sort together, so the earliest day of every row, as yyyyMMdd, is taken.
			String day = logDateTimeString.replace("-", "");
			// Rows with fewer than eight characters after dash removal are ignored. The smallest
			// eight-digit prefix is kept; comparing equal-length digit strings as text orders them
			// the same way as numbers.
			if (day.length() >= 8 && (firstDay == null || day.substring(0, 8).compareTo(firstDay) < 0)) {
				firstDay = day.substring(0, 8);
			}
		}
		// When no row is usable, firstDay stays null, dayCount stays 0, and the method returns 1.
		if (firstDay != null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Date logDateTime = format.parse(firstDay);
			// Formatting and then reparsing today drops the time of day, so both Calendars sit at
			// midnight and their day-of-year difference is in whole days.
			Date today = format.parse(format.format(new Date()));
			from = Calendar.getInstance();
			to = Calendar.getInstance();
			from.setTime(logDateTime);
			to.setTime(today);
			// a log date after today gives no day difference
			if (from.after(to)) {
				// from and to now refer to the same Calendar set to the log day, so the day
				// difference and the year loop are both zero and the result is 1.
				to.setTime(logDateTime);
				from = to;
			}
			// set from same year with to
			int fromYear = from.get(Calendar.YEAR);
			int toYear = to.get(Calendar.YEAR);
			int diffYear = toYear - fromYear;
			// dayCount starts as the day-of-year difference, which turns negative across a year
			// end. Each pass of the loop then adds the length of from's year and moves from one
			// year on. For example, from on day 360 of a 365-day year and to on day 5 of the next
			// year give 5 - 360 = -355; adding 365 gives 10, and the return gives 11.
			dayCount = to.get(Calendar.DAY_OF_YEAR)
					- from.get(Calendar.DAY_OF_YEAR);
			for (int j = 0; j < diffYear; ++j) {
				fromYear = from.get(Calendar.YEAR);
				// getActualMaximum returns 366 for a leap year, so a leap day inside the span is
				// counted.
				dayCount += from.getActualMaximum(Calendar.DAY_OF_YEAR);
				from.set(Calendar.YEAR, fromYear + 1);
			}
		}
		if (!cursor.isClosed())
			cursor.close();

		// The pre-increment counts both the first day and today. Without it, a first log made
		// today would give 0.
		return ++dayCount;
	}

	/**
	 * Returns foods whose own category has categoryId as its FatherId, that is, foods in the
	 * sub-categories of categoryId. Each MeasureRecord carries FoodId as the record id and
	 * FoodName as the unit.
	 */
	public ArrayList getFoodsByCategory(int categoryId) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM cmn_Food_vt f JOIN b_cfg_food_category c1 ON "
								+ "f.FoodCategoryId = c1.FoodCategoryId JOIN b_cfg_food_category c2 ON "
								+ "c1.FatherId = c2.FoodCategoryId AND c2.FoodCategoryId ="
								+ categoryId, null);
		while (cursor.moveToNext()) {
			MeasureRecord measurerecord = new MeasureRecord();
			measurerecord.setRecordId(cursor.getInt(cursor.getColumnIndex("FoodId")));
			measurerecord.setUnit(cursor.getString(cursor.getColumnIndex("FoodName")));
			array.add(measurerecord);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Like getWeightDays but covers every day up to and including measureDate, newest first. It
	 * uses the database field without opening or closing it, so an open handle must already be
	 * there.
	 */
	public ArrayList getWeightDaysBefore(String measureDate) {
		ArrayList array = new ArrayList();
		cursor = database.rawQuery(
				"SELECT * FROM v_id_weight_day WHERE measureDate <= ? AND userid = "
						+ AppConfig.dataIndex + " order by measureDate desc",
				new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			CalorieRecord weightletday = new CalorieRecord();
			weightletday.setId(cursor.getInt(cursor.getColumnIndex("id")));
			weightletday.setDescription(cursor.getString(cursor.getColumnIndex("measureDate")));
			weightletday.setName(cursor.getString(cursor.getColumnIndex("deviceId")));
			weightletday.setMinutes(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			weightletday.setCalories(cursor.getDouble(cursor.getColumnIndex("weight")));
			weightletday.setDistance(cursor.getDouble(cursor.getColumnIndex("bmi")));
			weightletday.setLevel(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			weightletday.setScore(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(weightletday);
		}
		if (!cursor.isClosed())
			cursor.close();

		return array;
	}

	/**
	 * Lists every oxygen reading of the current user, newest measureDateTime first. It goes
	 * through query(), which opens the handle that is closed at the end of this method.
	 */
	public ArrayList getOxygenRecords(String paramString,
			String[] paramArrayOfString) {
		ArrayList array = new ArrayList();
		cursor = query("SELECT b.* FROM b_app_sync_info a INNER JOIN b_id_oxygen "
						+ "b ON a.id = b.appSyncId WHERE a.userId = "
						+ AppConfig.dataIndex + " ORDER BY measureDateTime DESC", null);
		while (cursor.moveToNext()) {
			// The oxygen row goes into SportSummary as follows: id to uid, appSyncId to kind,
			// deviceId to note, measureDateTime to title, oxygenLevel to duration and pulseRate to
			// calories.
			SportSummary summary = new SportSummary();
			summary.setUid(cursor.getInt(cursor.getColumnIndex("id")));
			summary.setKind(cursor.getInt(cursor.getColumnIndex("appSyncId")));
			summary.setNote(cursor.getString(cursor.getColumnIndex("deviceId")));
			summary.setTitle(cursor.getString(cursor.getColumnIndex("measureDateTime")));
			summary.setDuration(cursor.getInt(cursor.getColumnIndex("oxygenLevel")));
			summary.setCalories(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			array.add(summary);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Adds one row to m_sys_user from the caller's column values.
	 */
	public void insertUser(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("m_sys_user", null, contentValues);
		database.close();
	}

	/**
	 * Favorites belong to a user through their appSyncId row in b_app_sync_info, so the join on
	 * c2.userid keeps only the current user's favorite foods.
	 */
	public ArrayList getFavoriteFoods() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM cmn_Food_vt f JOIN b_id_food_favotire c1 ON "
								+ "f.FoodId = c1.foodId JOIN b_app_sync_info c2 ON c2.id = c1.appSyncId and c2.userid = "
								+ AppConfig.dataIndex, null);
		while (cursor.moveToNext()) {
			MeasureRecord measurerecord = new MeasureRecord();
			measurerecord.setRecordId(cursor.getInt(cursor.getColumnIndex("FoodId")));
			measurerecord.setUnit(cursor.getString(cursor.getColumnIndex("FoodName")));
			array.add(measurerecord);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}
	
	/**
	 * Lists the activities of one category from b_cfg_activity, in the order SQLite returns them.
	 */
	public ArrayList getActivitiesByCategory(int categoryId) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_activity WHERE ActivityCategoryId =" + categoryId, null);
		while (cursor.moveToNext()) {
			// Activity columns travel in DeviceInfo as follows: ActivityId to device id,
			// ActivityName to device name, ActivityCategoryId to device type, HasLevel to firmware
			// version, HasSpeed to battery level, IsActivityWithSteps to model and
			// IsActivityWithRunningSteps to serial. The other activity readers use the same
			// mapping.
			DeviceInfo deviceinfo = new DeviceInfo();
			deviceinfo.setDeviceId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
			deviceinfo.setDeviceName(cursor.getString(cursor.getColumnIndex("ActivityName")));
			deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("ActivityCategoryId")));
			deviceinfo.setFirmwareVersion(cursor.getString(cursor.getColumnIndex("HasLevel")));
			deviceinfo.setBatteryLevel(cursor.getInt(cursor.getColumnIndex("HasSpeed")));
			deviceinfo.setModel(cursor.getString(cursor.getColumnIndex("IsActivityWithSteps")));
			deviceinfo.setSerial(cursor.getString(cursor.getColumnIndex("IsActivityWithRunningSteps")));
			array.add(deviceinfo);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Lists the current user's blood pressure readings, newest first, through query(). This method
	 * closes the cursor, and the handle opened by query() stays open in the database field.
	 */
	public ArrayList getBloodPressureRecords(String paramString,
			String[] paramArrayOfString) {
		ArrayList array = new ArrayList();
		cursor = query("SELECT b.* FROM b_app_sync_info a INNER JOIN b_id_bp b ON "
				+ "a.id = b.appSyncId WHERE a.userId = " + AppConfig.dataIndex
				+ " ORDER BY measureDateTime DESC", paramArrayOfString);
		while (cursor.moveToNext()) {
			// The reading goes into ActivitySummary as follows: id to session id, appSyncId to
			// user id, deviceId to note, measureDateTime to title, systolic to count, diastolic to
			// total and pulseRate to limit. Each appSyncId is also written to the debug log.
			ActivitySummary activitysummary = new ActivitySummary();
			activitysummary.setSessionId(cursor.getInt(cursor.getColumnIndex("id")));
			activitysummary.setUserId(cursor.getInt(cursor.getColumnIndex("appSyncId")));
			Log.d("HealthDatabase", "list-app" + cursor.getInt(cursor.getColumnIndex("appSyncId")));
			activitysummary.setNote(cursor.getString(cursor.getColumnIndex("deviceId")));
			activitysummary.setTitle(cursor.getString(cursor.getColumnIndex("measureDateTime")));
			activitysummary.setCount(cursor.getInt(cursor.getColumnIndex("systolic")));
			activitysummary.setTotal(cursor.getInt(cursor.getColumnIndex("diastolic")));
			activitysummary.setLimit(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			array.add(activitysummary);
		}
		if (!cursor.isClosed())
			cursor.close();
		return array;
	}

	/**
	 * Adds one row to b_user_message from the caller's column values.
	 */
	public void insertUserMessage(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_user_message", null, contentValues);
		database.close();
	}

	/**
	 * Applies the same update to b_user_device as updateUserDevice, with ? placeholders in
	 * whereClause filled from whereArgs.
	 */
	public void updateDeviceBinding(ContentValues values, String whereClause,
			String[] whereArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.update("b_user_device", values, whereClause, whereArgs);
		database.close();
	}

	public void updateUserDevice(ContentValues values, String whereClause,
			String[] whereArgs) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.update("b_user_device", values, whereClause, whereArgs);
		database.close();
	}

	/**
	 * Returns null when no activity has this id. If several rows matched, the last one read would
	 * be returned.
	 */
	public DeviceInfo getActivityById(int activityId) {
		DeviceInfo deviceinfo = null;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_activity WHERE ActivityId =" + activityId, null);
		while (cursor.moveToNext()) {
			deviceinfo = new DeviceInfo();
			deviceinfo.setDeviceId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
			deviceinfo.setDeviceName(cursor.getString(cursor.getColumnIndex("ActivityName")));
			deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("ActivityCategoryId")));
			deviceinfo.setFirmwareVersion(cursor.getString(cursor.getColumnIndex("HasLevel")));
			deviceinfo.setBatteryLevel(cursor.getInt(cursor.getColumnIndex("HasSpeed")));
			deviceinfo.setModel(cursor.getString(cursor.getColumnIndex("IsActivityWithSteps")));
			deviceinfo.setSerial(cursor.getString(cursor.getColumnIndex("IsActivityWithRunningSteps")));
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return deviceinfo;
	}

	/**
	 * Loads every food log of the current user and keeps those whose takeFoodDate shares its first
	 * ten characters with AppConfig.todayDate. Both strings need at least ten characters, or
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public ArrayList getTodayFoods() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM cmn_Food_vt f JOIN b_id_food_log c1 ON "
								+ "f.FoodId = c1.foodId JOIN b_app_sync_info c2 ON c2.id = c1.appSyncId WHERE c2.userId = "
								+ AppConfig.dataIndex, null);
		while (cursor.moveToNext()) {
			String takeFoodDate = cursor.getString(cursor.getColumnIndex("takeFoodDate"));
			if (takeFoodDate.substring(0, 10).equals(
					AppConfig.todayDate.substring(0, 10))) {
				// Besides FoodId and FoodName, the log's servingSize goes to value, servingUnitId
				// to source id, mealType to index and calories to quality; getRecentFoods uses the
				// same mapping.
				MeasureRecord measurerecord = new MeasureRecord();
				measurerecord.setRecordId(cursor.getInt(cursor.getColumnIndex("FoodId")));
				measurerecord.setUnit(cursor.getString(cursor.getColumnIndex("FoodName")));
				measurerecord.setValue(cursor.getDouble(cursor.getColumnIndex("servingSize")));
				measurerecord.setSourceId(cursor.getInt(cursor.getColumnIndex("servingUnitId")));
				measurerecord.setIndex(cursor.getInt(cursor.getColumnIndex("mealType")));
				measurerecord.setQuality(cursor.getInt(cursor.getColumnIndex("calories")));
				array.add(measurerecord);
			}
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Reads the per-day oxygen view for one measureDate of the current user, with the date bound
	 * through ? and matched exactly.
	 */
	public ArrayList getOxygenDays(String measureDate) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM v_id_oxygen_day WHERE measureDate = ? AND userid = "
								+ AppConfig.dataIndex,
						new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			// View columns go into BodyRecord, all read as int except the two strings: dayIndex to
			// bmi, oxygenLevel to weight, pulseRate to height, measureWeek to fat and measureMonth
			// to muscle.
			BodyRecord bodyrecord = new BodyRecord();
			bodyrecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bodyrecord.setDescription(cursor.getString(cursor.getColumnIndex("measureDate")));
			bodyrecord.setName(cursor.getString(cursor.getColumnIndex("deviceId")));
			bodyrecord.setBmi(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			bodyrecord.setWeight(cursor.getInt(cursor.getColumnIndex("oxygenLevel")));
			bodyrecord.setHeight(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			bodyrecord.setFat(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			bodyrecord.setMuscle(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(bodyrecord);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Runs caller SQL through query() and reads the first five result columns by position, into
	 * id, count, title, note and average. The statement must return at least five columns in that
	 * order.
	 */
	public ArrayList queryRecords(String sql,
			String[] selectionArgs) {
		ArrayList array = new ArrayList();
		cursor = query(sql, selectionArgs);
		while (cursor.moveToNext()) {
			RecordSummary recordsummary = new RecordSummary();
			recordsummary.setId(cursor.getInt(0));
			recordsummary.setCount(cursor.getInt(1));
			recordsummary.setTitle(cursor.getString(2));
			recordsummary.setNote(cursor.getString(3));
			recordsummary
					.setAverage(cursor.getFloat(4));
			array.add(recordsummary);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Adds one row to b_user_card from the caller's values.
	 */
	public void insertUserCard(ContentValues values) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_user_card", null, values);
		database.close();
	}

	
	/**
	 * Keeps the current user's food logs dated yesterday or today relative to AppConfig.todayDate,
	 * dropping consecutive repeats of the same food. Rows arrive in whatever order SQLite returns
	 * them, since the query has no ORDER BY.
	 */
	public ArrayList getRecentFoods() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM cmn_Food_vt f JOIN b_id_food_log c1 ON "
								+ "f.FoodId = c1.foodId JOIN b_app_sync_info c2 ON c2.id = c1.appSyncId WHERE c2.userId = "
								+ AppConfig.dataIndex, null);

		while (cursor.moveToNext()) {
			String takeFoodDate = cursor.getString(cursor.getColumnIndex("takeFoodDate"));
			// meaureId holds the FoodId of the last entry added, or 0 while the list is empty, so
			// only back-to-back repeats are dropped. For example, FoodIds 5, 5, 7, 5 give 5, 7, 5.
			int i = array.size();
			int meaureId = 0;
			if (i > 0) {
				meaureId = ((MeasureRecord) array.get(i - 1)).getRecordId();
			}
			// only foods logged since yesterday
			if (Integer.parseInt(takeFoodDate.substring(0, 10).replace("-", "")) < previousDay(
					AppConfig.todayDate.substring(0, 10).replace("-", ""))) {
				continue;
			}

			// skip a repeat of the previously added entry
			if (meaureId == cursor.getInt(cursor.getColumnIndex("FoodId"))) {
				continue;
			}
			MeasureRecord measurerecord = new MeasureRecord();
			measurerecord.setRecordId(cursor.getInt(cursor.getColumnIndex("FoodId")));
			measurerecord.setUnit(cursor.getString(cursor.getColumnIndex("FoodName")));
			measurerecord.setValue(cursor.getDouble(cursor.getColumnIndex("servingSize")));
			measurerecord.setSourceId(cursor.getInt(cursor.getColumnIndex("servingUnitId")));
			measurerecord.setIndex(cursor.getInt(cursor.getColumnIndex("mealType")));
			measurerecord.setQuality(cursor.getInt(cursor.getColumnIndex("calories")));
			array.add(measurerecord);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Lists the MET rows of one activity. ActivityId goes to level, DisplayName to label, Id to
	 * user id, MaxSpeedMPH to target, METs to bmi and MinSpeedMPH to weight.
	 */
	public ArrayList getActivityMets(int activityId) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
				"SELECT * FROM b_cfg_activity_met WHERE ActivityId =" + activityId,
						null);
		while (cursor.moveToNext()) {
			GoalMetrics averagecalories = new GoalMetrics();
			averagecalories.setLevel(cursor.getInt(cursor.getColumnIndex("ActivityId")));
			averagecalories.setLabel(cursor.getString(cursor.getColumnIndex("DisplayName")));
			averagecalories.setUserId(cursor.getInt(cursor.getColumnIndex("Id")));
			averagecalories.setTarget(cursor.getDouble(cursor.getColumnIndex("MaxSpeedMPH")));
			averagecalories.setBmi(cursor.getDouble(cursor.getColumnIndex("METs")));
			averagecalories.setWeight(cursor.getDouble(cursor.getColumnIndex("MinSpeedMPH")));
			array.add(averagecalories);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Gives the same days-up-to-measureDate view as getWeightDaysBefore, but for oxygen, and
	 * unlike the other two "Before" readers it opens and closes its own handle. The BodyRecord
	 * mapping matches getOxygenDays.
	 */
	public ArrayList getOxygenDaysBefore(String measureDate) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database.rawQuery(
				"SELECT * FROM v_id_oxygen_day WHERE measureDate <= ? AND userid = "
						+ AppConfig.dataIndex + " order by measureDate desc",
				new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			BodyRecord bodyrecord = new BodyRecord();
			bodyrecord.setId(cursor.getInt(cursor.getColumnIndex("id")));
			bodyrecord.setDescription(cursor.getString(cursor.getColumnIndex("measureDate")));
			bodyrecord.setName(cursor.getString(cursor.getColumnIndex("deviceId")));
			bodyrecord.setBmi(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			bodyrecord.setWeight(cursor.getInt(cursor.getColumnIndex("oxygenLevel")));
			bodyrecord.setHeight(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			bodyrecord.setFat(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			bodyrecord.setMuscle(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(bodyrecord);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Adds one row to b_goal_activity from the caller's values.
	 */
	public void insertGoalActivity(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_goal_activity", null, contentValues);
		database.close();
	}

	/**
	 * Restricts favorite activities to the current user through their sync-info row, the same way
	 * getFavoriteFoods does, and maps each row to a DeviceInfo.
	 */
	public ArrayList getFavoriteActivities() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_activity f JOIN b_id_activity_favorite c1 ON "
								+ "f.activityId=c1.activityId JOIN b_app_sync_info c2 ON c2.id = c1.appSyncId and c2.userid = "
								+ AppConfig.dataIndex, null);
		while (cursor.moveToNext()) {
			DeviceInfo deviceinfo = new DeviceInfo();
			deviceinfo.setDeviceId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
			deviceinfo.setDeviceName(cursor.getString(cursor.getColumnIndex("ActivityName")));
			deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("ActivityCategoryId")));
			deviceinfo.setFirmwareVersion(cursor.getString(cursor.getColumnIndex("HasLevel")));
			deviceinfo.setBatteryLevel(cursor.getInt(cursor.getColumnIndex("HasSpeed")));
			deviceinfo.setModel(cursor.getString(cursor.getColumnIndex("IsActivityWithSteps")));
			deviceinfo.setSerial(cursor.getString(cursor.getColumnIndex("IsActivityWithRunningSteps")));
			array.add(deviceinfo);
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Reads the per-day blood pressure view for one measureDate of the current user, matched
	 * exactly through ?.
	 */
	public ArrayList getBloodPressureDays(String measureDate) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM v_id_bp_day  WHERE measureDate = ? AND userid = "
								+ AppConfig.dataIndex,
						new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			// View columns go into ActivityLog as follows: measureDate to note, deviceId to title,
			// dayIndex to heart rate, systolic to duration, diastolic to calories, pulseRate to
			// steps, measureWeek to max heart rate and measureMonth to min heart rate.
			ActivityLog activitylog = new ActivityLog();
			activitylog.setId(cursor.getInt(cursor.getColumnIndex("id")));
			activitylog.setNote(cursor.getString(cursor.getColumnIndex("measureDate")));
			activitylog.setTitle(cursor.getString(cursor.getColumnIndex("deviceId")));
			activitylog.setHeartRate(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			activitylog.setDuration(cursor.getInt(cursor.getColumnIndex("systolic")));
			activitylog.setCalories(cursor.getInt(cursor.getColumnIndex("diastolic")));
			activitylog.setSteps(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			activitylog.setMaxHeartRate(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			activitylog.setMinHeartRate(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(activitylog);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Adds one row to b_user_device from the caller's values.
	 */
	public void insertUserDevice(ContentValues values) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_user_device", null, values);
		database.close();
	}

	/**
	 * Scans every row of the food favorites table, with no user filter, and stops at the first
	 * foodId equal to the argument.
	 */
	public boolean isFoodFavorite(int foodId) {
		boolean favorite = false;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		cursor = database.rawQuery(
				"SELECT * FROM b_id_food_favotire", null);
		while (cursor.moveToNext()) {
			if (foodId == cursor.getInt(cursor.getColumnIndex("foodId"))) {
				favorite = true;
				break;
			}
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return favorite;
	}

	/**
	 * Applies the yesterday-or-today filter and the consecutive-repeat rule of getRecentFoods to
	 * activity logs, keyed on dayDate and ActivityId.
	 */
	public ArrayList getRecentActivities() {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM b_cfg_activity f JOIN b_id_activity_log c1 ON "
								+ "f.activityId=c1.activityId JOIN b_app_sync_info c2 ON c2.id = c1.appSyncId WHERE c2.userId = "
								+ AppConfig.dataIndex, null);

		while (cursor.moveToNext()) {
			String takeFoodDate = cursor.getString(cursor.getColumnIndex("dayDate"));
			int i = array.size();
			int j = 0;
			if (i > 0) {
				j = ((DeviceInfo) array.get(i - 1)).getDeviceId();
			}
			// Rows whose dayDate is null or seven characters or fewer are passed over. Otherwise
			// at most the first ten characters are used, with dashes removed before the integer
			// comparison.
			if (takeFoodDate != null && takeFoodDate.length() > 7) {
				// only activities logged since yesterday
				if (Integer.parseInt(takeFoodDate.substring(0,
						Math.min(10, takeFoodDate.length())).replace("-", "")) < previousDay(
						AppConfig.todayDate.substring(0, 10).replace("-", "")))
					continue;
				// skip a repeat of the previously added entry
				if (j == cursor.getInt(cursor.getColumnIndex("ActivityId")))
					continue;
				DeviceInfo deviceinfo = new DeviceInfo();
				deviceinfo.setDeviceId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
				deviceinfo.setDeviceName(cursor.getString(cursor.getColumnIndex("ActivityName")));
				deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("ActivityCategoryId")));
				deviceinfo.setFirmwareVersion(cursor.getString(cursor.getColumnIndex("HasLevel")));
				deviceinfo.setBatteryLevel(cursor.getInt(cursor.getColumnIndex("HasSpeed")));
				deviceinfo.setModel(cursor.getString(cursor.getColumnIndex("IsActivityWithSteps")));
				deviceinfo.setSerial(cursor.getString(cursor.getColumnIndex("IsActivityWithRunningSteps")));
				array.add(deviceinfo);
			}
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Gives days up to and including measureDate, newest first, with the same ActivityLog mapping
	 * as getBloodPressureDays. It uses the database field without opening or closing it.
	 */
	public ArrayList getBloodPressureDaysBefore(String measureDate) {
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM v_id_bp_day  WHERE measureDate <= ? AND userid = "
								+ AppConfig.dataIndex + " order by measureDate desc",
						new String[] { String.valueOf(measureDate) });
		while (cursor.moveToNext()) {
			ActivityLog activitylog = new ActivityLog();
			activitylog.setId(cursor.getInt(cursor.getColumnIndex("id")));
			activitylog.setNote(cursor.getString(cursor.getColumnIndex("measureDate")));
			activitylog.setTitle(cursor.getString(cursor.getColumnIndex("deviceId")));
			activitylog.setHeartRate(cursor.getInt(cursor.getColumnIndex("dayIndex")));
			activitylog.setDuration(cursor.getInt(cursor.getColumnIndex("systolic")));
			activitylog.setCalories(cursor.getInt(cursor.getColumnIndex("diastolic")));
			activitylog.setSteps(cursor.getInt(cursor.getColumnIndex("pulseRate")));
			activitylog.setMaxHeartRate(cursor.getInt(cursor.getColumnIndex("measureWeek")));
			activitylog.setMinHeartRate(cursor.getInt(cursor.getColumnIndex("measureMonth")));
			array.add(activitylog);
		}
		if (!cursor.isClosed())
			cursor.close();
		return array;
	}

	/**
	 * Returns the weight of the newest reading of the current user on or before measureDate, or -1
	 * when there is none or the query throws. It reads through the database field without opening
	 * it.
	 */
	public double getLatestWeight(String measureDate) {
		double ret = -1;
		try {
			// substr keeps the first ten characters of measureDateTime. The text comparison with
			// measureDate orders days correctly only when both use the same zero-padded
			// year-month-day layout.
			cursor = database
					.rawQuery(
							"SELECT * FROM b_id_weight a  INNER JOIN b_app_sync_info b on a.appSyncId = b.id  WHERE substr(a.measureDateTime,1,10) <= ? AND b.userid = "
									+ AppConfig.dataIndex
									+ " order by a.measureDateTime desc",
							new String[] { String.valueOf(measureDate) });
			if (cursor.moveToNext()) {
				ret = cursor.getDouble(cursor.getColumnIndex("weight"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If rawQuery threw, cursor still refers to whatever an earlier call left in the field;
		// the isClosed check keeps an already closed cursor from being closed again.
		if (cursor != null && !cursor.isClosed())
			cursor.close();

		return ret;
	}

	/**
	 * Removes every favorite row for this foodId, whichever user's sync row it is attached to.
	 */
	public void deleteFoodFavorite(int foodid) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.execSQL("DELETE FROM b_id_food_favotire WHERE foodId = " + foodid);
		database.close();
	}

	/**
	 * Adds one row to b_user_device; this is the same insert as insertUserDevice.
	 */
	public void insertDeviceRecord(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_user_device", null, contentValues);
		database.close();
	}

	/**
	 * Lists the current user's activity logs made today, newest appSyncId first. Each row's
	 * logDateTime comes from a second query, and its first ten characters are compared with
	 * AppConfig.todayDate.
	 */
	public ArrayList getTodayActivities() {

		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		cursor = database
				.rawQuery(
						"SELECT * FROM b_id_activity_log f JOIN  b_app_sync_info c1 "
								+ "ON c1.id = f.appSyncId WHERE c1.userId = "
								+ AppConfig.dataIndex + " ORDER BY appSyncId DESC", null);
		while (cursor.moveToNext()) {
			ExerciseRecord exerciserecord = new ExerciseRecord();
			int i = cursor.getInt(cursor.getColumnIndex("appSyncId"));

			// The join already brings in the sync row, but the date is fetched again by id through
			// a separate cursor, so each log row costs one extra query.
			Cursor info = database.rawQuery(
					"SELECT logDateTime FROM b_app_sync_info where id=" + i,
					null);
			if (info.moveToFirst()) {

				String logdatetime = info.getString(0);
				if (logdatetime.substring(0, 10).equals(
						AppConfig.todayDate.substring(0, 10))) {
					exerciserecord
							.setId(cursor.getInt(cursor.getColumnIndex("id")));
					exerciserecord.setSortOrder(cursor.getInt(cursor
							.getColumnIndex("appSyncId")));
					exerciserecord.setActivityId(cursor.getInt(cursor
							.getColumnIndex("activityId")));
					exerciserecord.setCustom(cursor.getInt(cursor
							.getColumnIndex("isCustom")));
					exerciserecord.setDurationHours(cursor.getInt(cursor
							.getColumnIndex("durationHours")));
					exerciserecord.setDurationMinutes(cursor.getInt(cursor
							.getColumnIndex("durationMinutes")));
					exerciserecord.setDurationSeconds(cursor.getInt(cursor
							.getColumnIndex("durationSeconds")));
					exerciserecord.setStartTimeHours(cursor.getInt(cursor
							.getColumnIndex("startTimeHours")));
					exerciserecord.setStartTimeMinutes(cursor.getInt(cursor
							.getColumnIndex("startTimeMinutes")));
					exerciserecord.setDistance(cursor.getDouble(cursor
							.getColumnIndex("distance")));
					exerciserecord.setDistanceUnitId(cursor.getInt(cursor
							.getColumnIndex("distanceUnitId")));
					exerciserecord.setIntensity(cursor.getInt(cursor
							.getColumnIndex("intensity")));
					exerciserecord.setIntensityEnabled(cursor.getInt(cursor
							.getColumnIndex("intensityEnabled")));
					exerciserecord.setManualCalories(cursor.getInt(cursor
							.getColumnIndex("manualCalories")));
					exerciserecord.setManualCaloriesEnabled(cursor.getInt(cursor
							.getColumnIndex("manualCaloriesEnabled")));
					// The log's calories column is stored through setHeartRate.
					exerciserecord.setHeartRate(cursor.getInt(cursor
							.getColumnIndex("calories")));
					array.add(exerciserecord);
				}
			}

			// info is closed on every pass, matched or not, so at most one extra cursor is open at
			// a time.
			if (!info.isClosed()) {
				info.close();
			}
		}
		if (!cursor.isClosed())
			cursor.close();

		database.close();
		return array;
	}

	/**
	 * Prefix-searches food names, returning the shortest names first. Each MeasureRecord carries
	 * FoodId and FoodName.
	 */
	public ArrayList searchFoods(String term) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		// The term is placed inside a single-quoted SQL literal, so each apostrophe is turned into
		// a space to keep the literal from ending early.
		if (term.contains("'"))
			term = term.replace("'", " ");
		// MATCH with a trailing * is SQLite full-text prefix syntax: the term apple becomes
		// 'apple*' and matches words starting with apple.
		cursor = database.rawQuery(
				"SELECT DISTINCT * FROM cmn_Food_vt WHERE FoodName MATCH '"
						+ term + "*' COLLATE RTRIM " + "ORDER BY length(FoodName) ASC", null);
		while (cursor.moveToNext()) {
			MeasureRecord measurerecord = new MeasureRecord();
			measurerecord.setRecordId(cursor.getInt(cursor.getColumnIndex("FoodId")));
			measurerecord.setUnit(cursor.getString(cursor.getColumnIndex("FoodName")));
			array.add(measurerecord);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	public void insertFoodFavorite(ContentValues values) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_id_food_favotire", null, values);
		database.close();
	}

	/**
	 * Scans every row of the activity favorites table, with no user filter, and stops at the first
	 * match.
	 */
	public boolean isActivityFavorite(int activityid) {
		boolean favorite = false;
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		cursor = database.rawQuery(
				"SELECT * FROM b_id_activity_favorite", null);
		while (cursor.moveToNext()) {
			if (activityid == cursor.getInt(cursor
					.getColumnIndex("activityId"))) {
				favorite = true;
				break;
			}
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return favorite;
	}

	/**
	 * Finds activities whose name starts with term. SQLite's LIKE ignores case for ASCII letters
	 * by default, and the apostrophe replacement serves the same purpose as in searchFoods.
	 */
	public ArrayList searchActivities(String term) {

		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		ArrayList array = new ArrayList();
		if (term.contains("'"))
			term = term.replace("'", " ");
		cursor = database.rawQuery("SELECT* FROM b_cfg_activity WHERE " +
				"ActivityName LIKE'" + term + "%'", null);
		while (cursor.moveToNext()) {
			DeviceInfo deviceinfo = new DeviceInfo();
			deviceinfo.setDeviceId(cursor.getInt(cursor.getColumnIndex("ActivityId")));
			deviceinfo.setDeviceName(cursor.getString(cursor.getColumnIndex("ActivityName")));
			deviceinfo.setDeviceType(cursor.getInt(cursor.getColumnIndex("ActivityCategoryId")));
			deviceinfo.setFirmwareVersion(cursor.getString(cursor.getColumnIndex("HasLevel")));
			deviceinfo.setBatteryLevel(cursor.getDouble(cursor.getColumnIndex("HasSpeed")));
			deviceinfo.setModel(cursor.getString(cursor.getColumnIndex("IsActivityWithSteps")));
			deviceinfo.setSerial(cursor.getString(cursor.getColumnIndex("IsActivityWithRunningSteps")));
			array.add(deviceinfo);
		}
		if (!cursor.isClosed())
			cursor.close();
		database.close();
		return array;
	}

	/**
	 * Closes whatever handle the field holds; does nothing when the field was never set.
	 */
	public void release() {
		if (database != null)
			database.close();
	}

	/**
	 * Removes every favorite row for this activityId, regardless of user.
	 */
	public void deleteActivityFavorite(int activityId) {

		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.execSQL("DELETE FROM b_id_activity_favorite WHERE activityId = "
						+ activityId);
		database.close();
		return;
	}

	/**
	 * Adds one food log row. Its appSyncId links it to the sync row that the food-log readers join
	 * on.
	 */
	public void insertFoodLog(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_id_food_log", null, contentValues);
		database.close();
	}

	/**
	 * Performs the same insert into b_app_sync_info as insertSyncInfo.
	 */
	public void insertSyncInfoRow(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_app_sync_info", null, contentValues);
		database.close();
	}

	/**
	 * Adds one row to the activity favorites table from the caller's values.
	 */
	public void insertActivityFavorite(ContentValues values) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_id_activity_favorite", null, values);
		database.close();
	}

	/**
	 * Adds one activity log row that getTodayActivities and getRecentActivities later read through
	 * its appSyncId.
	 */
	public void insertActivityLog(ContentValues contentValues) {
		database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
                        + "/" + "cmn_db.db", null);
		database.insert("b_id_activity_log", null, contentValues);
		database.close();
	}

	// Returns the day before the given yyyyMMdd day, as a yyyyMMdd int.
	private static int previousDay(String day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(day));
		} catch (ParseException e) {
			// A day that does not parse is reported as NumberFormatException, the same exception
			// type that Integer.parseInt throws in the callers' date comparisons.
			throw new NumberFormatException(day);
		}
		// Calendar.add rolls back across month and year ends, so the first day of a month yields
		// the last day of the month before.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return Integer.parseInt(format.format(calendar.getTime()));
	}
	
}
