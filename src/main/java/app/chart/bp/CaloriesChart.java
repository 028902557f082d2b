/*
 * Builds a calories-trend line chart from stored step records, with the period chosen by the
 * static HomeCaloriesActivity.trendPeriod: hourly slots for recent days, one slot per day, per
 * group of records in one week, or per month. Each value is calories from walking distance plus
 * basal metabolic rate (BMR) scaled to the span the slot covers. Distance is steps times
 * calculateStrideLength times 0.01, and it is passed to calculateCaloriesBurned with the default
 * weight. createIntent and createChart run the same computation over cmn_db.db, reading through
 * the static RecordRepository methods and HealthDatabase, then close the database and hand one
 * series with its axis ranges to the chart library. The instance fields are overwritten on every
 * call, so no results carry over from one call to the next.
 */
package app.chart.bp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;

import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.db.RecordRepository;
import com.lannera.data.StepData;
import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.home.HomeCaloriesActivity;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.HealthCalculator;
import com.belsavex.healthbutler.util.WeekUtils;

import b.a.a_2;
import b.a.a.c;
import b.a.a.e;
import b.a.a.h;
import b.a.d.d;
import b.a.d.f;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Inherits buildRenderer, setChartSettings and buildDataset from AbstractIntChartBuilder. Both
 * public methods use them in the same order: renderer first, then the computed series, then the
 * dataset.
 */
public class CaloriesChart extends b.a.b.a.a.AbstractIntChartBuilder {

    /**
     * Opened at the start of each public method and closed before it returns. Every database read
     * must therefore happen between those two points.
     */
    private SQLiteDatabase db;
    /**
     * Holds the getRecordsByDate result for the day being processed. Only its first element is
     * read.
     */
    private ArrayList records;
    private HealthDatabase dbHealth;
    /**
     * Holds the first record's step series with its first nine characters removed, before it is
     * split into entries.
     */
    private String stepLog;

    /**
     * Loop counter for the Month and Year passes over the full record list, kept as a field.
     */
    private int recordIndex;

