/*
 * Reads one day's nights of sleep for the signed-in user from the app's SQLite file. Each
 * b_id_sleep row is joined to its b_app_sync_info row to filter by user id and business type 6,
 * then mapped into a RankEntry. The method opens its own connection and closes it before
 * returning.
 */
package com.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.RankEntry;

import java.util.ArrayList;

/**
 * The current user's nights of sleep (b_id_sleep rows, business type 6).
 */
public class SleepDao {

	/**
	 * The nights that ended on date ("yyyy-MM-dd"), earliest start first.
	 */
	public static ArrayList getSleepRecords(String date) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		ArrayList list = new ArrayList();
		// substr(endDateTime, 1, 10) keeps only the "yyyy-MM-dd" part, so a night from 23:00 to
		// 07:00 is listed under the day it ended.
		Cursor cursor = db.rawQuery("SELECT s.* FROM b_id_sleep s JOIN b_app_sync_info a ON a.id = s.appSyncId"
				+ " WHERE a.userId = ? AND a.businessType = 6 AND substr(s.endDateTime, 1, 10) = ? ORDER BY s.startDateTime",
				new String[] { String.valueOf(AppConfig.dataIndex), date });
		// Columns are found by name, so the order of s.* does not matter; no matching rows gives
		// an empty list, not null.
		while (cursor.moveToNext()) {
			RankEntry entry = new RankEntry();
			entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
			entry.setStartTime(cursor.getString(cursor.getColumnIndex("startDateTime")));
			entry.setEndTime(cursor.getString(cursor.getColumnIndex("endDateTime")));
			entry.setAsleepMinutes(cursor.getInt(cursor.getColumnIndex("asleep")));
			entry.setTimesAwakened(cursor.getInt(cursor.getColumnIndex("awoken")));
			list.add(entry);
		}
		cursor.close();
		db.close();
		return list;
	}
}
