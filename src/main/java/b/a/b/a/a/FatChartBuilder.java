/*
 * Turns stored step records into one calorie series for a chart, using hourly, daily, weekly or
 * monthly buckets as HomeFatActivity.trendPeriod selects. Both public methods run the same
 * pipeline. They read step data through RecordRepository, plus a day count from a HealthDatabase
 * over a freshly opened SQLite file for Day and Week. They turn steps into distance with the
 * configured stride length and into burned calories with the configured weight, then add a basal
 * share from HealthCalculator.calculateBmr. Finally they size the visible x window and round up a
 * y ceiling. buildChartIntent passes the dataset and renderer to b.a.a_2.e, while buildChart wraps
 * them in a new b.a.a.c; every call overwrites the instance fields, and the database is closed
 * before either result is created.
 */
package b.a.b.a.a;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.home.HomeFatActivity;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.db.RecordRepository;
import com.lannera.data.StepData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds a single calorie series for the period in HomeFatActivity.trendPeriod. buildChartIntent
 * returns it wrapped in an Intent and buildChart wraps it in a b.a.a.c instance.
 */
public class FatChartBuilder extends AbstractIntChartBuilder {
	/**
	 * These fields are rewritten by every build, so calls running at the same time share
	 * them.
	 */
	private ArrayList records;
	/**
	 * Opened at the start of every build and closed just before the result is created; in between
	 * it only backs healthDao.
	 */
	private SQLiteDatabase database;
	private HealthDatabase healthDao;
	/**
	 * Holds the step series text of the day being read in the Day loop, first raw, then without
	 * its 9-character prefix.
	 */
	private String dataText;
	/**
	 * Record loop counter of the Month and Year cases; since it is a field, its last value
	 * outlives the call.
	 */
	private int index;

	/**
	 * Fills one int array for the current trendPeriod and returns the Intent built by b.a.a_2.e.
	 * Every bucket is step calories plus a basal amount from calculateBmr, scaled to the bucket's
	 * length (an hour, a day, seven days or a month).
	 */
	public Intent buildChartIntent(Context context) {
		String[] titles = new String[] {""};
		long todayLong = Math.round((new Date()).getTime() / (1000L * 60 * 60 * 24)) * (1000L * 60 * 60 * 24);
		
		List<int[]> scoreValues = new ArrayList<int[]>();
		
		// The year comes from a GMT calendar, so age is that year minus
		// AppConfig.defaultBirthYear, not the local year.
		int thisYear = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.YEAR);
		int age = thisYear - AppConfig.defaultBirthYear;
		
		// All records are loaded even though only Month and Year read this list; both depend on
		// its order, because they group adjacent records by week or by year prefix.
		List<StepData> stepDatas = RecordRepository.getAllRecords();
		int[] values = new int[0];
		
		b.a.d.d renderer = buildRenderer(
				new int[] { Color.rgb(153, 153, 153) }, 
				new b.a.a.e[] { b.a.a.e.CIRCLE });
		
        int length = renderer.c();
        for (int i = 0; i < length; i++) {
          ((b.a.d.f) renderer.a(i)).a(true);
        }
        setChartSettings(
            renderer,
            "",
            "", "",
            0, 20,
            -5, 30,
            Color.LTGRAY, Color.LTGRAY);
        // The database file is opened at a fixed name under DatabaseHelper.databaseDir on every call.
        database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
        // healthDao is only queried by the Day and Week cases, for getDaysSinceFirstSync.
        healthDao = new HealthDatabase(database);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // day stays 1 if the Day lookup throws, so the chart then covers only today; max starts at
        // 10, the ceiling kept when a period yields no values.
        int day = 1;
        int max = 10;
        double xMin = 0, xMax = 0, xPanMax = 0, yMin = 0;
        
