/*
 * Builds a climb-count chart for the period chosen in HomeClimbActivity.timeRangeIndex by filling
 * one int array, setting its visible and pannable x ranges and rounding up a y ceiling. Day and
 * Week read per-date records and use a database opened from DatabaseHelper.databaseDir for the
 * whole build. Month and Year group the full record list from RecordRepository. buildChart stores
 * its dataset and renderer in fields, and buildIntent depends on that by calling it first.
 */
package app.chart.bp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.home.HomeClimbActivity;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.StepData;
import com.lannera.db.RecordRepository;

import b.a.a.c;
import b.a.a.e;
import b.a.a.h;
import b.a.d.d;
import b.a.d.f;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the climb trend chart for the period in HomeClimbActivity.timeRangeIndex. Day shows hourly
 * buckets per day, Week shows daily totals, Month shows weekly totals and Year shows monthly
 * totals.
 */
public class ClimbChartBuilder extends b.a.b.a.a.AbstractIntChartBuilder {
	/**
	 * Opened at the start of each build and closed just before the chart is assembled; recordDao
	 * wraps it only while it is open.
	 */
	private SQLiteDatabase database;
	private HealthDatabase recordDao;
	/**
	 * Day and Week reuse records and recordText for each date they visit.
	 */
	private ArrayList records;
	private String recordText;

	/**
	 * Shared cursor for the Month and Year loops, reset to 0 before each pass over the record
	 * list.
	 */
	private int position;
	/** The dataset and renderer of the last chart built, for buildIntent. */
	private b.a.c.d lastDataset;
	private d lastRenderer;

	public ClimbChartBuilder() {
	}

	/**
	 * The climb chart in the chart library's own screen, through the chart factory as the other
	 * builders make their chart intents.
	 */
	public Intent buildIntent(Context context) {
		// Must run first, because lastDataset and lastRenderer hold nothing until a chart has been
		// built.
		buildChart(context);
		return b.a.a_2.d(context, lastDataset, lastRenderer, 0.5f, true);
	}

