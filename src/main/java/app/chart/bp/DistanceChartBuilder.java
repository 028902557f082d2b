/*
 * Turns stored step records into one series of walking distances and hands it to the charting
 * library, either as an Intent or as a chart object. Both public methods run the same pipeline:
 * open the SQLite database, branch on HomeDistanceActivity.timeRangeIndex, fill a values array,
 * convert step counts to distance truncated to two decimals, derive axis bounds, close the
 * database, style the renderer and build the dataset. The Day branch buckets steps by hour, Week
 * by calendar day, Month by runs of records in the same week, and Year by month. The database,
 * dao, index, records and rawRecord fields are overwritten on every call, so calls must not
 * overlap on one instance. The two methods differ in a few renderer settings, in whether Month
 * totals go through kmToMiles, and in how Year month totals are truncated.
 */
package app.chart.bp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;

import b.a.a_2;
import b.a.a.c;
import b.a.a.e;
import b.a.a.h;
import b.a.d.d;
import b.a.d.f;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.home.HomeDistanceActivity;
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
import java.util.Date;
import java.util.List;

/**
 * Builds a distance trend chart from stored step records for the period in
 * HomeDistanceActivity.timeRangeIndex. One method wraps the chart in an Intent, and the other returns
 * the chart object.
 */
public class DistanceChartBuilder
  extends b.a.b.a.a.AbstractDoubleChartBuilder
{
  /**
   * Wraps the connection opened at the start of each build; only getDaysSinceFirstSync is read
   * through it.
   */
  private HealthDatabase dao;
  /**
   * Opened fresh by each build method and closed once the switch has filled the values.
   */
  private SQLiteDatabase database;
  /**
   * Shared loop counter for the Month and Year passes, so after a call it holds the last loop
   * bound.
   */
  private int index;
  /**
   * Result of the latest getRecordsByDate lookup; only element 0 is ever read.
   */
  private ArrayList records;
  /**
   * Step-series text of the day being parsed; its first nine characters are cut off before
   * splitting.
   */
  private String rawRecord;

  /**
   * Builds the distance chart for the current time range and returns the Intent produced by a_2.d.
   * HomeDistanceActivity.timeRangeIndex and the AppConfig height, activity level and unit flag
   * must be set before the call.
   */
  public Intent buildChartIntent(Context context)
  {
    String[] titles = new String[] { "" };
    long time = 86400000L * Math.round(new Date().getTime() / 86400000L);
    List<double[]> points = new ArrayList();
    List<StepData> qEntityList = RecordRepository.getAllRecords();
    double[] values = new double[0];
    // One colour and one point style are passed, so the renderer carries a single series; the loop
    // below still walks every series it reports.
    d renderer = buildRenderer(new int[] { Color.rgb(153, 153, 153) }, new e[] { e.CIRCLE });
    int seriesCount = renderer.c();
    for (int i = 0; i < seriesCount; i++)
      ((f)renderer.a(i)).a(true);
    int yhighBound;
    int yhighBound1;
    double xlowBound;
    double xhighBound;
    double xZoomBound;
    setChartSettings(renderer, "", "", "", 0.0D, 20.0D, -5D, 30D, Color.LTGRAY, Color.LTGRAY);
    // The database file lives under DatabaseHelper.databaseDir and is created if absent.
    database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/cmn_db.db", null);
    dao = new HealthDatabase(database);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    // Each case must assign values and all four bounds before the shared renderer setup below
    // reads them; default uses a fixed 0 to 24 range with an empty series.
    switch (HomeDistanceActivity.timeRangeIndex)
    {
      case Day:
        int day = 1;
        try {
          // If the sync date cannot be parsed, day keeps its default of 1. Larger counts are
          // capped at 30, so at most 720 hourly slots exist.
          day = dao.getDaysSinceFirstSync();
        }catch (ParseException e) {
          e.printStackTrace();
        }
        if(day>30)
          day = 30;
        // Slots run oldest first, 24 per day. Day i, where 0 is today, owns slots (day-i-1)*24 to
        // (day-i-1)*24+23, so with day=3 today fills 48 to 71.
        values = new double[24 * day];
        for (int i = 0; i < day; i++)
        {
          String date_str = formatter.format(new Date(new Date().getTime() - (long)i * 24L * 60L * 60L * 1000L));
          // Labels sit at column offsets 1, 9 and 17 of each day's block; substring(5,10) of
          // yyyy-MM-dd keeps just MM-dd.
          renderer.a((day - i - 1) * 24 + 1, date_str.substring(5, 10) + " 00:00");
          renderer.a(8 + (day - i - 1) * 24 + 1, "08:00");
          renderer.a(16 + (day - i - 1) * 24 + 1, "16:00");
          // Only today gets a closing label, at column day*24, which with day=3 is 72.
          if(i==0)
            renderer.a(24 + (day - i - 1) * 24, "23:59");
          records = RecordRepository.getRecordsByDate(date_str);
          if (records.size() == 0)
            continue;
          // A day with no record or an empty series keeps its 24 slots at zero.
          rawRecord = ((StepData)records.get(0)).getStepSeries();
          if ((rawRecord == null) || (rawRecord.length() <= 0))
            continue;
          rawRecord = rawRecord.substring(9);
          String[] rawRecordValuse = rawRecord.split(";");
          for (int j = 0; j < rawRecordValuse.length; j++)
          {
            // each entry is "minute,steps"; steps are summed per hour
            int x = Integer.parseInt(rawRecordValuse[j].replace(" ", "").substring(0, rawRecordValuse[j].replace(" ", "").indexOf(","))) / 60;
            // Worked example: the entry "125, 40" loses its spaces, 125/60 gives hour 2, and 40
            // steps are added to slot 2 of that day's block.
            values[x + (day - i - 1) * 24] += Integer.parseInt(rawRecordValuse[j].replace(" ", "").substring(1 + rawRecordValuse[j].replace(" ", "").indexOf(",")));
          }
        }
        // Runs after every day is summed, so each hourly step total becomes a distance exactly
        // once. Steps are multiplied by the stride length and by 0.00001, then truncated toward
        // zero to two decimals, so 1.237 becomes 1.23.
        for (int i = 0; i < values.length; i++) {
          if(AppConfig.reminderEnabled == 2){
            // When reminderEnabled is 2, the km value goes through kmToMiles before the
            // two-decimal truncation.
            values[i]= (int) (HealthCalculator.kmToMiles(values[i]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001) * 100.0) * 0.01;
          }else{
            values[i]= (int) (values[i]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001 * 100.0) * 0.01;
          }
        }
        // The initial window covers only today's 24 columns. With day=3 it spans 49 to 72, while
        // the wider range reaches 73.
        xlowBound = (day - 1) * 24 + 1;
        xhighBound = day * 24 ;
        xZoomBound = day * 24 + 1;
        if (values.length > 0)
        {
          // The top bound rounds the integer maximum up to the next step of its leading digit. For
          // 347 the length is 3, the step is 100 and the bound is 400; for 47 or 5 the step is 10,
          // giving 50 or 10.
          int maxY = ArrayStats.max(values);
          int maxYStrLen = (maxY + "").length();
          int maxyRange = 10;
          for (int i = 0; i < maxYStrLen - 2; i++)
            maxyRange *= 10;
          maxY = (maxY / maxyRange + 1) * maxyRange;
          yhighBound = maxY;
        }
        else
        {
          yhighBound = 10;
        }
        break;
        case Week:
          int days;
      try {
        // Unlike Day, the count is not capped and falls back to 1 on a parse failure; a count of 0
        // leaves values empty and the bound at 10.
        days = dao.getDaysSinceFirstSync();
      }catch (ParseException e) {
        e.printStackTrace();
        days = 1;
      }
      // One slot per day, oldest first. Today lands in the last slot and is labelled at x=days,
      // one above its array index.
      values = new double[days];
      for(int i = 0;i<days;i++){
        String date_str = formatter.format(new Date(new Date().getTime() - (long)i * 24L * 60L * 60L * 1000L));
        // substring(8,10) of yyyy-MM-dd keeps only the day of the month.
        renderer.a(days- i, date_str.substring(8, 10));
        records = RecordRepository.getRecordsByDate(date_str);
        if (records.size() == 0)
          continue;
        if(AppConfig.reminderEnabled == 2){
          // Uses the record's whole-day step total rather than the hourly series, converted and
          // truncated as in the Day branch.
          values[ days-i-1]= (int) (HealthCalculator.kmToMiles(((StepData)records.get(0)).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001) * 100.0) * 0.01;
        }else{
          values[ days-i-1]= (int) (((StepData)records.get(0)).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001 * 100.0) * 0.01;
        }
      }
      // The window shows the last seven days. With days=10 it spans 3.5 to 10.5, centring the
      // points 4 to 10.
      xlowBound = values.length -6.5;
      xhighBound = values.length + 0.5;
      xZoomBound = values.length + 0.5;
      if(values.length>0) {
        // The maximum is rounded up to the next multiple of 10, so 7 gives 10 and 23 gives 30.
        yhighBound1 = ArrayStats.max(values);
        yhighBound =(yhighBound1 / 10 + 1) * 10;
      }else{
        yhighBound =10;
      }
      break;
    case Month:
      // The buffers are sized to the record count, the most week buckets the records can form.
      int []tempX = new int[qEntityList.size()];
      int []tempY = new int[qEntityList.size()];
      String []weekDates = new String[qEntityList.size()];
      int monIndex = 0;
      int weekOfYear = 0;
      for(index=0;index<qEntityList.size();index++){
        // getLogDateTime is expected to start with yyyyMMdd, which is reshaped to yyyy-MM-dd for
        // WeekUtils.
        String time_ = "" + qEntityList.get(index).getLogDateTime().substring(0,4) + "-" +
              qEntityList.get(index).getLogDateTime().substring(4,6)+"" +
                "-" +qEntityList.get(index).getLogDateTime().substring(6,8);
        try {
          // On a parse failure weekOfYear keeps the previous record's week, so that record joins
          // the current bucket.
          weekOfYear = WeekUtils.getWeekOfYear(time_);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        // A bucket opens whenever a record's week differs from the latest bucket's week. Grouping
        // therefore follows record order, and a week that reappears after another week gets a
        // second bucket.
        if(monIndex==0){
          if(tempX[monIndex]!=weekOfYear){
            tempX[monIndex] = weekOfYear;
            monIndex++;
          }
        }else if(tempX[monIndex-1]!=weekOfYear){
          tempX[monIndex]=weekOfYear;
          monIndex++;
        }
        // Steps accumulate into the current bucket, and weekDates keeps the date of its latest
        // record for the axis label.
        tempY[monIndex-1] +=qEntityList.get(index).getSteps();
        weekDates[monIndex-1] = time_;
      }
      values = new double[monIndex+1];
      for(index=0;index<monIndex;index++){
        // Buckets are labelled from x=1 with the week range that WeekUtils derives from the stored
        // date.
        renderer.a(index + 1, WeekUtils.getWeekRange(weekDates[index]));
        values[index] = tempY[index];
        // Month totals here are converted and truncated without the kmToMiles branch used in Day
        // and Week.
        double distance = (values[index]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)*0.00001);
        values[index]= (int) (distance * 100.0) * 0.01;
      }
      // The window spans four units ending at values.length + 0.5.
      xlowBound = values.length -3.5;
      xhighBound = values.length + 0.5;
      xZoomBound = values.length + 0.5;
      if(values.length>0) {
        yhighBound1 = ArrayStats.max(values);
        // Rounded up to the next multiple of 100, so 250 gives 300 and 0 gives 100.
        yhighBound =(yhighBound1 / 100 + 1) * 100;
      }else{
        yhighBound =10;
      }
      break;
    case Year:
      String year = "";
      int arrayIndex = 0;
      // Counts year changes in record order to size the array with 12 slots per year; a year that
      // reappears later is counted again.
      for(index=0;index<qEntityList.size();index++){
        if(!year.equals(qEntityList.get(index).getLogDateTime().substring(0,4))){
          arrayIndex++;
          year = qEntityList.get(index).getLogDateTime().substring(0,4);

        }
      }
      values = new double[arrayIndex*12];
      // Labels keep counting past 12, so a second year's months read 13 to 24.
      for(index=0;index<arrayIndex*12;index++){
        if(index+1<10)
          renderer.a(index + 1, "0"+(index+1));
        else
          renderer.a(index + 1, ""+(index+1));
      }
      year = "";
      // Starts at -1 so the first record's year change moves it to 0, in step with the counting
      // pass above.
      int yearIndex = -1;
      for(index=0;index<qEntityList.size();index++){
        if(!year.equals(qEntityList.get(index).getLogDateTime().substring(0,4))){
          yearIndex++;
          year = qEntityList.get(index).getLogDateTime().substring(0,4);
        }
        // getLogDateTime must be at least yyyyMMdd. The slot is month-1 within the 12 slots of
        // the record's year, counted in record order.
        int x = Integer.parseInt(qEntityList.get(index).getLogDateTime().substring(4,6));
        double distance = qEntityList.get(index).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm, AppConfig.defaultActivityLevel)*0.00001;
        if(AppConfig.reminderEnabled == 2){
          // Each record's distance is truncated to two decimals before it is added, so a month
          // total is the sum of per-record truncated values.
          values[yearIndex*12 + x-1] += (int) (HealthCalculator.kmToMiles(distance) * 100.0) * 0.01;
        }else{
          values[yearIndex*12 + x-1] += (int) (distance * 100.0) * 0.01;
        }
      }
      // The window shows the last twelve slots, the latest counted year.
      xlowBound = values.length -11.5;
      xhighBound = values.length + 0.5;
      xZoomBound = values.length + 0.5;
      if(values.length>0) {
       int yy = ArrayStats.max(values);
        yhighBound =(yy / 100 + 1) * 100;
      }else{
        yhighBound =10;
      }
      break;
    default:
      yhighBound = 10;
      xZoomBound = 24.0;
      xhighBound = 24.0;
      xlowBound = 0.0;
      break;
    }
    // Closed only after every branch, because the Day and Week loops query dao while they run.
    database.close();
    // Exactly one array is added, matching the single title and the single renderer series.
    points.add(values);
    renderer.q(0);
    renderer.s(2);
    renderer.d(false);
    renderer.a(Paint.Align.CENTER);
    renderer.b(Paint.Align.LEFT);
    renderer.f(5.0F);
    renderer.b((float) DensityUtil.dip2px(context, 16.0F));
    renderer.e(30.0F);
    renderer.a(true);
    renderer.b(Color.WHITE);
    renderer.a(30.0F);
    // 40 dp is turned into pixels for the current screen density, so the spacing scales across
    // devices.
    int margin = DensityUtil.dip2px(context, 40.0F);
    renderer.a(new int[] { margin, margin, 0, margin });
    renderer.f(true);

    // These arrays use the bounds computed in the switch; the second one stretches from 0 to
    // xZoomBound.
    renderer.b(new double[] { xlowBound,xhighBound, 0, yhighBound });
    renderer.a(new double[] { 0, xZoomBound, 0, yhighBound });
    renderer.a(false, false);
    renderer.u(Color.GRAY);
    renderer.d(Color.BLACK);
    renderer.y(Color.BLACK);
    renderer.a(0, Color.BLACK);
    renderer.g(true);
    renderer.e(20);
    // a_2.d receives the dataset built from the title and points together with the styled
    // renderer.
    return a_2.d(context, buildDataset(titles, points), renderer, 0.5f, true);
  }


  //drawing chart
  public h buildChart(Context context)
  {
    String[] titles = new String[] { "" };
    long time = 86400000L * Math.round(new Date().getTime() / 86400000L);
    List<double[]> points = new ArrayList();
    List<StepData> qEntityList = RecordRepository.getAllRecords();
    double[] values = new double[0];
    d renderer = buildRenderer(new int[] { Color.rgb(153, 153, 153)},
            new e[] { e.CIRCLE });
    int seriesCount = renderer.c();
    for (int i = 0; i < seriesCount; i++)
      ((f)renderer.a(i)).a(true);
    int yhighBound;
    double xlowBound;
    double xhighBound;
    double xZoomBound;
    setChartSettings(renderer, "", "", "", 0.0D, 20.0D, -5D, 30D, Color.LTGRAY, Color.LTGRAY);
    // As in buildChartIntent, the connection is opened here and closed only after the switch.
    database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/cmn_db.db", null);
    dao = new HealthDatabase(database);
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    switch (HomeDistanceActivity.timeRangeIndex)
    {
      case Day:
        int day = 1;
        try {
          // The same fallback of 1 and cap of 30 apply as in buildChartIntent.
          day = dao.getDaysSinceFirstSync();
        }catch (ParseException e) {
          e.printStackTrace();
        }
        if(day>30)
          day = 30;
        // Same hourly layout, 24 slots per day with the oldest day first.
        values = new double[24 * day];
        for (int i = 0; i < day; i++)
        {
          String date_str = formatter.format(new Date(new Date().getTime() - (long)i * 24L * 60L * 60L * 1000L));
          renderer.a((day - i - 1) * 24 + 1, date_str.substring(5, 10) + " 00:00");
          renderer.a(8 + (day - i - 1) * 24 + 1, "08:00");
          renderer.a(16 + (day - i - 1) * 24 + 1, "16:00");
          if(i==0)//last column
            renderer.a(24 + (day - i - 1) * 24, "23:59");
          records = RecordRepository.getRecordsByDate(date_str);
          if (records.size() == 0)
            continue;
          rawRecord = ((StepData)records.get(0)).getStepSeries();
          if ((rawRecord == null) || (rawRecord.length() <= 0))
            continue;
          rawRecord = rawRecord.substring(9);
          String[] rawRecordValuse = rawRecord.split(";");
          for (int j = 0; j < rawRecordValuse.length; j++)
          {
            // each entry is "minute,steps"; steps are summed per hour
            int x = Integer.parseInt(rawRecordValuse[j].replace(" ", "").substring(0, rawRecordValuse[j].replace(" ", "").indexOf(","))) / 60;
            // With day=2 and i=0, the entry "90,15" adds 15 steps to slot 1 + 24 = 25.
            values[x + (day - i - 1) * 24] += Integer.parseInt(rawRecordValuse[j].replace(" ", "").substring(1 + rawRecordValuse[j].replace(" ", "").indexOf(",")));
          }
        }
        // As in buildChartIntent, kmToMiles applies only when reminderEnabled is 2.
        for (int i = 0; i < values.length; i++) {
          if(AppConfig.reminderEnabled == 2){
            values[i]= (int) (HealthCalculator.kmToMiles(values[i]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001) * 100.0) * 0.01;
          }else{
            values[i]= (int) (values[i]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001 * 100.0) * 0.01;
          }
        }
        // Opens on today's 24 columns, the same as buildChartIntent.
        xlowBound = (day - 1) * 24 + 1;
        xhighBound = day * 24 ;
        xZoomBound = day * 24 + 1;
        if (values.length > 0)
        {
          int maxY = ArrayStats.max(values);
          int maxYStrLen = (maxY + "").length();
          int maxyRange = 10;
          for (int i = 0; i < maxYStrLen - 2; i++)
            maxyRange *= 10;
          maxY = (maxY / maxyRange + 1) * maxyRange;
          yhighBound = maxY;
        }
        else
        {
          yhighBound = 10;
        }
        break;
      case Week:
        int days;
        try {
          // No cap on the day count here either; a parse failure gives a single slot.
          days = dao.getDaysSinceFirstSync();
        }catch (ParseException e) {
          e.printStackTrace();
          days = 1;
        }
        values = new double[days];
        for(int i = 0;i<days;i++){
          String date_str = formatter.format(new Date(new Date().getTime() - (long)i * 24L * 60L * 60L * 1000L));
          renderer.a(days- i, date_str.substring(8, 10));
          records = RecordRepository.getRecordsByDate(date_str);
          if (records.size() == 0)
            continue;
          if(AppConfig.reminderEnabled == 2){
            values[ days-i-1]= (int) (HealthCalculator.kmToMiles(((StepData)records.get(0)).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001) * 100.0) * 0.01;
          }else{
            values[ days-i-1]= (int) (((StepData)records.get(0)).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001 * 100.0) * 0.01;
          }
        }
        // A seven-day window ending at the latest day.
        xlowBound = values.length -6.5;
        xhighBound = values.length + 0.5;
        xZoomBound = values.length + 0.5;
        if(values.length>0) {
          int temp = ArrayStats.max(values);
          yhighBound =(temp / 10 + 1) * 10;
        }else{
          yhighBound =10;
        }
        break;
      case Month:
        int []tempX = new int[qEntityList.size()];
        int []tempY = new int[qEntityList.size()];
        String []weekDates = new String[qEntityList.size()];
        int monIndex = 0;
        int weekOfYear = 0;
        // Buckets form from runs of matching weeks in record order, as in buildChartIntent.
        for(index=0;index<qEntityList.size();index++){
          String time_ = "" + qEntityList.get(index).getLogDateTime().substring(0,4) + "-" +
                  qEntityList.get(index).getLogDateTime().substring(4,6)+"" +
                  "-" +qEntityList.get(index).getLogDateTime().substring(6,8);
          try {
            weekOfYear = WeekUtils.getWeekOfYear(time_);
          } catch (ParseException e) {
            e.printStackTrace();
          }
          if(monIndex==0){
            if(tempX[monIndex]!=weekOfYear){
              tempX[monIndex] = weekOfYear;
              monIndex++;
            }
          }else if(tempX[monIndex-1]!=weekOfYear){
            tempX[monIndex]=weekOfYear;
            monIndex++;
          }
          tempY[monIndex-1] +=qEntityList.get(index).getSteps();
          weekDates[monIndex-1] = time_;
        }
        values = new double[monIndex+1];
        for(index=0;index<monIndex;index++){
          renderer.a(index + 1, WeekUtils.getWeekRange(weekDates[index]));
          values[index] = tempY[index];
          // Unlike buildChartIntent, week totals here go through kmToMiles when reminderEnabled is
          // 2, then are truncated to two decimals.
          double distance = (values[index]* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001);
          if(AppConfig.reminderEnabled == 2){
            values[index]= (int) (HealthCalculator.kmToMiles(distance) * 100.0) * 0.01;
          }else{
            values[index]= (int) (distance * 100.0) * 0.01;
          }
        }
        // Same four-unit window as buildChartIntent.
        xlowBound = values.length -3.5;
        xhighBound = values.length + 0.5;
        xZoomBound = values.length + 0.5;
        if(values.length>0) {
          int temp = ArrayStats.max(values);
          yhighBound =(temp / 100 + 1) * 100;
        }else{
          yhighBound =10;
        }
        break;
      case Year:
        String year = "";
        int arrayIndex = 0;
        for(index=0;index<qEntityList.size();index++){
          if(!year.equals(qEntityList.get(index).getLogDateTime().substring(0,4))){
            arrayIndex++;
            year = qEntityList.get(index).getLogDateTime().substring(0,4);

          }
        }
        // Twelve slots per counted year, labelled 01 onward without resetting at a year change.
        values = new double[arrayIndex*12];
        for(index=0;index<arrayIndex*12;index++){
          if(index+1<10)
            renderer.a(index + 1, "0"+(index+1));
          else
            renderer.a(index + 1, ""+(index+1));
        }
        year = "";
        int yearIndex = -1;
        for(index=0;index<qEntityList.size();index++){
          if(!year.equals(qEntityList.get(index).getLogDateTime().substring(0,4))){
            yearIndex++;
            year = qEntityList.get(index).getLogDateTime().substring(0,4);
          }
          // getLogDateTime must be at least yyyyMMdd. The slot is month-1 within the 12 slots of
          // the record's year, counted in record order.
          int x = Integer.parseInt(qEntityList.get(index).getLogDateTime().substring(4,6));
          // Each record's distance is converted on its own; the running month total is truncated
          // again with each record added.
          double distance = qEntityList.get(index).getSteps()* HealthCalculator.calculateStrideLength(AppConfig.defaultHeightCm,AppConfig.defaultActivityLevel)*0.00001;
          if(AppConfig.reminderEnabled == 2){
            values[yearIndex*12 + x-1]= (int) ((values[yearIndex*12 + x-1] + HealthCalculator.kmToMiles(distance)) * 100.0) * 0.01;
          }else{
            values[yearIndex*12 + x-1]= (int) ((values[yearIndex*12 + x-1] + distance) * 100.0) * 0.01;
          }
        }
        // The window shows the last twelve monthly slots.
        xlowBound = values.length -11.5;
        xhighBound = values.length + 0.5;
        xZoomBound = values.length + 0.5;
        if(values.length>0) {
          int temp = ArrayStats.max(values);
          yhighBound =(temp / 100 + 1) * 100;
        }else{
          yhighBound =10;
        }
        break;
      default:
        yhighBound = 10;
        xZoomBound = 24.0;
        xhighBound = 24.0;
        xlowBound = 0.0;
        break;
    }
    // Every branch has finished its dao calls by this point.
    database.close();
    points.add(values);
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
    // Same density-scaled margin as buildChartIntent.
    int margin = DensityUtil.dip2px(context, 40.0F);
    renderer.a(new int[] { margin, margin, 0, margin });
    renderer.f(true);
    renderer.e(false);
    // Bounds come from the switch, and the wider range again ends at xZoomBound.
    renderer.b(new double[] { xlowBound,xhighBound, 0, yhighBound });
    renderer.a(new double[] { 0, xZoomBound, 0, yhighBound });
    renderer.a(false, false);
    renderer.u(Color.GRAY);
    renderer.d(Color.BLACK);
    renderer.y(Color.BLACK);
    renderer.a(0, Color.BLACK);
    renderer.g(true);
    renderer.e(20);

    // Returns the chart built directly from the dataset and renderer rather than wrapping it in an
    // Intent.
    return new c(buildDataset(titles, points), renderer, 0.5f, true);
  }
}