        switch (HomeFatActivity.trendPeriod) {
			case Day:
				try {
					day = healthDao.getDaysSinceFirstSync();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// At most 30 days are kept, so values never exceeds 30 × 24 = 720 hourly slots.
				if (day > 30)
					day = 30;
				values = new int[day * 24];
				String starting = "";
				// i counts back from today (i = 0), and day - i - 1 turns it into a left-to-right
				// block of 24 slots; with day = 3, today fills slots 48 to 71 and two days ago
				// fills 0 to 23.
				for (int i = 0; i < day; i++) {
					starting = sdf.format(new Date(new Date().getTime() - (i * 24L * 60 * 60 * 1000)));
					// Labels sit at offsets 1, 9 and 17 of each block, e.g. 49, 57 and 65 for
					// today when day = 3; only today also gets "23:59" at x = day * 24.
					renderer.a((day - i - 1) * 24 + 1, starting.substring(5, 10) + " 00:00");
					renderer.a((day - i - 1) * 24 + 9, "08:00");
					renderer.a((day - i - 1) * 24 + 17, "16:00");
					if (i ==0) {
						renderer.a((day - i - 1 + 1) * 24, "23:59");
					}
					// Only the first record returned for a date is read; any further records of
					// that date add nothing.
					records = RecordRepository.getRecordsByDate(starting);
					if (records.size() != 0) {
						dataText = ((StepData)records.get(0)).getStepSeries();
						if (dataText != null && dataText.length() > 0) {
							// after a 9-character prefix: "minute,steps" entries separated by ';'
							dataText = dataText.substring(9);
							String[] items = dataText.split(";");
							int x = 0, y = 0;
							for (int z = 0; z < items.length; z++) {
								// Spaces are removed before cutting at the comma, and the minute
								// is divided by 60 to pick the hour, so minute 125 adds its steps
								// to hour 2 of the day's block. An entry without a comma or with
								// non-numeric text makes substring or parseInt throw, which
								// nothing here catches.
								x = Integer.parseInt(items[z].replace(" ", "")
										.substring(0, items[z].replace(" ", "").indexOf(",")));
								x /= 60;
								y = Integer.parseInt(items[z].replace(" ", "")
										.substring(items[z].replace(" ", "").indexOf(",") + 1));
								values[(day - i - 1) * 24 + x] = values[(day - i - 1) * 24 + x] + y;
							}
						}
					}
				}
				// Each hour gets calories for distance = steps × stride × 0.01, rounded. The
				// hourly basal share BMR × 60 / 1440 is truncated to int before it is added, so
				// with a BMR of 1500 the share is 62, not 62.5.
				for (int i = 0; i < values.length; i++) {
					double Calories = HealthCalculator.calculateCaloriesBurned(values[i] * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
					Calories = HealthCalculator.round(Calories);
					
					values[i] = (int) (Calories + (int) (HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) * 60 / 1440));
				}
				
				// Only the newest day's 24 hours form the visible window; with day = 3 the bounds
				// are 49 and 73.
				xMin = (day - 1) * 24 + 1;
				// The window covers only the newest day's block: with day = 3 it runs from 49 to
				// 72, while the pan limit is 73.
				xMax = day * 24;
				
				xPanMax = day * 24 + 1;
				yMin = 0;
				if (values.length > 0) {
					// baseNum becomes 10 raised to the digit count minus one, never below 10, and
					// max is the next multiple of it above the peak: 1234 gives 2000, 87 gives 90,
					// 5 gives 10, and an exact 1000 gives 2000.
					int totalMax = ArrayStats.max(values);
					int baseNum = 10;
					for (int i = 0; i < String.valueOf(totalMax).length()-2; i++) {
						baseNum *= 10;
					}
					max = (totalMax / baseNum + 1) * baseNum;
				} else {
					max = 10;
				}
				
				break;
			case Week:
				try {
					// Unlike Day, the count is not capped at 30, and a failed lookup explicitly
					// resets day to 1; each slot is one calendar day, oldest first.
					day = healthDao.getDaysSinceFirstSync();
				} catch (ParseException e) {
					e.printStackTrace();
					day = 1;
				}
				values = new int[day];
				
				for (int i = 0; i < day; i++) {
					starting = sdf.format(new Date(new Date().getTime() - (i * 24L * 60 * 60 * 1000)));
					// Only the day of month ("dd") is shown, at x = day - i, so today is labelled
					// at x = day.
					renderer.a(day - i , starting.substring(8, 10));
					records = RecordRepository.getRecordsByDate(starting);
					if (records.size() != 0) {
						// A day's value is BMR plus that day's step calories, rounded once; days
						// with no record keep 0 here.
						int step = ((StepData) records.get(0)).getSteps();
						double Calories = HealthCalculator.calculateCaloriesBurned(step * HealthCalculator.calculateStrideLength(
								AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
						values[day - i -1] = (int) HealthCalculator.round(HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) + Calories);
					}
				}
				
				// The window is seven positions wide and ends at the last slot: with 10 values it
				// runs from 3.5 to 10.5.
				xMin = values.length - 6.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					// The ceiling is the next thousand above the peak, so 2345 gives 3000 and 3000
					// gives 4000.
					max = (ArrayStats.max(values) / 1000 + 1) * 1000;
				} else {
					max = 10;
				}
				break;
			case Month:
				// These arrays are sized by the record count, because each record can open at most
				// one new section.
				int[] number = new int[stepDatas.size()];
				int[] steps = new int[stepDatas.size()];
				String[] weekDates = new String[stepDatas.size()];
				int weekOfYear = 0;
				index = 0;
				int dayOfSection = 0;
				// Records are folded into sections of adjacent records that share getWeekOfYear,
				// and a section closes when the week changes. Weeks 10, 10, 11, 10 therefore give
				// three sections, because the later week 10 is not merged with the first.
				for(index = 0; index < stepDatas.size(); index++) {
					// getLogDateTime() is read as "yyyyMMdd" and needs at least eight characters.
					String dateString = stepDatas.get(index).getLogDateTime().substring(0, 4) + "-" + 
							stepDatas.get(index).getLogDateTime().substring(4, 6) + "-" + 
							stepDatas.get(index).getLogDateTime().substring(6, 8);
					try {
						// If parsing throws, weekOfYear keeps the previous record's value, so the
						// record joins the current section.
						weekOfYear = WeekUtils.getWeekOfYear(dateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// number[0] is still 0 for the first record, so the first section opens only
					// for a non-zero week; a week of 0 would leave dayOfSection at 0 and make the
					// index dayOfSection - 1 below -1.
					if (dayOfSection == 0) {
						if (number[dayOfSection] != weekOfYear) {
							number[dayOfSection] = weekOfYear;
							dayOfSection++;
						}
					} else {
						if (number[dayOfSection - 1] != weekOfYear) {
							number[dayOfSection] = weekOfYear;
							dayOfSection++;
						}
					}
					// Steps accumulate per section, and weekDates keeps the date of the section's
					// last record, which getWeekRange turns into the x label.
					steps[dayOfSection - 1] = steps[dayOfSection - 1] + stepDatas.get(index).getSteps();
					weekDates[dayOfSection - 1] = dateString;
				}
				// values has dayOfSection + 1 slots, but only the first dayOfSection are filled,
				// so the final slot stays 0.
				values = new int[dayOfSection + 1];
				for (int i = 0; i < dayOfSection; i++) {
					renderer.a(i + 1 , WeekUtils.getWeekRange(weekDates[i]));
					double Calories = HealthCalculator.calculateCaloriesBurned(steps[i] * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
					// A section's value is seven days of BMR plus the step calories of all its
					// records, rounded once; a section with fewer recorded days still gets the
					// full 7 × BMR.
					values[i] = (int) HealthCalculator.round(7 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) + Calories);
				}
				
				// Four positions are visible, so with 5 slots the window is 1.5 to 5.5; the
				// ceiling below is the next 10000 above the peak.
				xMin = values.length - 3.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					max = (ArrayStats.max(values) / 10000 + 1) * 10000;
				} else {
					max = 10;
				}
				break;
			case Year:
				String last = "";
				int yearCount = 0;
				// The count goes up each time the first four characters of getLogDateTime differ
				// from the previous record's, so each run of adjacent same-year records counts
				// once.
				for(index = 0; index < stepDatas.size(); index++) {
					if (!last.equals(stepDatas.get(index).getLogDateTime().substring(0, 4))) {
						yearCount++;
						last = stepDatas.get(index).getLogDateTime().substring(0, 4);
					}
				}
				// Each year run gets twelve month slots, and labels keep counting up across them
				// from "01", so a second year's months show as 13 to 24.
				values = new int[yearCount * 12];
				int month;
				for (int i = 0; i < yearCount * 12; i++) {
					if (i + 1 < 10) {
						renderer.a(i + 1 , "0" + (i + 1));
					} else {
						renderer.a(i + 1 , "" + (i + 1));
					}
				}
				last = "";
				int yearSlot = -1;
				// yearSlot starts at -1 so the first record moves it to 0. Characters 4-5 of the
				// date give a month of 1 to 12, and slot yearSlot * 12 + month - 1 takes the
				// record; month 03 of the second year lands in slot 14.
				for(index = 0; index < stepDatas.size(); index++) {
					if (!last.equals(stepDatas.get(index).getLogDateTime().substring(0, 4))) {
						yearSlot++;
						last = stepDatas.get(index).getLogDateTime().substring(0, 4);
					}
					month = Integer.parseInt(stepDatas.get(index).getLogDateTime().substring(4, 6));
					int step = values[yearSlot * 12 + month - 1];
					// Step calories are rounded per record before they are added, so a month sums
					// already rounded values.
					values[yearSlot * 12 + month - 1] = step + (int) HealthCalculator.round(HealthCalculator.calculateCaloriesBurned(stepDatas.get(index).getSteps() * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg));
				}
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				// Characters 5-6 of today's "yyyy-MM-dd" give the month and characters 8-9 give
				// the day of month, used for the partial basal amounts below.
				String current = formatter.format(new Date());
				
				// add the base calories of every elapsed day of each month
				for(int i = 0; i < values.length; i++) {
					// Slots before the last twelve belong to earlier years. temp is their year
					// count, and for each such slot exactly one j matches, adding 31, 30 or 28
					// days of BMR by month position (position 1 always uses 28).
					if (i < values.length - 12) {
						int temp = (values.length - 12) / 12;
						for (int j = 0; j < temp; j++) {
							if (i == j * 12 + 0 || i == j * 12 + 2 || i == j * 12 + 4 || i == j * 12 + 6 || i == j * 12 + 7 || i == j * 12 + 9 || i == j * 12 + 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (i == j * 12 + 3 || i == j * 12 + 5 || i == j * 12 + 8 || i == j * 12 + 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (i == j * 12 + 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						}
						if (i - temp * 12 + 1 < Integer.parseInt(current.substring(5, 7))) {
							if (i == temp * 12 + 0 || i == temp * 12 + 2 || i == temp * 12 + 4 || i == temp * 12 + 6 || i == temp * 12 + 7 || i == temp * 12 + 9 || i == temp * 12 + 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (i == temp * 12 + 3 || i == temp * 12 + 5 || i == temp * 12 + 8 || i == temp * 12 + 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (i == temp * 12 + 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						} else if (i - temp * 12 + 1 == Integer.parseInt(current.substring(5, 7))) {
							values[i] = (int) HealthCalculator.round(Integer.parseInt(current.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
						}
					} else {
						// The last twelve slots are taken as the current year. Months before
						// today's month get a full month of BMR, today's month gets day-of-month ×
						// BMR, and later months keep only step calories. On day 15 of month 03,
						// slot 0 gets 31 × BMR, slot 1 gets 28 × BMR and slot 2 gets 15 × BMR.
						int monthSlot = i - (values.length - 12);
						if (monthSlot + 1 < Integer.parseInt(current.substring(5, 7))) {
							if (monthSlot == 0 || monthSlot == 2 || monthSlot == 4 || monthSlot == 6 || monthSlot == 7 || monthSlot == 9 || monthSlot == 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (monthSlot == 3 || monthSlot == 5 || monthSlot == 8 || monthSlot == 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (monthSlot == 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						} else if (monthSlot + 1 == Integer.parseInt(current.substring(5, 7))) {
							values[i] = (int) HealthCalculator.round(Integer.parseInt(current.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
						}
					}
				}
				
				// Twelve positions are visible, the final year's months, and the ceiling rounds up
				// to the next 10000: 45678 gives 50000.
				xMin = values.length - 11.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					max = (ArrayStats.max(values) / 10000 + 1) * 10000;
				} else {
					max = 10;
				}
				break;
			default:
				// Any other period leaves values empty, so the series has no points, the y ceiling
				// stays 10, and xMax and xPanMax are 24.
				xPanMax = 24;
				xMax = 24;
				break;
		}
		
		// scoreValues holds one series, matching the one title, one color and one b.a.a.e entry
		// given to buildRenderer.
		scoreValues.add(values);
        
		renderer.q(0);
		renderer.s(2);
		renderer.d(false);
		
		renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.LEFT);
        renderer.f(3.0F);
		renderer.b((float) DensityUtil.dip2px(context, 16.0F));
		renderer.e(30.0F);
		
		renderer.a(true);
		renderer.b(Color.WHITE);
		renderer.a(30.0F);
		int x = DensityUtil.dip2px(context, 40.0F);
		renderer.a(new int[]{x, x, 0, x});
		
		renderer.f(true);
		
		// The first array holds the visible window from the switch; the second spans from 0 to
		// xPanMax with the same y bounds.
		renderer.b(new double[]{xMin, xMax, yMin, max});
		renderer.a(new double[]{0, xPanMax, yMin, max});
		
		renderer.a(false, false);
        renderer.u(Color.GRAY);
        renderer.d(Color.BLACK);
        renderer.y(Color.BLACK);
        renderer.a(0, Color.BLACK);
        renderer.g(true);
        renderer.e(20);
        
        // The database closes only after the switch has finished with healthDao; the next call
        // opens it again.
        database.close();
        // buildDataset pairs the titles with scoreValues, and that dataset goes to b.a.a_2.e
        // together with the renderer.
        Intent intent = b.a.a_2.e(context, buildDataset(titles, scoreValues), renderer, 0.5f, true);
			
		return intent;
	}

	/**
	 * Runs the same pipeline as buildChartIntent but returns a new b.a.a.c. The differences are
	 * the Day rounding, the basal value for Week days without records, passing 8.0F instead of
	 * 3.0F to renderer.f, and the extra renderer.e(false) call.
	 */
	public b.a.a.h buildChart(Context context) {
		String[] titles = new String[] {""};
		long todayLong = Math.round((new Date()).getTime() / (1000L * 60 * 60 * 24)) * (1000L * 60 * 60 * 24);
		List<int[]> scoreValues = new ArrayList<int[]>();
		
		int thisYear = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.YEAR);
		int age = thisYear - AppConfig.defaultBirthYear;
		
		List<StepData> stepDatas = RecordRepository.getAllRecords();
		int[] values = new int[0];
		
		b.a.d.d renderer = buildRenderer(
				new int[] { Color.rgb(153, 153, 153) }, 
				new b.a.a.e[] { b.a.a.e.CIRCLE });
		
        int length = renderer.c();
        for (int i = 0; i < length; i++) {
          ((b.a.d.f) renderer.a(i)).a(true);
        }
        setChartSettings(
            renderer,
            "",
            "", "",
            0, 20,
            -5, 30,
            Color.LTGRAY, Color.LTGRAY);
        // As in buildChartIntent, the same database file is opened on every call and closed near
        // the end.
        database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
        healthDao = new HealthDatabase(database);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int day = 1;
        int max = 10;
        double xMin = 0, xMax = 0, xPanMax = 0, yMin = 0;
        
        switch (HomeFatActivity.trendPeriod) {
			case Day:
				try {
					day = healthDao.getDaysSinceFirstSync();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The 30-day cap keeps the hourly array at 720 slots or fewer.
				if (day > 30)
					day = 30;
				values = new int[day * 24];
				String starting = "";
				for (int i = 0; i < day; i++) {
					starting = sdf.format(new Date(new Date().getTime() - (i * 24L * 60 * 60 * 1000)));
					renderer.a((day - i - 1) * 24 + 1, starting.substring(5, 10) + " 00:00");
					renderer.a((day - i - 1) * 24 + 9, "08:00");
					renderer.a((day - i - 1) * 24 + 17, "16:00");
					if (i ==0) {
						renderer.a((day - i - 1 + 1) * 24, "23:59");
					}
					records = RecordRepository.getRecordsByDate(starting);
					if (records.size() != 0) {
						dataText = ((StepData)records.get(0)).getStepSeries();
						if (dataText != null && dataText.length() > 0) {
							// after a 9-character prefix: "minute,steps" entries separated by ';'
							dataText = dataText.substring(9);
							String[] items = dataText.split(";");
							int x = 0, y = 0;
							for (int z = 0; z < items.length; z++) {
								// The hour is the minute divided by 60, and steps of every entry
								// in the same hour add up in that slot.
								x = Integer.parseInt(items[z].replace(" ", "")
										.substring(0, items[z].replace(" ", "").indexOf(",")));
								x /= 60;
								y = Integer.parseInt(items[z].replace(" ", "")
										.substring(items[z].replace(" ", "").indexOf(",") + 1));
								values[(day - i - 1) * 24 + x] = values[(day - i - 1) * 24 + x] + y;
							}
						}
					}
				}
				for (int i = 0; i < values.length; i++) {
					double Calories = HealthCalculator.calculateCaloriesBurned(values[i] * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
					
					// Unlike buildChartIntent, the basal share and the step calories are summed before a
					// single rounding, so hourly values here can be one higher.
					values[i] = (int) HealthCalculator.round(HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) * 60 / 1440 + Calories);
				}
				
				xMin = (day - 1) * 24 + 1;
				xMax = day * 24;
				
				xPanMax = day * 24 + 1;
				yMin = 0;
				if (values.length > 0) {
					// Same ceiling rule as in buildChartIntent: 87 gives 90 and 1234 gives 2000.
					int totalMax = ArrayStats.max(values);
					int baseNum = 10;
					for (int i = 0; i < String.valueOf(totalMax).length()-2; i++) {
						baseNum *= 10;
					}
					max = (totalMax / baseNum + 1) * baseNum;
				} else {
					max = 10;
				}
				
				break;
			case Week:
				try {
					day = healthDao.getDaysSinceFirstSync();
				} catch (ParseException e) {
					e.printStackTrace();
					day = 1;
				}
				// The day count has no cap here either, so the array grows with the days since the
				// first sync.
				values = new int[day];
				
				for (int i = 0; i < day; i++) {
					starting = sdf.format(new Date(new Date().getTime() - (i * 24L * 60 * 60 * 1000)));
					renderer.a(day - i , starting.substring(8, 10));
					records = RecordRepository.getRecordsByDate(starting);
					if (records.size() != 0) {
						int step = ((StepData) records.get(0)).getSteps();
						double Calories = HealthCalculator.calculateCaloriesBurned(step * HealthCalculator.calculateStrideLength(
								AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
						values[day - i -1] = (int) HealthCalculator.round(HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) + Calories);
					} else {
						// Days without a record still show the basal value, which buildChartIntent
						// leaves at 0.
						values[day - i -1] = (int) HealthCalculator.round(HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel));
					}
				}
				
				xMin = values.length - 6.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					// The ceiling is the next thousand above the largest daily value.
					max = (ArrayStats.max(values) / 1000 + 1) * 1000;
				} else {
					max = 10;
				}
				break;
			case Month:
				int[] number = new int[stepDatas.size()];
				int[] steps = new int[stepDatas.size()];
				String[] weekDates = new String[stepDatas.size()];
				int weekOfYear = 0;
				index = 0;
				int dayOfSection = 0;
				// Like buildChartIntent, adjacent records with the same week form one section, and
				// any week change opens a new one.
				for(index = 0; index < stepDatas.size(); index++) {
					String dateString = stepDatas.get(index).getLogDateTime().substring(0, 4) + "-" + 
							stepDatas.get(index).getLogDateTime().substring(4, 6) + "-" + 
							stepDatas.get(index).getLogDateTime().substring(6, 8);
					try {
						weekOfYear = WeekUtils.getWeekOfYear(dateString);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (dayOfSection == 0) {
						if (number[dayOfSection] != weekOfYear) {
							number[dayOfSection] = weekOfYear;
							dayOfSection++;
						}
					} else {
						if (number[dayOfSection - 1] != weekOfYear) {
							number[dayOfSection] = weekOfYear;
							dayOfSection++;
						}
					}
					steps[dayOfSection - 1] = steps[dayOfSection - 1] + stepDatas.get(index).getSteps();
					weekDates[dayOfSection - 1] = dateString;
				}
				// Again only the first dayOfSection of these slots are filled, so the last one
				// stays 0.
				values = new int[dayOfSection + 1];
				for (int i = 0; i < dayOfSection; i++) {
					renderer.a(i + 1 , WeekUtils.getWeekRange(weekDates[i]));
					double Calories = HealthCalculator.calculateCaloriesBurned(steps[i] * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg);
					values[i] = (int) HealthCalculator.round(7 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel) + Calories);
				}
				
				xMin = values.length - 3.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					max = (ArrayStats.max(values) / 10000 + 1) * 10000;
				} else {
					max = 10;
				}
				break;
			case Year:
				String last = "";
				int yearCount = 0;
				for(index = 0; index < stepDatas.size(); index++) {
					if (!last.equals(stepDatas.get(index).getLogDateTime().substring(0, 4))) {
						yearCount++;
						last = stepDatas.get(index).getLogDateTime().substring(0, 4);
					}
				}
				values = new int[yearCount * 12];
				int month;
				for (int i = 0; i < yearCount * 12; i++) {
					if (i + 1 < 10) {
						renderer.a(i + 1 , "0" + (i + 1));
					} else {
						renderer.a(i + 1 , "" + (i + 1));
					}
				}
				last = "";
				int yearSlot = -1;
				// Records are added to slot yearSlot * 12 + month - 1 in the order getAllRecords
				// returns them.
				for(index = 0; index < stepDatas.size(); index++) {
					if (!last.equals(stepDatas.get(index).getLogDateTime().substring(0, 4))) {
						yearSlot++;
						last = stepDatas.get(index).getLogDateTime().substring(0, 4);
					}
					month = Integer.parseInt(stepDatas.get(index).getLogDateTime().substring(4, 6));
					int step = values[yearSlot * 12 + month - 1];
					values[yearSlot * 12 + month - 1] = step + (int) HealthCalculator.round(HealthCalculator.calculateCaloriesBurned(stepDatas.get(index).getSteps() * HealthCalculator.calculateStrideLength(
							AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel) * 0.01, AppConfig.defaultWeightKg));
				}
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String current = formatter.format(new Date());
				
				// add the base calories of every elapsed day of each month
				for(int i = 0; i < values.length; i++) {
					if (i < values.length - 12) {
						// Each earlier year's months get a full 31, 30 or 28 days of BMR, whatever
						// today's date is.
						int temp = (values.length - 12) / 12;
						for (int j = 0; j < temp; j++) {
							if (i == j * 12 + 0 || i == j * 12 + 2 || i == j * 12 + 4 || i == j * 12 + 6 || i == j * 12 + 7 || i == j * 12 + 9 || i == j * 12 + 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (i == j * 12 + 3 || i == j * 12 + 5 || i == j * 12 + 8 || i == j * 12 + 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (i == j * 12 + 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						}
						if (i - temp * 12 + 1 < Integer.parseInt(current.substring(5, 7))) {
							if (i == temp * 12 + 0 || i == temp * 12 + 2 || i == temp * 12 + 4 || i == temp * 12 + 6 || i == temp * 12 + 7 || i == temp * 12 + 9 || i == temp * 12 + 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (i == temp * 12 + 3 || i == temp * 12 + 5 || i == temp * 12 + 8 || i == temp * 12 + 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (i == temp * 12 + 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						} else if (i - temp * 12 + 1 == Integer.parseInt(current.substring(5, 7))) {
							values[i] = (int) HealthCalculator.round(Integer.parseInt(current.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
						}
					} else {
						// For the final year, only months up to today's month get basal calories,
						// and today's month counts only the elapsed days of month.
						int monthSlot = i - (values.length - 12);
						if (monthSlot + 1 < Integer.parseInt(current.substring(5, 7))) {
							if (monthSlot == 0 || monthSlot == 2 || monthSlot == 4 || monthSlot == 6 || monthSlot == 7 || monthSlot == 9 || monthSlot == 11) {
								values[i] = (int) HealthCalculator.round(31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
							} else {
								if (monthSlot == 3 || monthSlot == 5 || monthSlot == 8 || monthSlot == 10) {
									values[i] = (int) HealthCalculator.round(30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
								} else {
									if (monthSlot == 1) {
										values[i] = (int) HealthCalculator.round(28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
									}
								}
							}
						} else if (monthSlot + 1 == Integer.parseInt(current.substring(5, 7))) {
							values[i] = (int) HealthCalculator.round(Integer.parseInt(current.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, age, AppConfig.defaultActivityLevel)) + values[i];
						}
					}
				}
				
				xMin = values.length - 11.5;
				xMax = values.length + 0.5;
				
				xPanMax = values.length + 0.5;
				yMin = 0;
				if (values.length > 0) {
					max = (ArrayStats.max(values) / 10000 + 1) * 10000;
				} else {
					max = 10;
				}
				break;
			default:
				// With no matching period, the series stays empty and the y ceiling stays at 10.
				xPanMax = 24;
				xMax = 24;
				break;
		}
		
		scoreValues.add(values);
        
		renderer.q(0);
		renderer.s(2);
		renderer.d(false);
		
		renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.LEFT);
        renderer.f(8.0F);
		renderer.b((float) DensityUtil.dip2px(context, 16.0F));
		renderer.e(30.0F);
		
		renderer.a(true);
		renderer.b(Color.WHITE);
		renderer.a(30.0F);
		int x = DensityUtil.dip2px(context, 40.0F);
		renderer.a(new int[]{x, x, 0, x});
		
		renderer.f(true);
		
		renderer.e(false);
		// The first array is the visible window from the switch; the second starts at 0 and ends
		// at xPanMax, with the same y bounds.
		renderer.b(new double[]{xMin, xMax, yMin, max});
		renderer.a(new double[]{0, xPanMax, yMin, max});
		
		renderer.a(false, false);
        renderer.u(Color.GRAY);
        renderer.d(Color.BLACK);
        renderer.y(Color.BLACK);
        renderer.a(0, Color.BLACK);
        renderer.g(true);
        renderer.e(20);
        
        // Closed after the switch, so nothing later in this method may use healthDao.
        database.close();
        // Built from the same dataset and renderer arguments that buildChartIntent hands to
        // b.a.a_2.e.
        b.a.a.h mChartView = new b.a.a.c(buildDataset(titles, scoreValues), renderer, 0.5f, true);
			
		return mChartView;
	}
}
