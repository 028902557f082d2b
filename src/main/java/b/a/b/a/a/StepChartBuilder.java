/*
 * Builds a step chart for the period in HomeStepActivity.currentPeriod. buildChart opens the
 * database, loads every StepData record and fills one int array. Day gives hourly sums per day,
 * Week gives one total per day, Month sums runs of equal week numbers, and Year gives per-month
 * sums across years. Each branch also sets x labels, the visible window and a rounded-up y
 * ceiling. The array then becomes the single series of the returned chart.
 */
package b.a.b.a.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.home.HomeStepActivity;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.StepData;
import com.lannera.db.RecordRepository;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class StepChartBuilder extends AbstractIntChartBuilder {
	/**
	 * Loop counter for the Month and Year branches; after either branch it holds the record count.
	 */
	private int recordIndex;
	private HealthDatabase healthDao;
	// 步数数据记录队列
	private ArrayList records;
	/**
	 * Opened on each buildChart call and closed before it returns; the Week branch closes it
	 * early.
	 */
	private SQLiteDatabase database;
	private String stepSeries = "";

	public b.a.a.h buildChart(Context context) {
		// init
		String path = DatabaseHelper.databaseDir + "/cmn_db.db";
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
		String[] titles = new String[] { "" };
		long currentTime = new Date().getTime();
		long currentDayTime = Math.round((currentTime / ((long) 24 * 60 * 60 * 1000))) * ((long) 24 * 60 * 60 * 1000);
		double xPanMax;
		double xMax;
		double xMin;
		int yMax;

		int dayRange = 30;// 最多显示的天数

		final int hours = 24;

		List values = new ArrayList();
		
		Log.i("llHomeStep", "通过StepsGain操作数据库 之前:" + System.currentTimeMillis());

		RecordRepository repo = new RecordRepository(database);
		final List<StepData> eachDataSource = repo.getAllRecords();
		Log.i("llHomeStep", "通过StepsGain操作数据库 之后:" + System.currentTimeMillis());
		int[] recordTime = new int[0];

		b.a.d.d renderer = buildRenderer(new int[] { Color.rgb(153, 153, 153) }, new b.a.a.e[] { b.a.a.e.CIRCLE });
		int length2 = renderer.c();
		for (int i = 0; i < length2; i++) {
			b.a.d.f r = (b.a.d.f) renderer.a(i);
			r.a(true);
		}

		setChartSettings(renderer, "", "", "", 0, 20, -5, 30, Color.LTGRAY, Color.LTGRAY);

		healthDao = new HealthDatabase(this.database);

		// 获取不同数据源
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Each case assigns recordTime, xMin, xMax, xPanMax and yMax for the shared settings
		// below.
		switch (HomeStepActivity.currentPeriod) {

		case Day:// 按天作为区分

			int timeCount = hours;
			int dayCount;
			try {
				// A ParseException falls back to one day, and the result is capped at dayRange. A
				// result of 0 leaves recordTime empty, which the yMax check handles.
				dayCount = healthDao.getDaysSinceFirstSync();
			} catch (ParseException e1) {
				e1.printStackTrace();
				dayCount = 1;
			}
			if (dayCount > dayRange) {
				dayCount = dayRange; // 最多显示30天
			}
			String wallTime = null;
			// Hour buckets for all days in one flat array. Day k (0 = today) occupies block
			// (dayCount-k-1), so today is the last 24 slots.
			recordTime = new int[timeCount * dayCount];
			for (int k = 0; k < dayCount; k++) {
				wallTime = simpleDateFormat.format(new Date(new Date().getTime() - ((long) k * 24 * 60 * 60 * 1000)));

				// Labels sit at 1-based positions inside each 24-slot block. With dayCount 3,
				// today (k 0) is block 2, so labels go at 49, 57 and 65, and only today also gets
				// 72 as 23:59. substring(5, 10) of yyyy-MM-dd is the MM-dd part.
				renderer.a((timeCount * (dayCount - k - 1) + 1),
						wallTime.substring(5, 10) + " 00:00");
				renderer.a((timeCount * (dayCount - k - 1) + timeCount / 3 + 1),
						"08:00");
				renderer.a((timeCount * (dayCount - k - 1) + timeCount * 2/3 + 1),
						"16:00");
				if (k == 0) {
					renderer.a((timeCount * (dayCount - k - 1) + timeCount), "23:59");
				}
				records = RecordRepository.getRecordsByDate(wallTime);

				if (records.size() != 0) {
					stepSeries = ((StepData) records.get(0)).getStepSeries();
					if (null != stepSeries && stepSeries.length() > 0) {

						// Only the first record for the date is read, and its series skips a fixed
						// nine-character prefix before splitting on ';'.
						stepSeries = stepSeries.substring(9);
						
						String[] wallArray = stepSeries.split(";");
						for (int i = 0; i < wallArray.length; i++) {
							// Each entry, with spaces removed, is minutes and steps around a
							// comma, and minutes / 60 picks the hour slot. For example, "125,300"
							// adds 300 to slot 2 of that day's block. Minutes in 0..1439 stay
							// inside the day's 24 slots.
							int replaceHours = Integer.parseInt(wallArray[i].replace(" ", "").substring(0,
									wallArray[i].replace(" ", "").indexOf(",")));
							replaceHours = (replaceHours / 60); // 分钟换算成小时
							recordTime[replaceHours + (dayCount - k - 1) * timeCount] = recordTime[replaceHours
									+ (dayCount - k - 1) * timeCount]
									+ Integer.parseInt(wallArray[i].replace(" ", "").substring(
											wallArray[i].replace(" ", "").indexOf(",") + 1));
						}
					}
				}
			}
			// The window shows only today's block: with dayCount 3, xMin is 49, xMax is 72 and
			// xPanMax is 73.
			xMin = (double) ((dayCount - 1) * timeCount + 1);
			xMax = (double) (dayCount * timeCount);
			xPanMax = (double) (1 + timeCount * dayCount);

			if (recordTime.length > 0) {
				// Rounds the maximum up to a step of 10^(digits - 1), with a step of at least 10.
				// For 4567, n is 1000 and yMax is 5000; 56 gives 60; 0 gives 10. The other
				// branches repeat this.
				int recordMaxCount = ArrayStats.max(recordTime);
				int alarmMaxLength = (recordMaxCount + "").length() - 2;
				int n = 10;
				for (int k = 0; k < alarmMaxLength; k++) {
					n = n * 10;
				}
				yMax = ((recordMaxCount / n) + 1) * n;
			} else {
				yMax = 100;
			}
			break;

		case Week:

			// Stays 1 only if the query throws. The database is closed right after the query, and
			// unlike the Day branch there is no dayRange cap.
			dayCount = 1;
			try {
				dayCount = healthDao.getDaysSinceFirstSync();
				database.close();

			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			wallTime = null;
			recordTime = new int[dayCount];

			for (int k = 0; k < dayCount; k++) {

				wallTime = simpleDateFormat.format(new Date(new Date().getTime() - ((long) k * 24 * 60 * 60 * 1000)));

				// Day k goes into slot dayCount - k - 1, so today is last; its label is the day of
				// the month.
				renderer.a(dayCount - k, wallTime.substring(8, 10));

				records = RecordRepository.getRecordsByDate(wallTime);

				if (records.size() != 0) {
					recordTime[dayCount - k - 1] = ((StepData) records.get(0)).getSteps();
				}
			}
			// Shows the newest 7 days: with 10 slots the window runs from 3.5 to 10.5, covering x
			// 4 to 10.
			xMax = recordTime.length + 0.5;
			xMin = recordTime.length - 6.5;
			xPanMax = recordTime.length + 0.5;

			if (recordTime.length > 0) {
				int recordMaxCount = ArrayStats.max(recordTime);
				int alarmMaxLength = (recordMaxCount + "").length() - 2;
				int n = 10;
				for (int k = 0; k < alarmMaxLength; k++) {
					n = n * 10;
				}
				yMax = ((recordMaxCount / n) + 1) * n;
			} else {
				yMax = 100;
			}

			break;
		case Month:
			dayCount = eachDataSource.size();
			int weekCount = 0;
			String timeTemp;
			int[] weeks;
			int[] weekSteps;
			String formatTime;
			weeks = new int[dayCount];
			weekSteps = new int[dayCount];
			String[] weekDates = new String[dayCount];
			int weekOfYear = 0;
			for (recordIndex = 0; recordIndex < dayCount; recordIndex++) {
				timeTemp = eachDataSource.get(recordIndex).getLogDateTime();
				// getLogDateTime must start with yyyyMMdd; it is rebuilt as yyyy-MM-dd for
				// WeekUtils.
				formatTime = timeTemp.substring(0, 4) + "-"
						+ timeTemp.substring(4, 6) + "-" + timeTemp.substring(6, 8);
				try {
					// On a ParseException, weekOfYear keeps the previous record's value, so the
					// record joins the current group.
					weekOfYear = WeekUtils.getWeekOfYear(formatTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// A new group starts whenever the week number differs from the last group's. Only
				// adjacent records are summed together, so the list order decides the grouping.
				if (weekCount == 0) {
					if (weeks[weekCount] != weekOfYear) {
						weeks[weekCount] = weekOfYear;
						weekCount++;
					}
				} else {
					if (weeks[weekCount - 1] != weekOfYear) {
						weeks[weekCount] = weekOfYear;
						weekCount++;
					}
				}
				weekSteps[weekCount - 1] = weekSteps[weekCount - 1]
						+ eachDataSource.get(recordIndex).getSteps();
				// Holds the last date seen in each group, which is later used for the week-range
				// label.
				weekDates[weekCount - 1] = formatTime;
			}
			recordTime = new int[weekCount];
			for (int i = 0; i < weekCount; i++) {
				renderer.a(i + 1, WeekUtils.getWeekRange(weekDates[i]));
				recordTime[i] = weekSteps[i];
			}
			xMax = recordTime.length + 0.5;
			// Shows the newest 4 weeks: with 6 groups the window is 2.5 to 6.5.
			xMin = recordTime.length - 3.5;
			xPanMax = recordTime.length + 0.5;

			if (recordTime.length > 0) {
				int recordMaxCount = ArrayStats.max(recordTime);
				int alarmMaxLength = (recordMaxCount + "").length() - 2;
				int n = 10;
				for (int k = 0; k < alarmMaxLength; k++) {
					n = n * 10;
				}
				yMax = ((recordMaxCount / n) + 1) * n;
			} else {
				yMax = 100;
			}

			break;

		case Year:
			String lastYear = "";
			int countYear = 0;
			int totolMonth = 0;
			// Counts changes of the year prefix between consecutive records, so the result equals
			// the number of distinct years only if the list is grouped by year.
			for (recordIndex = 0; recordIndex < eachDataSource.size(); recordIndex++) {
				if (!lastYear.equals(eachDataSource.get(recordIndex).getLogDateTime().substring(
						0, 4))) {
					countYear = countYear + 1;
					lastYear = eachDataSource.get(recordIndex).getLogDateTime().substring(
							0, 4);
				}
			}
			int countTotalMonthIndex = 0;
			totolMonth = (countYear) * 12;
			recordTime = new int[totolMonth];
			String timeTemp2;
			for (int i = 0; i < totolMonth; i++) {
				// Labels continue across years, running 01 to 12 and then 13, 14 and so on; only
				// numbers below 10 are zero-padded.
				if (i + 1 < 10)
					renderer.a(i + 1, "0" + (i + 1));
				else
					renderer.a(i + 1, "" + (i + 1));
			}
			lastYear = "";
			int yearIndex = -1;
			for (recordIndex = 0; recordIndex < eachDataSource.size(); recordIndex++) {
				timeTemp2 = eachDataSource.get(recordIndex).getLogDateTime();
				if (!lastYear.equals(timeTemp2.substring(0, 4))) {
					yearIndex = yearIndex + 1;
					lastYear = timeTemp2.substring(0, 4);
				}
				// Indexed by counted year and month number, so each year fills its own 12 slots.
				countTotalMonthIndex = yearIndex * 12 + Integer.parseInt(timeTemp2.substring(4, 6));
				// For yearIndex 1 and month 03, the index is 15, so the steps go into slot 14,
				// shown at x 15.
				recordTime[countTotalMonthIndex - 1] = recordTime[countTotalMonthIndex - 1]
						+ eachDataSource.get(recordIndex).getSteps();
			}

			xMax = recordTime.length + 0.5;
			xMin = recordTime.length - 11.5;
			xPanMax = recordTime.length + 0.5;

			if (recordTime.length > 0) {
				int recordMaxCount = ArrayStats.max(recordTime);
				int alarmMaxLength = (recordMaxCount + "").length() - 2;
				int n = 10;
				for (int k = 0; k < alarmMaxLength; k++) {
					n = n * 10;
				}
				yMax = ((recordMaxCount / n) + 1) * n;
			} else {
				yMax = 100;
			}
			break;
		default: {
			// Any other period keeps recordTime empty, with a 24-wide window and yMax 100.
			xMax = hours;
			xMin = 0;
			xPanMax = hours;
			yMax = 100;

			break;
		}
		}
		if (database.isOpen()) {
			database.close();
		}
		// One array for the one empty title in titles, so buildDataset builds a single series.
		values.add(recordTime);
		renderer.q(Color.TRANSPARENT); // 设置绘图背景
		renderer.s(2);
		renderer.d(false);
		renderer.a(Paint.Align.CENTER); // 设置风格
		renderer.b(Paint.Align.LEFT);
		renderer.f(8.0f); // 线的宽度
		renderer.b((float) DensityUtil.dip2px(context, 16f));// 文字大小
		renderer.e(30.0f); // 点的大小
		renderer.a(true);
		renderer.b(Color.WHITE); // Y轴标记文字颜色
		renderer.a(30.0f);
		int distanceH = DensityUtil.dip2px(context, 20f);
		int distanceV = DensityUtil.dip2px(context, 40f);
		renderer.a(new int[] { distanceV, distanceH, 0, distanceH });

		renderer.f(true);
		renderer.e(false);
		renderer.b(new double[] { xMin, xMax, 0, yMax });// x和y坐标的界
		renderer.a(new double[] { 0, xPanMax, 0, yMax });// 设置给定视图限制x，y最小，x，y的最大值在应用集后。
		renderer.a(false, false);// 设置渲染器的x轴和y轴标签边界是否应该使用最小值，最大
		renderer.u(Color.GRAY); // 轴网格线颜色
		renderer.d(Color.BLACK); // 标签颜色
		renderer.y(Color.BLACK); // Y轴标签文字颜色
		renderer.a(0, Color.BLACK);
		renderer.g(true); // 显示网格
		renderer.e(20);
		Log.i("llHomeStep", "数据库操作完之后:" + System.currentTimeMillis());
		return new b.a.a.c(buildDataset(titles, values), renderer, 0.5f, true);
	}
}
