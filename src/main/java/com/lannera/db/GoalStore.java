package com.lannera.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.WeightGoal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The current user's weight goals: b_goal_weight rows, each tied to a business type 21 row of
 * b_app_sync_info.
 */
public class GoalStore {

	/**
	 * Newest goal first, so get(0) is the goal TodayOneActivity shows (its moveToLast).
	 */
	public ArrayList loadGoals() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		ArrayList goals = new ArrayList();
		Cursor cursor = db.rawQuery("SELECT g.* FROM b_goal_weight g JOIN b_app_sync_info a ON a.id = g.appSyncId"
				+ " WHERE a.userId = ? AND a.businessType = 21 ORDER BY g.id DESC",
				new String[] { String.valueOf(AppConfig.dataIndex) });
		while (cursor.moveToNext()) {
			WeightGoal goal = new WeightGoal();
			goal.setStartWeight(cursor.getDouble(cursor.getColumnIndex("startWeight")));
			goal.setGoalWeight(cursor.getDouble(cursor.getColumnIndex("goalWeight")));
			goal.setLoseWeek(cursor.getDouble(cursor.getColumnIndex("weightLossWeek")));
			goal.setCalorieDeficit(cursor.getInt(cursor.getColumnIndex("dailycaloriedeficit")));
			goal.setAchieveDate(cursor.getString(cursor.getColumnIndex("achieveDate")));
			goals.add(goal);
		}
		cursor.close();
		db.close();
		return goals;
	}

	/**
	 * Saves the goal the goal screens left in AppConfig: start weight maxHeartRate, desired weight
	 * restingHeartRate, kg a week bmiThreshold, daily calorie deficit statusCode, intensity
	 * pageMode and target date lastResult. A new sync row is written first, unsynced, and the goal
	 * row under its id.
	 */
	public void saveGoal() {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		ContentValues cv = new ContentValues();
		cv.put("businessType", 21);
		cv.put("logDateTime", now);
		cv.put("userId", AppConfig.dataIndex);
		cv.put("linkId", UUID.randomUUID().toString());
		cv.put("dataState", 1);
		long appSyncId = db.insert("b_app_sync_info", null, cv);

		cv = new ContentValues();
		cv.put("appSyncId", appSyncId);
		cv.put("startDateTime", now);
		cv.put("startWeight", AppConfig.maxHeartRate);
		cv.put("goalWeight", AppConfig.restingHeartRate);
		cv.put("weightLossWeek", AppConfig.bmiThreshold);
		cv.put("dailycaloriedeficit", AppConfig.statusCode);
		cv.put("intensity", AppConfig.pageMode);
		cv.put("achieveDate", AppConfig.lastResult);
		db.insert("b_goal_weight", null, cv);
		db.close();
	}
}
