/*
 * Reads weight readings from a SQLite database and turns them into two parallel series: weight in
 * the unit picked by AppConfig.alarmEnabled, and BMI from AppConfig.defaultHeightCm. Each reading
 * also gets an x-axis label. The value of HomeWeightActivity.trendPeriod picks the source: per-day
 * lookups through HealthDatabase for Week, or ordered rows from a weekly or monthly view for the
 * longer periods. Each build opens the database file, fills the arrays and labels, closes the
 * database, then frames the visible x range on the newest points and sizes the y axis from the
 * largest weight. buildChartIntent passes the result to a_2.a for an Intent, and buildChart wraps
 * it in c.
 */
package app.chart.bp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.util.Log;

import b.a.a_2;
import b.a.a.c;
import b.a.a.e;
import b.a.a.h;
import b.a.d.d;
import b.a.d.f;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.home.HomeWeightActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.CalorieRecord;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds a two-series weight and BMI chart for the period in HomeWeightActivity.trendPeriod.
 * buildChartIntent and buildChart load data identically, so a change to loading or axis
 * framing has to be made in both.
 */
public class WeightChartBuilder extends b.a.b.a.a.AbstractDoubleChartBuilder {

	/**
	 * Reassigned by every build call and closed before the renderer is configured, so it holds an
	 * open handle only while the series are being loaded.
	 */
	private SQLiteDatabase db;
	private HealthDatabase cmn_dao;
	/**
	 * Holds the records for the day being looked up in the Week loop; only its first element is
	 * read, and each iteration replaces it.
	 */
	private ArrayList<CalorieRecord> list;

	DecimalFormat decimalFormat = new DecimalFormat("0.#");

	/** return double with 1 decimal place */
	public double roundToOneDecimal(double d) {
		return roundTo(d, 1);
	}

	/** return double rounded to N decimal places */
	public double roundTo(double d, int N) {
		// Scales by 10^N, rounds to the nearest whole number with Math.round, then scales back;
		// for N = 1, 72.36 becomes 723.6, then 724, then 72.4. The result is still a double, so it
		// can differ slightly from the printed decimal.
		d = Math.round(d * Math.pow(10, N)) / Math.pow(10, N);

		return d;
	}

