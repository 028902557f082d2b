package com.lannera.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.StepData;

import java.util.ArrayList;

/**
 * The current user's day rows of steps and climbs: b_id_steps joined to its business type 1 row
 * of b_app_sync_info, whose logDateTime is the day as "yyyyMMdd". Each reader opens and closes its
 * own connection.
 */
public class RecordRepository {

	private static final String QUERY = "SELECT s.id, a.logDateTime, s.deviceId, s.stepSeries, s.climbSeries, s.steps, s.climbs"
			+ " FROM b_id_steps s JOIN b_app_sync_info a ON a.id = s.appSyncId WHERE a.userId = ? AND a.businessType = 1";

	/**
	 * The connection is not kept: the readers open their own.
	 */
	public RecordRepository(SQLiteDatabase db) {
	}

	/**
	 * Every day, oldest first.
	 */
	public static ArrayList getAllRecords() {
		return read(QUERY + " ORDER BY a.logDateTime", new String[] { String.valueOf(AppConfig.dataIndex) });
	}

	/**
	 * The row of one day, date as "yyyy-MM-dd"; empty when there is none.
	 */
	public static ArrayList getRecordsByDate(String date) {
		return read(QUERY + " AND a.logDateTime = ?", new String[] { String.valueOf(AppConfig.dataIndex), date.replace("-", "") });
	}

	private static ArrayList read(String sql, String[] args) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				StepData stepData = new StepData();
				stepData.setId(cursor.getInt(0));
				stepData.setLogDateTime(cursor.getString(1));
				stepData.setDeviceId(cursor.getString(2));
				stepData.setStepSeries(cursor.getString(3));
				stepData.setClimbSeries(cursor.getString(4));
				stepData.setSteps(cursor.getInt(5));
				stepData.setClimbs(cursor.getInt(6));
				list.add(stepData);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return list;
	}
}