    /**
     * Builds the chart and returns the Intent from the chart factory (a_2.e). It reads the static
     * trendPeriod, so that must be set first. The database file is cmn_db.db under
     * DatabaseHelper.databaseDir.
     */
    public Intent createIntent(Context context) {
        // The path is built by joining DatabaseHelper.databaseDir and the file name with "/". The
        // same path is opened in createChart.
        db = SQLiteDatabase.openOrCreateDatabase((new StringBuilder()).append(DatabaseHelper.databaseDir).append("/").append("cmn_db.db").toString(), null);
        String categories[] = {""};
        long tempTime = Math.round(System.currentTimeMillis() / (1000 * 60 * 60 * 24)) * (1000L * 60 * 60 * 24);
        List values = new ArrayList();

        // The year comes from a GMT calendar, so the age is the whole-year difference and takes no
        // account of whether the birthday has passed. A birth year 30 years earlier gives 30.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int nCurYear = c.get(Calendar.YEAR);
        int nAge = (nCurYear - AppConfig.defaultBirthYear);

        // Builds a RecordRepository on the database just opened before any static RecordRepository
        // read; the instance itself is discarded.
        new RecordRepository(db);
        // Only the Month and Year cases use this list. Both group records by comparing each one
        // with the record before it, so grouping follows the list's order.
        List list = RecordRepository.getAllRecords();

        // Despite its name, this array ends up holding calories, one value per slot. It starts
        // empty, so the default case plots no points.
        int[] steps = new int[]{};

        // One point entry and one color, matching the single series added to values after the
        // switch.
        e point[] = {e.CIRCLE};
        int color[] = {Color.rgb(153, 153, 153)};
        int i = 0;

        d renderer = buildRenderer(color, point);
        int length = renderer.c();
        for (i = 0; i < length; i++) {
            ((f) renderer.a(i)).a(true);
        }
        setChartSettings(renderer, "", "", "", 0, 20, -5, 30, Color.LTGRAY, Color.LTGRAY);


        // Wraps the same open database. Only the Day and Week cases use it, to read the day count.
        dbHealth = new HealthDatabase(db);
        double xMin = 0;
        double xMax = 0;
        double xPanMax = 0;
        double valueYTo = 0.0;
        // Uses the default time zone, while nAge comes from a GMT calendar. On the formatted date,
        // substring(5, 10) gives "MM-dd" and substring(8, 10) gives the day of month.
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNow;

        // Day, Week, Month and Year each fill steps and compute xMin, xMax, xPanMax and valueYTo.
        // Any other value falls to default, which leaves steps empty.
        switch (HomeCaloriesActivity.trendPeriod) {
            case Day:

                // The fallback of 1 applies only when getDaysSinceFirstSync throws ParseException.
                // A returned 0 gives an empty array and no labels.
                int day = 1;
                try {
                    day = dbHealth.getDaysSinceFirstSync();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Caps the history at 30 days, so the array holds at most 720 hourly slots.
                if (day > 30) {
                    day = 30;
                }

                // Day a, where 0 is today, owns slots (day - a - 1) * 24 up to that value plus 23.
                // The oldest day comes first and today fills the last block. With day = 3, today
                // is 48–71 and yesterday is 24–47.
                steps = new int[day * 24];
                for (int a = 0; a < day; a++) {
                    // Steps back a whole days by subtracting a × 86,400,000 ms from the current
                    // time.
                    dateNow = new Date(new java.util.Date().getTime() - (a * 1440L * 60 * 1000));
                    String sGetDate = sdfMonth.format(dateNow);
                    // Labels sit at the block's first slot index plus one, and again 8 and 16
                    // hours later. This is the same plus-one offset the Week and Month cases use.
                    // With day = 3 and a = 0, they land at 49, 57 and 65.
                    renderer.a((day - a - 1) * 24 + 1, sGetDate.substring(5, 10) + " 00:00");
                    renderer.a((day - a - 1) * 24 + 9, "08:00");
                    renderer.a((day - a - 1) * 24 + 17, "16:00");
                    if (a == 0) {
                        // Only today's block gets a closing label, at position day * 24. That is
                        // 72 for day = 3, the last slot of the series.
                        renderer.a((day - a - 1 + 1) * 24, "23:59");
                    }
                    // Later records for the same date are ignored; only the first record's series
                    // is parsed.
                    records = RecordRepository.getRecordsByDate(sGetDate);

                    if (records.size() == 0) {

                    } else {
                        stepLog = ((StepData) records.get(0)).getStepSeries();
                        if (stepLog != null && stepLog.length() > 0) {
                            // The nine leading characters are dropped before splitting. The rest
                            // must be ";"-separated entries of the form "minutes,count".
                            stepLog = stepLog.substring(9);
                            String[] logDetails = stepLog.split(";");

                            for (int i1 = 0; i1 < logDetails.length; i1++) {
                                // Spaces are removed first, so " 75, 120" becomes "75,120". Minute
                                // 75 maps to hour 1, and 120 is added to that hour's slot. Entries
                                // that fall in the same hour accumulate. Each entry needs a comma
                                // with integers on both sides, or substring or parseInt throws out
                                // of this method. The minute value must be under 1440 to stay
                                // within the day's block.
                                String sDetials = logDetails[i1].replace(" ", "");
                                String timeStamp = sDetials.substring(0, sDetials.indexOf(","));
                                int hour = Integer.parseInt(timeStamp);
                                int timeHour = hour / 60;

                                steps[((day - a - 1) * 24) + timeHour] = steps[timeHour + ((day - a - 1) * 24)] + Integer.parseInt(sDetials.substring(sDetials.indexOf(",") + 1));
                            }
                        }
                    }

                }

                for (int q = 0; q < steps.length; q++) {

                    // Overwrites each hour's step count with calories. The distance term is
                    // truncated to int, then one hour of BMR is added, also truncated. An hour
                    // with no steps still gets calculateCaloriesBurned(0, weight) plus BMR / 24.
                    int nCalories = (int) HealthCalculator.calculateCaloriesBurned(((steps[q] * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);
                    // nBmr * 60 / 1440 is one 24th of the daily BMR. A BMR of 1560 gives 65 per
                    // hour.
                    double nBmrHour = nBmr * 60 / (24 * 60);

                    int durSumCalories = nCalories + (int) nBmrHour;

                    steps[q] = durSumCalories;
                }

                // This window shows the last 24 slots, which are today, and scrolling reaches one
                // slot past them.
                xMin = (day - 1) * 24 + 1;
                // With day = 3, the window runs from 49 to 72, and panning reaches 73.
                xMax = (day * 24);
                xPanMax = (day * 24) + 1;

                // This guard keeps ArrayStats.max off an empty array when the day count is 0.
                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    // The digit count of the maximum sets the rounding unit, 10^(digits - 1), with
                    // a minimum of 10. The top is then the next multiple of that unit strictly
                    // above the maximum. 347 has 3 digits, so the unit is 100 and the top is 400.
                    // Exactly 300 also gives 400, and 7 gives 10.
                    int maxLenNum = String.valueOf(maxLen).length();

                    valueYTo = 10;
                    for (int n = 0; n < maxLenNum - 2; n++) {
                        valueYTo = valueYTo * 10;
                    }

                    valueYTo = ((int) (maxLen / valueYTo) + 1) * valueYTo;


                } else {
                    valueYTo = 10;
                }

                break;

            case Week:
                int week = 1;
                try {
                    // Unlike the Day case, this count is not capped at 30, so one slot is made for
                    // every day since the first sync.
                    week = dbHealth.getDaysSinceFirstSync();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // One slot per day with today last. With 10 days, today is index 9.
                steps = new int[week];

                for (int a = 0; a < week; a++) {

                    dateNow = new Date(new java.util.Date().getTime() - (a * 1440L * 60 * 1000));
                    String sGetDate = sdfMonth.format(dateNow);

                    // The day-of-month label goes at week - a, which is the slot index plus one.
                    renderer.a((week - a), sGetDate.substring(8, 10));
                    records = RecordRepository.getRecordsByDate(sGetDate);

                    if (records.size() == 0) {
                        // A day without a record still shows one day's BMR, as on the calories
                        // screen's chart.
                        steps[((week - a) - 1)] = (int) HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);
                    } else {

                        // Uses the day's total step count from the first record, then adds one
                        // full day's BMR, and truncates the sum to int.
                        double nCalories = HealthCalculator.calculateCaloriesBurned(((((StepData) records.get(0)).getSteps() * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);

                        double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);

                        double nBmrAll = nCalories + nBmr;

                        steps[((week - a) - 1)] = (int) nBmrAll;

                    }
                }
                // Shows the last seven positions. With 10 slots, the window runs from 3.5 to 10.5,
                // so points 4 to 10 are centered in it. Fewer than seven days makes xMin negative.
                xMin = (steps.length - 6.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                // Rounds up to the next thousand strictly above the maximum. 2,345 gives 3,000,
                // and 3,000 gives 4,000.
                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    maxLen = maxLen / 1000;

                    valueYTo = (maxLen + 1) * 1000;
                } else {
                    valueYTo = 10;
                }

                break;
            case Month:
                // Sized to the record count because there is at most one week group per record.
                // Index z - 1 is the current group: arrayWeekString holds its week number,
                // arrayWeekSum its step total, and weekDates its latest date.
                int[] arrayWeekString = new int[list.size()];
                int[] arrayWeekSum = new int[list.size()];
                String[] weekDates = new String[list.size()];
                int nWeek = 0;
                int z = 0;

                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    // The first eight characters of getLogDateTime are read as year, month and day
                    // digits and rebuilt as "yyyy-MM-dd".
                    String recordDate = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4) + "-" + ((StepData) list.get(recordIndex)).getLogDateTime().substring(4, 6) + "-" + ((StepData) list.get(recordIndex)).getLogDateTime().substring(6, 8);
                    try {
                        // If parsing fails, nWeek keeps the previous record's week, so this record
                        // joins the previous group.
                        nWeek = WeekUtils.getWeekOfYear(recordDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A new group starts only when the week differs from the last group's week.
                    // Two records from the same week that are not adjacent in the list form
                    // separate groups.
                    if (z == 0) {
                        if (arrayWeekString[z] != nWeek) {
                            arrayWeekString[z] = nWeek;
                            z++;
                        }
                    } else {
                        if (arrayWeekString[z - 1] != nWeek) {
                            arrayWeekString[z] = nWeek;
                            z++;
                        }
                    }

                    // Steps are summed into the current group. weekDates is overwritten each time,
                    // so it ends with the group's last date in list order, and getWeekRange builds
                    // the label from that date.
                    arrayWeekSum[z - 1] = arrayWeekSum[z - 1] + ((StepData) list.get(recordIndex)).getSteps();
                    weekDates[z - 1] = recordDate;
                }

                steps = new int[z + 1];

                for (int q = 0; q < z; q++) {
                    renderer.a((q + 1), WeekUtils.getWeekRange(weekDates[q]));
                    // A week's value is calories from the group's total steps plus a flat seven
                    // days of BMR, whatever number of days the records cover. The label sits at
                    // position q + 1.
                    double nCalories = HealthCalculator.calculateCaloriesBurned(((arrayWeekSum[q] * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel) * 7;
                    double nBmrAll = nBmr + nCalories;
                    steps[q] = (int) nBmrAll;
                }

                // Shows the last four positions: with length L, from L - 3.5 to L + 0.5.
                xMin = (steps.length - 3.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                // Rounds up to the next 10,000 strictly above the maximum. 23,400 gives 30,000.
                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);

                    maxLen = maxLen / 10000;

                    valueYTo = (maxLen + 1) * 10000;
                } else {
                    valueYTo = 10;
                }

                break;

            case Year:
                int nYearNum = 0;
                String sYearTemp = "";
                // Counts a year each time the first four characters change from the previous
                // record. Years that are not contiguous in the list are counted once per run.
                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    if (!sYearTemp.equals(((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4))) {
                        nYearNum = nYearNum + 1;
                        sYearTemp = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4);
                    }
                }
                // Twelve slots per counted year, with the earliest counted year first.
                steps = new int[nYearNum * 12];
                // Starting at -12 means the first year change moves the base to 0, the second to
                // 12, and so on.
                int nYearSlot = -12;
                sYearTemp = "";

                // Labels run on across years. With two years they go from 01 to 24; only numbers
                // under 10 get a leading zero.
                for (int n = 0; n < nYearNum * 12; n++) {
                    if ((n + 1) < 10) {
                        renderer.a((n + 1), "0" + (n + 1));
                    } else {
                        renderer.a((n + 1), "" + (n + 1));
                    }

                }

                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    int nMonth = Integer.parseInt(((StepData) list.get(recordIndex)).getLogDateTime().substring(4, 6));
                    if (!sYearTemp.equals(((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4))) {
                        nYearSlot = nYearSlot + 12;
                        sYearTemp = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4);
                    }
                    // The slot is twelve per counted year plus the month digits of getLogDateTime,
                    // so each year fills its own twelve slots. Digits outside 01–12 may throw here.
                    int step = steps[nYearSlot + (nMonth - 1)];
                    // This pass adds only step calories, truncated per record. BMR for each month
                    // is added in the loop below, once the step totals are in place.
                    int nCalories = (int) HealthCalculator.calculateCaloriesBurned(((((StepData) list.get(recordIndex)).getSteps() * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    steps[nYearSlot + (nMonth - 1)] = nCalories + step;

                }
                // Today's date supplies the month (characters 5–7) and the day of month (8–10).
                // These decide how much BMR the current-year slots receive.
                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd");
                Date dateNowYear = new Date();
                String sTodayYear = sdfYear.format(dateNowYear);

                // add the basal calories of every elapsed day to each month
                for (i = 0; i < steps.length; i++) {
                    // The last twelve slots are treated as today's year, and every slot before
                    // them belongs to an earlier year.
                    int nLenYear = steps.length - 12;
                    if (i < nLenYear) {
                        int numYear = nLenYear / 12;
                        for (int n = 0; n < numYear; n++) {
                            // An earlier-year slot gets the full month length times BMR, from its
                            // position within its year. Positions 0, 2, 4, 6, 7, 9 and 11 get 31
                            // days, 3, 5, 8 and 10 get 30, and 1 gets 28. Slot 13, February of the
                            // second year, gets 28 × BMR, which is 42,000 for a BMR of 1,500.
                            if (i == (n * 12) + 0 || i == ((n * 12) + 2) || i == (n * 12) + 4 || i == (n * 12) + 6 || i == ((n * 12) + 7) || i == (n * 12 + 9) || i == (n * 12 + 11)) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (n * 12) + 3 || i == (n * 12) + 5 || i == (n * 12) + 8 || i == (n * 12) + 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (n * 12) + 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }

                        }
                        if ((i - (numYear * 12)) + 1 < Integer.parseInt(sTodayYear.substring(5, 7))) {
                            if (i == (numYear * 12) + 0 || i == (numYear * 12) + 2 || i == (numYear * 12) + 4 || i == (numYear * 12) + 6 || i == (numYear * 12) + 7 || i == (numYear * 12) + 9 || i == (numYear * 12) + 11) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (numYear * 12) + 3 || i == (numYear * 12) + 5 || i == (numYear * 12) + 8 || i == (numYear * 12) + 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (numYear * 12) + 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }
                        } else if ((i - (numYear * 12)) + 1 == Integer.parseInt(sTodayYear.substring(5, 7))) {
                            steps[i] = steps[i] + (int) (Integer.parseInt(sTodayYear.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                        }

                    } else {

                        // Slot i stands for month i - nLenYear + 1. Months before today's get their
                        // full length. Today's month gets only the days so far, so the 17th gives
                        // 17 × BMR. Later months get nothing.
                        int nMonthIdx = i - nLenYear;
                        // If today is the 9th of month 4, slots for months 1 to 3 get 31, 28 and
                        // 31 × BMR, month 4 gets 9 × BMR, and months 5 to 12 get none.
                        if ((nMonthIdx + 1) < Integer.parseInt(sTodayYear.substring(5, 7))) {
                            if (nMonthIdx == 0 || nMonthIdx == 2 || nMonthIdx == 4 || nMonthIdx == 6 || nMonthIdx == 7 || nMonthIdx == 9 || nMonthIdx == 11) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (nMonthIdx == 3 || nMonthIdx == 5 || nMonthIdx == 8 || nMonthIdx == 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (nMonthIdx == 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }
                        } else if ((nMonthIdx + 1) == Integer.parseInt(sTodayYear.substring(5, 7))) {
                            steps[i] = steps[i] + (int) (Integer.parseInt(sTodayYear.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                        }
                    }
                }// endfor

                // Shows the last twelve positions, one year: from L - 11.5 to L + 0.5.
                xMin = (steps.length - 11.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                // Rounds up to the next 10,000 strictly above the maximum, the same as the Month
                // case.
                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    maxLen = maxLen / 10000;
                    valueYTo = (maxLen + 1) * 10000;
                } else {
                    valueYTo = 10;
                }

                break;

            // Fixed ranges of 0 to 24 on x and 0 to 10 on y. steps is still the empty array.
            default:
                valueYTo = 10;
                xPanMax = 24;
                xMax = 24;
                xMin = 0;
                break;
        }

        // Every database read is finished by this point. The rest of the method only configures
        // the renderer and builds the chart.
        db.close();
        // values carries one int[] for the single empty category title.
        values.add(steps);
        renderer.q(0);
        renderer.s(2);
        renderer.d(false);
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.LEFT);
        renderer.f(3);
        // dip2px converts 16 dp to device pixels, so this size and the 40 dp margin below scale
        // with screen density.
        renderer.b((float) DensityUtil.dip2px(context, 16));
        renderer.e(30f);
        renderer.a(true);
        renderer.b(Color.WHITE);
        renderer.a(30f);
        int margin = DensityUtil.dip2px(context, 40);
        // The 40 dp margin fills three of the four entries; the third is 0.
        renderer.a(new int[]{margin, margin, 0, margin});
        renderer.f(true);
        // Both arrays share the y span 0 to valueYTo. The first carries the per-period window, and
        // the second runs from 0 to xPanMax.
        renderer.b(new double[]{xMin, xMax, 0, valueYTo});
        renderer.a(new double[]{0, xPanMax, 0, valueYTo});
        renderer.a(false, false);
        renderer.u(Color.GRAY);
        renderer.d(Color.BLACK);
        renderer.y(Color.BLACK);
        renderer.a(0, Color.BLACK);
        renderer.g(true);

        renderer.e(20);
        // The dataset is built from the single title and series just assembled, after all renderer
        // settings are applied.
        Intent chartView = a_2.e(context, buildDataset(categories, values), renderer, 0.5f, true);

        return chartView;

    }

    /**
     * This is the same computation as createIntent but returns the chart. It does not build a
     * RecordRepository, so it reads through the static RecordRepository methods as they stand.
     * Here the stroke width is 8 and smoothing is off.
     */
    public h createChart(Context context) {

        String categories[] = {""};
        long tempTime = Math.round(System.currentTimeMillis() / (1000 * 60 * 60 * 24)) * (1000L * 60 * 60 * 24);
        List values = new ArrayList();

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        int nCurYear = c.get(Calendar.YEAR);
        int nAge = (nCurYear - AppConfig.defaultBirthYear);

        // Reads the full list before the database below is opened. This relies on whatever
        // RecordRepository state already exists, unlike createIntent, which builds one first.
        List list = RecordRepository.getAllRecords();

        int[] steps = new int[]{};

        e point[] = {e.CIRCLE};
        int color[] = {Color.rgb(153, 153, 153)};
        int i = 0;

        d renderer = buildRenderer(color, point);
        int length = renderer.c();
        for (i = 0; i < length; i++) {
            ((f) renderer.a(i)).a(true);
        }
        setChartSettings(renderer, "", "", "", 0, 20, -5, 30, Color.LTGRAY, Color.LTGRAY);


        // Opened after the renderer is built, but before HealthDatabase and the per-date reads in
        // the switch.
        db = SQLiteDatabase.openOrCreateDatabase((new StringBuilder()).append(DatabaseHelper.databaseDir).append("/").append("cmn_db.db").toString(), null);
        dbHealth = new HealthDatabase(db);
        double xMin = 0;
        double xMax = 0;
        double xPanMax = 0;
        double valueYTo = 0.0;
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM-dd");
        Date dateNow;

        // Follows the same four period cases and default as createIntent, with the same slot
        // layouts, BMR additions and axis rounding.
        switch (HomeCaloriesActivity.trendPeriod) {
            case Day:

                int day = 1;
                try {
                    day = dbHealth.getDaysSinceFirstSync();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (day > 30) {
                    day = 30;
                }

                steps = new int[day * 24];
                // With day = 2, yesterday fills slots 0–23 and today fills 24–47, with labels at
                // 1, 9, 17, 25, 33, 41 and 48.
                for (int a = 0; a < day; a++) {
                    dateNow = new Date(new java.util.Date().getTime() - (a * 1440L * 60 * 1000));
                    String sGetDate = sdfMonth.format(dateNow);
                    renderer.a((day - a - 1) * 24 + 1, sGetDate.substring(5, 10) + " 00:00");
                    renderer.a((day - a - 1) * 24 + 9, "08:00");
                    renderer.a((day - a - 1) * 24 + 17, "16:00");
                    if (a == 0) {
                        renderer.a((day - a - 1 + 1) * 24, "23:59");
                    }
                    records = RecordRepository.getRecordsByDate(sGetDate);

                    if (records.size() == 0) {
                    } else {
                        stepLog = ((StepData) records.get(0)).getStepSeries();
                        if (stepLog != null && stepLog.length() > 0) {
                            stepLog = stepLog.substring(9);
                            String[] logDetails = stepLog.split(";");

                            // Each entry is "minutes,count" after spaces are removed. The minute
                            // value divided by 60 picks the hour slot, and counts in the same hour
                            // add up.
                            for (int i1 = 0; i1 < logDetails.length; i1++) {
                                String sDetials = logDetails[i1].replace(" ", "");
                                String timeStamp = sDetials.substring(0, sDetials.indexOf(","));
                                int hour = Integer.parseInt(timeStamp);
                                int timeHour = hour / 60;

                                steps[((day - a - 1) * 24) + timeHour] = steps[timeHour + ((day - a - 1) * 24)] + Integer.parseInt(sDetials.substring(sDetials.indexOf(",") + 1));
                            }
                        }
                    }

                }

                for (int q = 0; q < steps.length; q++) {

                    int nCalories = (int) HealthCalculator.calculateCaloriesBurned(((steps[q] * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);
                    double nBmrHour = nBmr * 60 / (24 * 60);

                    // Kept as a double here, but both parts are already ints, so the stored value
                    // matches createIntent's.
                    double durSumCalories = nCalories + (int) nBmrHour;

                    steps[q] = (int) durSumCalories;
                }

                xMin = (day - 1) * 24 + 1;
                xMax = (day * 24);
                xPanMax = (day * 24) + 1;

                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    int maxLenNum = String.valueOf(maxLen).length();

                    valueYTo = 10;
                    for (int n = 0; n < maxLenNum - 2; n++) {
                        valueYTo = valueYTo * 10;
                    }

                    valueYTo = ((int) (maxLen / valueYTo) + 1) * valueYTo;


                } else {
                    valueYTo = 10;
                }

                break;

            case Week:
                int week = 1;
                try {
                    week = dbHealth.getDaysSinceFirstSync();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // One slot per day since the first sync with no 30-day cap, and today in the last
                // slot.
                steps = new int[week];

                for (int a = 0; a < week; a++) {

                    dateNow = new Date(new java.util.Date().getTime() - (a * 1440L * 60 * 1000));
                    String sGetDate = sdfMonth.format(dateNow);

                    renderer.a((week - a), sGetDate.substring(8, 10));
                    records = RecordRepository.getRecordsByDate(sGetDate);

                    if (records.size() == 0) {
                        steps[((week - a) - 1)] = (int) HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);
                    } else {

                        double nCalories = HealthCalculator.calculateCaloriesBurned(((((StepData) records.get(0)).getSteps() * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);

                        double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel);

                        double nBmrAll = nCalories + nBmr;

                        steps[((week - a) - 1)] = (int) nBmrAll;

                    }
                }
                xMin = (steps.length - 6.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    maxLen = maxLen / 1000;

                    valueYTo = (maxLen + 1) * 1000;
                } else {
                    valueYTo = 10;
                }

                break;
            case Month:
                int[] arrayWeekString = new int[list.size()];
                int[] arrayWeekSum = new int[list.size()];
                String[] weekDates = new String[list.size()];
                int nWeek = 0;
                int z = 0;

                // Groups adjacent records by week number, as in createIntent, summing steps and
                // keeping the group's last date for its label.
                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    String recordDate = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4) + "-" + ((StepData) list.get(recordIndex)).getLogDateTime().substring(4, 6) + "-" + ((StepData) list.get(recordIndex)).getLogDateTime().substring(6, 8);
                    try {
                        nWeek = WeekUtils.getWeekOfYear(recordDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (z == 0) {
                        if (arrayWeekString[z] != nWeek) {
                            arrayWeekString[z] = nWeek;
                            z++;
                        }
                    } else {
                        if (arrayWeekString[z - 1] != nWeek) {
                            arrayWeekString[z] = nWeek;
                            z++;
                        }
                    }

                    arrayWeekSum[z - 1] = arrayWeekSum[z - 1] + ((StepData) list.get(recordIndex)).getSteps();
                    weekDates[z - 1] = recordDate;
                }

                steps = new int[z + 1];

                for (int q = 0; q < z; q++) {
                    renderer.a((q + 1), WeekUtils.getWeekRange(weekDates[q]));
                    double nCalories = HealthCalculator.calculateCaloriesBurned(((arrayWeekSum[q] * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    double nBmr = HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel) * 7;
                    double nBmrAll = nBmr + nCalories;
                    steps[q] = (int) nBmrAll;
                }

                xMin = (steps.length - 3.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);

                    maxLen = maxLen / 10000;

                    valueYTo = (maxLen + 1) * 10000;
                } else {
                    valueYTo = 10;
                }

                break;

            case Year:
                int nYearNum = 0;
                String sYearTemp = "";
                // Counts year runs in list order to size twelve slots per year.
                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    if (!sYearTemp.equals(((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4))) {
                        nYearNum = nYearNum + 1;
                        sYearTemp = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4);
                    }
                }
                steps = new int[nYearNum * 12];
                int nYearSlot = -12;
                sYearTemp = "";

                for (int n = 0; n < nYearNum * 12; n++) {
                    if ((n + 1) < 10) {
                        renderer.a((n + 1), "0" + (n + 1));
                    } else {
                        renderer.a((n + 1), "" + (n + 1));
                    }

                }

                // Adds each record's step calories into slot base plus month minus one. BMR is
                // added separately below.
                for (recordIndex = 0; recordIndex < list.size(); recordIndex++) {

                    int nMonth = Integer.parseInt(((StepData) list.get(recordIndex)).getLogDateTime().substring(4, 6));
                    if (!sYearTemp.equals(((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4))) {
                        nYearSlot = nYearSlot + 12;
                        sYearTemp = ((StepData) list.get(recordIndex)).getLogDateTime().substring(0, 4);
                    }
                    // The slot is twelve per counted year plus the month digits, so each year
                    // fills its own twelve slots.
                    int step = steps[nYearSlot + (nMonth - 1)];
                    int nCalories = (int) HealthCalculator.calculateCaloriesBurned(((((StepData) list.get(recordIndex)).getSteps() * HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)) * 0.01), AppConfig.defaultWeightKg);
                    steps[nYearSlot + (nMonth - 1)] = nCalories + step;

                }
                SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd");
                Date dateNowYear = new Date();
                String sTodayYear = sdfYear.format(dateNowYear);

                // add the basal calories of every elapsed day to each month
                for (i = 0; i < steps.length; i++) {
                    // As in createIntent, the last twelve slots get BMR up to today's date, and
                    // earlier slots get full month lengths.
                    int nLenYear = steps.length - 12;
                    if (i < nLenYear) {
                        int numYear = nLenYear / 12;
                        for (int n = 0; n < numYear; n++) {
                            if (i == (n * 12) + 0 || i == ((n * 12) + 2) || i == (n * 12) + 4 || i == (n * 12) + 6 || i == ((n * 12) + 7) || i == (n * 12 + 9) || i == (n * 12 + 11)) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (n * 12) + 3 || i == (n * 12) + 5 || i == (n * 12) + 8 || i == (n * 12) + 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (n * 12) + 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }

                        }
                        if ((i - (numYear * 12)) + 1 < Integer.parseInt(sTodayYear.substring(5, 7))) {
                            if (i == (numYear * 12) + 0 || i == (numYear * 12) + 2 || i == (numYear * 12) + 4 || i == (numYear * 12) + 6 || i == (numYear * 12) + 7 || i == (numYear * 12) + 9 || i == (numYear * 12) + 11) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (numYear * 12) + 3 || i == (numYear * 12) + 5 || i == (numYear * 12) + 8 || i == (numYear * 12) + 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (i == (numYear * 12) + 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }
                        } else if ((i - (numYear * 12)) + 1 == Integer.parseInt(sTodayYear.substring(5, 7))) {
                            steps[i] = steps[i] + (int) (Integer.parseInt(sTodayYear.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                        }

                    } else {

                        // Month i - nLenYear + 1 before today's gets its full length, today's month
                        // gets the elapsed days, and later months get none.
                        int nMonthIdx = i - nLenYear;
                        if ((nMonthIdx + 1) < Integer.parseInt(sTodayYear.substring(5, 7))) {
                            if (nMonthIdx == 0 || nMonthIdx == 2 || nMonthIdx == 4 || nMonthIdx == 6 || nMonthIdx == 7 || nMonthIdx == 9 || nMonthIdx == 11) {
                                steps[i] = steps[i] + (int) (31 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (nMonthIdx == 3 || nMonthIdx == 5 || nMonthIdx == 8 || nMonthIdx == 10) {
                                steps[i] = steps[i] + (int) (30 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            } else if (nMonthIdx == 1) {
                                steps[i] = steps[i] + (int) (28 * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                            }
                        } else if ((nMonthIdx + 1) == Integer.parseInt(sTodayYear.substring(5, 7))) {
                            steps[i] = steps[i] + (int) (Integer.parseInt(sTodayYear.substring(8, 10)) * HealthCalculator.calculateBmr(AppConfig.defaultWeightKg, AppConfig.defaultHeightCm, nAge, AppConfig.defaultActivityLevel));
                        }
                    }
                }// endfor

                xMin = (steps.length - 11.5);
                xMax = (steps.length + 0.5);
                xPanMax = (steps.length + 0.5);

                if (steps.length > 0) {
                    int maxLen = ArrayStats.max(steps);
                    maxLen = maxLen / 10000;
                    valueYTo = (maxLen + 1) * 10000;
                } else {
                    valueYTo = 10;
                }

                break;

            default:
                valueYTo = 10;
                xPanMax = 24;
                xMax = 24;
                xMin = 0;
                break;
        }

        // Closes the database after every read, before the renderer setup and chart construction.
        db.close();
        values.add(steps);
        renderer.q(0);
        renderer.s(2);
        renderer.d(false);
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.LEFT);
        renderer.f(8);
        renderer.b((float) DensityUtil.dip2px(context, 16));
        renderer.e(30f);
        renderer.a(true);
        renderer.b(Color.WHITE);
        renderer.a(30f);
        int margin = DensityUtil.dip2px(context, 40);
        renderer.a(new int[]{margin, margin, 0, margin});
        renderer.f(true);
        renderer.e(false);
        renderer.b(new double[]{xMin, xMax, 0, valueYTo});
        renderer.a(new double[]{0, xPanMax, 0, valueYTo});
        renderer.a(false, false);
        renderer.u(Color.GRAY);
        renderer.d(Color.BLACK);
        renderer.y(Color.BLACK);
        renderer.a(0, Color.BLACK);
        renderer.g(true);

        renderer.e(20);
        // Builds the chart object directly from the same dataset and renderer, instead of wrapping
        // it in an Intent as createIntent does.
        h chartView = new c(buildDataset(categories, values), renderer, 0.5f, true);

        return chartView;
    }

}