	public h buildChart(Context context) {
		int i = 0;
		String[] titles = { "" };
		//当前日期
		long todayMilliseconds = Math.round(new Date().getTime() / 86400000L)
				* 86400000L;
		//图标显示的值
		List<int[]> values = new ArrayList<int[]>();
		//某周、某年的历史记录
		List listRecords = RecordRepository.getAllRecords();
		int[] climbs = new int[0];

		int[] colors = new int[] { Color.rgb(0x99, 0x99, 0x99) };
		e[] styles = new e[] { e.CIRCLE };
		d chartRenderer = buildRenderer(colors, styles);

		int length = chartRenderer.c();
		for (int r = 0; r < length; r++) {
			f renderer = (f) chartRenderer.a(r);
			renderer.a(true);
		}

		int initialXMax = 20;
		int initialYMin = -5;
		setChartSettings(chartRenderer, "", "", "", 0, initialXMax, initialYMin, 30, Color.LTGRAY,
				Color.LTGRAY);
		database = SQLiteDatabase.openOrCreateDatabase(
				(new StringBuilder()).append(DatabaseHelper.databaseDir)
						.append("/").append("cmn_db.db")
						.toString(),
				null);
		recordDao = new HealthDatabase(database);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

		// These defaults, 0 to 24 with a ceiling of 100, remain when the period matches no case.
		double minx = 0.0;
		double maxx = 24.0;
		double panMaxX = 24.0;
		int max = 100;
		
		switch (HomeClimbActivity.timeRangeIndex) {
		default:
			break;
		case Day:
			int days = 1;
			try {
				// Falls back to 1 day on a ParseException and is then capped at 30, so there are
				// at most 720 hourly slots.
				days = recordDao.getDaysSinceFirstSync();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (days > 30) {
				days = 30;
			}

			climbs = new int[days * 24];

			String dayDate;
			for (int i1 = 0; i1 < days; i1++) {
				
				// Steps back i1 whole days from now. Today (i1 = 0) occupies the last 24-slot
				// block, so with days = 3 its positions are 49, 57, 65 and 72.
				dayDate = formater.format(new Date(new Date().getTime() - i1
						* 24L * 60L * 60L * 1000L));
				// 显示X轴的值
				chartRenderer.a((1 + (days - i1 - 1) * 24), dayDate
						.substring(5, 10) + " 00:00");
				chartRenderer.a((9 + (days - i1 - 1) * 24), "08:00");
				chartRenderer.a((17 + (days - i1 - 1) * 24), "16:00");
				if (i1 == 0) {
					chartRenderer.a(((24) * (days - i1 - 1 + 1)), "23:59");
				}

				records = RecordRepository.getRecordsByDate(dayDate);

				// Only the first record for a date is read.
				if (records.size() != 0) {
					recordText = ((StepData) records.get(0)).getClimbSeries();
					if (recordText != null && recordText.length() > 0) {
						// Skips the first nine characters. The remaining items look like
						// "minutes,count"; spaces are stripped, minutes are integer-divided by 60
						// into an hour, and the count is added. For example " 125, 30" adds 30 to
						// hour 2 of that day's block.
						recordText = recordText.substring(9);

						String[] items = recordText.split(";");

						for (int i3 = 0; i3 < items.length; i3++) {
							int hour = Integer.parseInt(items[i3]
									.replace(" ", "").substring(0,
											items[i3].replace(" ", "").indexOf(",")));
							hour /= 60;
							
							climbs[hour + (days - i1 - 1) * 24] = climbs[hour
									+ (days - i1 - 1) * 24]
									+ Integer.parseInt(items[i3]
											.replace(" ", "").substring(
													items[i3].replace(" ", "").indexOf(",") + 1));
						}
					}
				}
			}
			// With days = 3 the view spans 49 to 72 and can pan to 73, so only the latest day
			// shows at first.
			panMaxX = days * 24 + 1;
			maxx = days * 24;
			minx = (days - 1) * 24 + 1;

			if (climbs.length > 0) {
				// Rounds up to the next multiple of 10 raised to (digits − 1): 345 becomes 400, 57
				// becomes 60, and 0 or 5 becomes 10.
				max = ArrayStats.max(climbs);
				int maximum = 10;
				for (int i1 = 0; i1 < String.valueOf(max).length() - 2; i1++) {
					maximum = maximum * 10;
				}
				max = (max / maximum + 1) * maximum;
			}

			break;
		case Week:
			// 显示X轴的值
			int days1 = 1;
			try {
				// Unlike Day, this count is not capped, so the array holds one slot per day since
				// first sync.
				days1 = recordDao.getDaysSinceFirstSync();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			climbs = new int[days1];
					
			for (int i1 = 0; i1 < days1; i1++) {
				String todayTimeStr = formater.format(new Date(new Date()
						.getTime() - i1 * 24L * 60L * 60L * 1000L));
				// Each label sits at index + 1 and shows the day of month, taken from characters
				// 8–9 of yyyy-MM-dd.
				chartRenderer.a((days1 - i1), todayTimeStr.substring(8, 10));

				records = RecordRepository.getRecordsByDate(todayTimeStr);
				if (records.size() != 0) {
					climbs[(days1 - i1 - 1)] = ((StepData) records
							.get(0)).getClimbs();
				}
			}

			// Seven positions are visible. A length of 10 gives 3.5 to 10.5.
			minx = climbs.length - 6.5;
			maxx = climbs.length + (1 - 0.5);
			panMaxX = climbs.length + 0.5;

			if (climbs.length > 0) {
				// Integer division rounds up to the next multiple of 10000, so 12345 becomes 20000
				// and 0 becomes 10000.
				max = ArrayStats.max(climbs) / 10000;
				max = (max + 1) * 10000;
			}
			
			break;
		case Month:
			// 显示X轴的值
			int[] weeks = new int[listRecords.size()];
			int[] stepss = new int[listRecords.size()];
			String[] weekDates = new String[listRecords.size()];
			int week = 0;

			position = 0;
			week = 0;
			while (position < listRecords.size()) {
				// Reshapes the first eight characters of the log time from yyyyMMdd into
				// yyyy-MM-dd for WeekUtils.
				String date = (new StringBuilder(
						String.valueOf(((StepData) listRecords
								.get(position)).getLogDateTime().substring(0, 4)))).append(
						"-").append(
						((StepData) listRecords.get(position)).getLogDateTime()
								.substring(4, 6)).append("-").append(
						((StepData) listRecords.get(position)).getLogDateTime()
								.substring(6, 8)).toString();
				try {
					// On a ParseException, week keeps the previous record's value, so that record
					// joins the previous group.
					week = WeekUtils.getWeekOfYear(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// A new group opens whenever the week differs from the last group's week. Groups
				// are therefore runs of consecutive records, and weekDates keeps the latest date
				// in each run.
				if (i == 0) {
					if (weeks[i] != week) {
						weeks[i] = week;
						i++;
					}
				} else if (weeks[i - 1] != week) {
					weeks[i] = week;
					i++;
				}

				stepss[i - 1] = stepss[i - 1]
						+ ((StepData) listRecords.get(position)).getClimbs();
				weekDates[i - 1] = date;

				position++;
			}

			climbs = new int[i + 1];

			for (int i1 = 0; i1 < i; i1++) {
				//显示X轴的值
				chartRenderer.a((i1 + 1), WeekUtils.getWeekRange(weekDates[i1]));

				climbs[i1] = stepss[i1];
			}

			// Four week positions are visible before panning.
			minx = climbs.length - 3.5;
			maxx = climbs.length + (1 - 0.5);
			panMaxX = climbs.length + 0.5;

			if (climbs.length > 0) {
				max = ArrayStats.max(climbs) / 10000;
				max = (max + 1) * 10000;
			}
			
			break;
		case Year:
			String year = "";
			int years = 0;
			position = 0;
			while (position < listRecords.size()) {
				// Counts changes of the four-character year prefix between consecutive records, so
				// a year that reappears after another year counts again.
				if (!year
						.equals(((StepData) listRecords.get(position))
								.getLogDateTime().substring(0, 4))) {
					years++;
					year = ((StepData) listRecords.get(position)).getLogDateTime()
							.substring(0, 4);
				}

				position++;
			}

			climbs = new int[years * 12];
			for (int i1 = 0; i1 < years * 12; i1++) {
				// Labels run 01 to 09 and then continue 10, 11 and so on up to years × 12, so the
				// second year's months read 13 to 24.
				if (i1 + 1 < 10) {
					chartRenderer.a((i1 + 1), "0" + (i1 + 1));
				} else {
					chartRenderer.a((i1 + 1), "" + (i1 + 1));
				}
			}

			position = 0;
			year = "";
			int yearSlot = -1;

			while (position < listRecords.size()) {
				String logYear = ((StepData) listRecords.get(position))
						.getLogDateTime().substring(0, 4);
				// Advances on the same condition as the counting loop, so yearSlot stays below
				// years. A second-year record for month 03 lands in index 1 × 12 + 3 − 1 = 14.
				if (!year.equals(logYear)) {
					yearSlot++;
					year = logYear;
				}
				int month = Integer.parseInt(((StepData) listRecords
						.get(position)).getLogDateTime().substring(4, 6));

				climbs[yearSlot * 12 + month - 1] = climbs[yearSlot * 12 + month - 1]
						+ ((StepData) listRecords.get(position)).getClimbs();
				position++;
			}
			
			// Twelve month positions are visible before panning.
			minx = climbs.length - 11.5;
			maxx = climbs.length + (1 - 0.5);
			panMaxX = climbs.length + 0.5;

			if (climbs.length > 0) {
				max = ArrayStats.max(climbs) / 10000;
				max = (max + 1) * 10000;
			}
			
			break;
		}
		
		// All recordDao reads are finished by this point; Month and Year never touch the database.
		database.close();
		values.add(climbs);
		
		chartRenderer.q(0);
		chartRenderer.s(2);
		chartRenderer.d(false);
		// 设置X轴和Y轴的标签位置
		chartRenderer.a(Paint.Align.CENTER);
		chartRenderer.b(Paint.Align.LEFT);
		chartRenderer.f(8.0F);
		chartRenderer.b((float) DensityUtil.dip2px(context,
				16.0F));

		chartRenderer.e(30.0F);
		chartRenderer.a(true);
		chartRenderer.b(Color.WHITE);
		chartRenderer.a(30.0F);

		// The same 40dp pixel value fills three of the four margin entries, and the remaining
		// entry is 0.
		int leftMargin = DensityUtil.dip2px(context,
				40.0F);
		chartRenderer.a(new int[] { leftMargin, leftMargin, 0, leftMargin });

		// 显示网格线
		chartRenderer.f(true);
		chartRenderer.e(false);

		// 设定X轴和Y轴的刻度范围
		chartRenderer.b(new double[] { minx, maxx, 0, max });
		// Both ranges share the y span 0 to max; this one extends x from 0 to panMaxX.
		chartRenderer.a(new double[] { 0, panMaxX, 0, max });
		// 禁止拖动
		chartRenderer.a(false, false);

		chartRenderer.u(Color.GRAY);
		chartRenderer.d(Color.BLACK);
		chartRenderer.y(Color.BLACK);
		chartRenderer.a(0, Color.BLACK);
		chartRenderer.g(true);
		chartRenderer.e(20);
		// Stored so that buildIntent can hand the same dataset and renderer to the chart factory.
		lastDataset = buildDataset(titles, values);
		lastRenderer = chartRenderer;
		return new c(lastDataset,
				chartRenderer, 0.5f, true);
	}

}