	/**
	 * Loads the series for the current trendPeriod and returns the Intent built by a_2.a from the
	 * dataset and renderer; 0.5f and false are passed through unchanged.
	 */
	public Intent buildChartIntent(final Context context) {
		
		
		System.err.println("进入execute:"+System.currentTimeMillis());
		String[] titles = new String[] { "Weight" + "   ", "BMI" };
		long now = (new Date()).getTime();
		long showDay = Math.round(now / 86400000L) * 86400000L;

		// Index 0 belongs to weight and index 1 to BMI, matching the order of titles and of
		// seriesValues below; reordering one of these arrays means reordering all of them.
		int[] colors = new int[] { Color.rgb(153, 153, 153),
				Color.rgb(255, 153, 0) };

		e[] styles = new e[] { e.CIRCLE,
				e.CIRCLE };

		d renderer = buildRenderer(colors, styles);

		int length = renderer.c();
		for (int i = 0; i < length; i++) {
			((f) renderer.a(i)).a(true);
		}

		// set Data
		List<double[]> seriesValues = new ArrayList<double[]>();
		// Empty arrays are the fallback when no case matches: the y maximum then stays 100 and the
		// x frame keeps the 0.5..7.5 defaults below.
		double[] weightData = new double[] {};
		double[] bmiData = new double[] {};

		int index = 0;

		double endX = 7.5;
		double beginX = 0.5;

		double panEndX = 7.5;

		String sql;
		Cursor cursor;

		db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
				+ "/" + "cmn_db.db", null);
		cmn_dao = new HealthDatabase(db);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 实例化模板对象
		// Switching on a null trendPeriod throws NullPointerException before any data is read.
		switch (HomeWeightActivity.trendPeriod) {
		case Week:

			
			// Stays 1 if getDaysSinceFirstSync throws ParseException, giving a one-day chart; a
			// result of 0 gives empty arrays and skips the loop.
			int temp_day = 1;
			try {
				Log.i("test", "获取所有天数之前:"+System.currentTimeMillis());
				temp_day = cmn_dao.getDaysSinceFirstSync();
				Log.i("test", "获取所有天数之后:"+System.currentTimeMillis()+ "  天数:"+temp_day);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			weightData = new double[temp_day];
			bmiData = new double[temp_day];
			
			String dbfilePath;
			Log.i("test", "遍历所有天数之前:"+System.currentTimeMillis());
			// i = 0 is today and each step goes one day back. Day i is drawn at x = temp_day - i
			// and stored at index temp_day - i - 1, so index and x differ by one. For temp_day =
			// 3, today sits at x = 3 and index 2, and the oldest day at x = 1 and index 0.
			for (int i = 0; i < temp_day; i++) {
				 dbfilePath = sdf.format(new Date(new Date().getTime() - i * 24L * 60L * 60L * 1000L)); // 日期转换为字符串
				// The label is characters 8..9 of the yyyy-MM-dd string, the two-digit day of the
				// month.
				renderer.a(temp_day-i, dbfilePath.substring(8, 10));
				
				list = cmn_dao.getWeightDaysBefore(dbfilePath);
				// Days without a record keep 0.0 in both arrays, so gaps are plotted as zero
				// rather than skipped.
				if (list.size() != 0) {
					 // Only settings 1 and 2 write a weight, and 2 converts through kgToPounds;
					 // for any other setting the weight stays 0.0 while the BMI below is still
					 // filled.
					 if(AppConfig.alarmEnabled == 1){
						 weightData[temp_day - i - 1] = roundToOneDecimal(list.get(0).getCalories());
					 }
					 else if(AppConfig.alarmEnabled == 2){
						 weightData[temp_day - i - 1] = roundToOneDecimal(HealthCalculator.kgToPounds(list.get(0).getCalories()));
					 }
					
					// BMI always uses the unconverted reading, so it does not change with the
					// display unit.
					bmiData[temp_day - i - 1] = roundToOneDecimal(HealthCalculator.calculateBmi(list.get(0).getCalories(), AppConfig.defaultHeightCm));
				}
			}
			Log.i("test", "遍历所有天数之后:"+System.currentTimeMillis());
			// Points sit at x = 1..n, so beginX..endX frames the latest 7 of them. For n = 30 that
			// is 23.5..30.5, showing x = 24..30. panEndX is the right edge of the full range.
			beginX = weightData.length - 6.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case Month:
			// One row per week for the user in AppConfig.dataIndex; index was set to 0 above and
			// only one case runs, so it needs no reset.
			sql = "SELECT * FROM v_id_weight_week "
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureWeek";
			cursor = db.rawQuery(sql, null);

			// Both arrays are sized from the row count, so index stays in bounds. Rows fill from
			// index 0 in measureYear and measureWeek order.
			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				
				// measureWeek must parse as an integer, or NumberFormatException ends the build.
				// The label uses the row's measureYear and measureWeek + 1.
				renderer.a(index + 1,
						WeekUtils.getWeekRange(cursor.getInt(cursor.getColumnIndex("measureYear")), Integer.parseInt(cursor.getString(cursor.getColumnIndex("measureWeek"))) + 1));
				index++;
			}
			cursor.close();
			// Shows the latest four weeks: for 10 rows the frame is 6.5..10.5, covering x = 7..10.
			beginX = weightData.length - 3.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case ThreeMonth:
			// One row per month; the raw measureMonth text is used as the label, without any
			// formatting.
			sql = "SELECT * FROM v_id_weight_month"
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureMonth";
			cursor = db.rawQuery(sql, null);

			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				renderer.a(index + 1, cursor.getString(cursor.getColumnIndex("measureMonth")));
				index++;
			}
			cursor.close();
			// Shows the latest three months: 6 rows frame 3.5..6.5, covering x = 4..6.
			beginX = weightData.length - 2.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case Year:
			// Same query and row handling as ThreeMonth; this case differs only in the width of
			// the frame set after the loop.
			sql = "SELECT * FROM v_id_weight_month"
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureMonth";
			cursor = db.rawQuery(sql, null);

			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				renderer.a(index + 1, cursor.getString(cursor.getColumnIndex("measureMonth")));
				index++;
			}
			cursor.close();

			// Twelve points wide; with fewer rows beginX is negative, for 5 rows -6.5..5.5, so
			// blank space sits left of x = 1.
			beginX = weightData.length - 11.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		}
		db.close();

		// A largest weight of 100 or less gives a top of 100. Anything higher gets 10% headroom,
		// truncated to int: 150 gives 165.
		int maxYValue = 100;
		if (weightData.length > 0) {
			maxYValue = ArrayStats.max(weightData);
			if (maxYValue > 100) {
				maxYValue = (int) (maxYValue * 1.1);
			} else {
				maxYValue = 100;
			}

		}

		seriesValues.add(weightData);
		seriesValues.add(bmiData);

		setChartSettings(renderer, "", "", "", 0.0, 20.0, -5.0, 30.0, Color.LTGRAY,
				Color.LTGRAY);
		renderer.q(10);
		renderer.s(10);

		renderer.d(true);
		renderer.a(Align.CENTER);
		renderer.b(Align.RIGHT);
		renderer.f(15f);
		renderer.b((float) DensityUtil.dip2px(context, 16));
		renderer.e(30f);
		renderer.a(true);
		renderer.b(Color.WHITE);

		// 40dp is converted to pixels so the spacing scales with screen density; the third entry
		// is 0.
		int top = DensityUtil.dip2px(context, 40);
		renderer.a(new int[] { top, top, 0, top });

		renderer.f(true);
		// beginX..endX is the frame chosen by the period, while -0.5..panEndX on the next line
		// spans every point from x = 1 to the last; both share y 0..maxYValue.
		renderer.b(new double[] { beginX, endX, 0.0, maxYValue });
		renderer.a(new double[] { -0.5, panEndX, 0.0, maxYValue });
		renderer.a(false, false);
		renderer.u(Color.GRAY);
		renderer.d(Color.BLACK);
		renderer.y(Color.BLACK);
		renderer.a(0, Color.BLACK);
		renderer.g(true);
		renderer.e(20);
		renderer.e(true);
				
		Log.i("test", "初始化数据完返回intent操作之前:"+System.currentTimeMillis());
		return a_2.a(context, buildDataset(titles, seriesValues), renderer,
				0.5f, false);
	}

	/**
	 * Loads and configures exactly as buildChartIntent does, but returns the chart object c
	 * directly instead of an Intent. It also applies one extra 10dp renderer size.
	 */
	public h buildChart(final Context context) {
		
		
		System.err.println("进入execute:" + System.currentTimeMillis());
		String[] titles = new String[] { "Weight" + "   ", "BMI" };
		long now = (new Date()).getTime();
		long showDay = Math.round(now / 86400000L) * 86400000L;

		int[] colors = new int[] { Color.rgb(153, 153, 153),
				Color.rgb(255, 153, 0) };

		e[] styles = new e[] { e.CIRCLE,
				e.CIRCLE };

		d renderer = buildRenderer(colors, styles);

		int length = renderer.c();
		for (int i = 0; i < length; i++) {
			((f) renderer.a(i)).a(true);
		}

		// set Data
		List<double[]> seriesValues = new ArrayList<double[]>();
		double[] weightData = new double[] {};
		double[] bmiData = new double[] {};

		int index = 0;

		double endX = 7.5;
		double beginX = 0.5;

		double panEndX = 7.5;

		String sql;
		Cursor cursor;

		Log.i("test", "第一次打开数据库之前:"+System.currentTimeMillis());
		db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir
				+ "/" + "cmn_db.db", null);
		Log.i("test", "第一次打开数据库之后:"+System.currentTimeMillis());
		cmn_dao = new HealthDatabase(db);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 实例化模板对象
		switch (HomeWeightActivity.trendPeriod) {
		case Week:

			
			// As in buildChartIntent, 1 is the fallback when counting days throws ParseException.
			int temp_day = 1;
			try {
				Log.i("test", "获取所有天数之前:"+System.currentTimeMillis());
				temp_day = cmn_dao.getDaysSinceFirstSync();
				Log.i("test", "获取所有天数之后:"+System.currentTimeMillis()+ "  天数:"+temp_day);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			weightData = new double[temp_day];
			bmiData = new double[temp_day];
			
			String dbfilePath;
			Log.i("test", "遍历所有天数之前:"+System.currentTimeMillis());
			for (int i = 0; i < temp_day; i++) {
				 // Stepping back whole 24-hour spans from the current time keeps the labels in the
				 // same order as the array slots they fill.
				 dbfilePath = sdf.format(new Date(new Date().getTime() - i * 24L * 60L * 60L * 1000L)); // 日期转换为字符串
				renderer.a(temp_day-i, dbfilePath.substring(8, 10));
				
				list = cmn_dao.getWeightDaysBefore(dbfilePath);
				if (list.size() != 0) {
					 if(AppConfig.alarmEnabled == 1){
						 weightData[temp_day - i - 1] = roundToOneDecimal(list.get(0).getCalories());
					 }
					 else if(AppConfig.alarmEnabled == 2){
						 weightData[temp_day - i - 1] = roundToOneDecimal(HealthCalculator.kgToPounds(list.get(0).getCalories()));
					 }
					
					// BMI takes the unconverted reading, the same value passed to kgToPounds
					// above.
					bmiData[temp_day - i - 1] = roundToOneDecimal(HealthCalculator.calculateBmi(list.get(0).getCalories(), AppConfig.defaultHeightCm));
				}
			}
			Log.i("test", "遍历所有天数之后:"+System.currentTimeMillis());
			// For exactly 7 days this yields 0.5..7.5, the same as the defaults, so a full week
			// fills the frame.
			beginX = weightData.length - 6.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case Month:
			sql = "SELECT * FROM v_id_weight_week "
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureWeek";
			cursor = db.rawQuery(sql, null);

			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				
				// Labels come from WeekUtils.getWeekRange for the row's year and measureWeek + 1;
				// a measureWeek text that is not an integer throws NumberFormatException.
				renderer.a(index + 1,
						WeekUtils.getWeekRange(cursor.getInt(cursor.getColumnIndex("measureYear")), Integer.parseInt(cursor.getString(cursor.getColumnIndex("measureWeek"))) + 1));
				index++;
			}
			cursor.close();
			beginX = weightData.length - 3.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case ThreeMonth:
			sql = "SELECT * FROM v_id_weight_month"
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureMonth";
			cursor = db.rawQuery(sql, null);

			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				renderer.a(index + 1, cursor.getString(cursor.getColumnIndex("measureMonth")));
				index++;
			}
			cursor.close();
			// Three months wide, matching the frame in buildChartIntent.
			beginX = weightData.length - 2.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		case Year:
			sql = "SELECT * FROM v_id_weight_month"
					+ " WHERE userid = " + AppConfig.dataIndex
					+ " ORDER BY measureYear, measureMonth";
			cursor = db.rawQuery(sql, null);

			weightData = new double[cursor.getCount()];
			bmiData = new double[cursor.getCount()];
			while (cursor.moveToNext()) {
				double weight = cursor.getDouble(cursor.getColumnIndex("weight"));

				 if(AppConfig.alarmEnabled == 1){
					weightData[index] = roundToOneDecimal(weight);
				 }
				 else if(AppConfig.alarmEnabled == 2){
					 weightData[index] = roundToOneDecimal(HealthCalculator.kgToPounds(weight));
				 }
				
				bmiData[index] = roundToOneDecimal(HealthCalculator.calculateBmi(weight,AppConfig.defaultHeightCm));

				renderer.a(index + 1, cursor.getString(cursor.getColumnIndex("measureMonth")));
				index++;
			}
			cursor.close();

			// Twelve months wide, the widest frame of the four periods.
			beginX = weightData.length - 11.5;
			endX = weightData.length + 0.5;
			panEndX = weightData.length + 0.5;

			break;
		}
		db.close();

		// Same rule as in buildChartIntent: 100 is the floor, and higher maxima get truncated 10%
		// headroom.
		int maxYValue = 100;
		if (weightData.length > 0) {
			maxYValue = ArrayStats.max(weightData);
			if (maxYValue > 100) {
				maxYValue = (int) (maxYValue * 1.1);
			} else {
				maxYValue = 100;
			}

		}

		seriesValues.add(weightData);
		seriesValues.add(bmiData);

		setChartSettings(renderer, "", "", "", 0.0, 20.0, -5.0, 30.0, Color.LTGRAY,
				Color.LTGRAY);
		renderer.q(10);
		renderer.s(10);

		renderer.d(true);
		renderer.a(Align.CENTER);
		renderer.b(Align.RIGHT);
		renderer.f(15f);
		renderer.b((float) DensityUtil.dip2px(context, 16));
		renderer.e(30f);
		renderer.a(true);
		renderer.b(Color.WHITE);
		// This 10dp size is set only here, so the chart object and the Intent-based chart differ
		// in this one setting.
		renderer.c((float) DensityUtil.dip2px(context, 10));


		int top = DensityUtil.dip2px(context, 40);
		renderer.a(new int[] { top, top, 0, top });

		renderer.f(true);
		renderer.b(new double[] { beginX, endX, 0.0, maxYValue });
		renderer.a(new double[] { -0.5, panEndX, 0.0, maxYValue });
		renderer.a(false, false);
		renderer.u(Color.GRAY);
		renderer.d(Color.BLACK);
		renderer.y(Color.BLACK);
		renderer.a(0, Color.BLACK);
		renderer.g(true);
		renderer.e(20);
		renderer.e(true);
				
		Log.i("test", "初始化数据完返回intent操作之前:"+System.currentTimeMillis());
		// 0.5f and false match the values passed in buildChartIntent.
		return new c(buildDataset(titles, seriesValues), renderer,
				0.5f, false);
	}

}
