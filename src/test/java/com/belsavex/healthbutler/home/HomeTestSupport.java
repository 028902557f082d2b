package com.belsavex.healthbutler.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.server.Await;
import com.belsavex.healthbutler.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/** Test set-up shared by the home (and goals) screens' tests: the database and the state log-in leaves. */
public final class HomeTestSupport {
	public static final int USER = 7;

	private HomeTestSupport() {
	}

	/** "yyyy-MM-dd" of today plus the given number of days. */
	public static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * A fresh copy of the app's database, a logged-in user row, and the AppConfig values log-in
	 * sets from it (kilograms, height 175 cm).
	 */
	public static SQLiteDatabase logIn() {
		Await.appThreadsDone(); // background work of earlier tests (chart loads, goal-row seeding)
		TestDb.fresh();
		SQLiteDatabase db = TestDb.db();
		ContentValues user = new ContentValues();
		user.put("userId", USER);
		user.put("userName", "ann@example.com");
		user.put("accessTokenKey", "token-7");
		user.put("height", 175.0);
		user.put("weight", 70.0);
		user.put("weightUnit", 1);
		db.insert("m_sys_user", null, user);
		AppConfig.dataIndex = USER;
		AppConfig.sessionToken = "token-7";
		AppConfig.todayDate = day(0);
		AppConfig.defaultHeightCm = 175.0;
		AppConfig.defaultWeightKg = 70.0;
		AppConfig.alarmEnabled = 1;
		AppConfig.reminderEnabled = 1;
		return db;
	}

	static long syncRow(SQLiteDatabase db, int type, String time) {
		ContentValues v = new ContentValues();
		v.put("businessType", type);
		v.put("userId", AppConfig.dataIndex);
		v.put("logDateTime", time);
		v.put("linkId", UUID.randomUUID().toString());
		v.put("dataState", 1);
		return db.insert("b_app_sync_info", null, v);
	}

	static void weight(SQLiteDatabase db, String time, double kg) {
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 3, time));
		v.put("deviceId", "1");
		v.put("measureDateTime", time);
		v.put("weight", kg);
		db.insert("b_id_weight", null, v);
	}

	static void bp(SQLiteDatabase db, String time, int sys, int dia, int pulse) {
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 4, time));
		v.put("deviceId", "1");
		v.put("measureDateTime", time);
		v.put("systolic", sys);
		v.put("diastolic", dia);
		v.put("pulseRate", pulse);
		db.insert("b_id_bp", null, v);
	}

	static void oxygen(SQLiteDatabase db, String time, int spo2, int pulse) {
		ContentValues v = new ContentValues();
		v.put("appSyncId", syncRow(db, 5, time));
		v.put("deviceId", "1");
		v.put("measureDateTime", time);
		v.put("oxygenLevel", spo2);
		v.put("pulseRate", pulse);
		db.insert("b_id_oxygen", null, v);
	}

	/** "MM/dd-MM/dd": Monday to Sunday of the week holding today plus the given number of days. */
	static String weekOf(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		SimpleDateFormat f = new SimpleDateFormat("MM/dd");
		String monday = f.format(c.getTime());
		c.add(Calendar.DAY_OF_MONTH, 6);
		return monday + "-" + f.format(c.getTime());
	}

	/** The texts a view draws (labels, values), in drawing order, laid out at 600x400 px. */
	static List<String> drawnTexts(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 600, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		return texts;
	}

	/** Shows the screen as a device does: its pending work, a layout pass, then a drawing of its window. */
	static void drawn(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static int count(String sql) {
		return Integer.parseInt(TestDb.query(sql));
	}

	/**
	 * Lays the chart view out, then taps the first chart point (x = 1, 2, ...) whose value is y,
	 * as a finger would: down on the point, then up. Returns false if no point had that value.
	 */
	static boolean tapPoint(View chartView, b.a.a.h chart, double y) {
		chartView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		chartView.layout(0, 0, 600, 400);
		for (int x = 1; x <= 400; x++) {
			chart.layout(0, 0, 600, 400);
			double[] p = chart.a(new double[] { x, y });
			chartView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) p[0], (float) p[1], 0));
			if (((b.a.b_2) chartView).getCurrentSeriesAndPoint() != null
					&& ((b.a.b_2) chartView).getCurrentSeriesAndPoint().b() == y) {
				chartView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, (float) p[0], (float) p[1], 0));
				shadowOf(Looper.getMainLooper()).idle();
				return true;
			}
			chartView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, (float) p[0], (float) p[1], 0));
		}
		return false;
	}
}
