package com.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.MonitorRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored messages between the current user and one friend (b_user_message).
 */
public class MessageDao {

	/**
	 * The conversation with friendUserId, oldest first. Each MonitorRecord carries one message:
	 * startTime CreateDateTime, tag SenderName, count SenderId and remark Message.
	 */
	public static List<MonitorRecord> getMessages(int friendUserId) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		List<MonitorRecord> list = new ArrayList<MonitorRecord>();
		String me = String.valueOf(AppConfig.dataIndex);
		String friend = String.valueOf(friendUserId);
		Cursor cursor = db.rawQuery("SELECT * FROM b_user_message WHERE (SenderId = ? AND ReceiverId = ?)"
				+ " OR (SenderId = ? AND ReceiverId = ?) ORDER BY CreateDateTime, id",
				new String[] { me, friend, friend, me });
		while (cursor.moveToNext()) {
			MonitorRecord record = new MonitorRecord();
			record.setStartTime(cursor.getString(cursor.getColumnIndex("CreateDateTime")));
			record.setTag(cursor.getString(cursor.getColumnIndex("SenderName")));
			record.setCount(cursor.getInt(cursor.getColumnIndex("SenderId")));
			record.setRemark(cursor.getString(cursor.getColumnIndex("Message")));
			list.add(record);
		}
		cursor.close();
		db.close();
		return list;
	}
}
