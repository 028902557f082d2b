/*
 * Builds the SpO2 trend chart for the range held in HomeSpo2Activity.trendRange. It opens the
 * database file, fills one int array with a value per x slot and labels each slot, then closes the
 * database. The chart axes are fixed at 75 to 102, and the x bounds make the newest slots visible.
 * The array becomes the single series passed to buildDataset, and the result is returned with the
 * renderer.
 */
package app.chart.bp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.home.HomeSpo2Activity;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.BodyRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OxygenChartBuilder extends b.a.b.a.a.AbstractIntChartBuilder
{
  private SQLiteDatabase database;
  private HealthDatabase recordDao;
  /**
   * Holds only the latest per-day lookup from the Week branch and is reassigned on each iteration.
   */
  private ArrayList records;

  public b.a.a.h createChart(Context context)
  {
    String[] titles = new String[] { "SpO2" };
    long dayStart = 86400000L * Math.round(new Date().getTime() / 86400000L);
    b.a.d.d localRenderer = buildRenderer(new int[] { Color.rgb(153, 153, 153) }, new b.a.a.e[] { b.a.a.e.CIRCLE });
    int i = localRenderer.c();
    for (int j = 0; j < i; j++)
      ((b.a.d.f)localRenderer.a(j)).a(true);
    List localList = new ArrayList();
    // Every branch reads through this one handle, with Week going through recordDao, and it is
    // closed once after the switch.
    this.database = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
    // The default branch keeps this empty array, so the chart gets a series with no points.
    int[] arrayOfInt = new int[0];
    // Index for the ThreeMonth rows; it is declared here but only that branch advances it.
    int k = 0;
    this.recordDao = new HealthDatabase(this.database);
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    double visibleEnd;
    double xEnd;
    double xStart;
    switch (HomeSpo2Activity.trendRange)
    {
    case Week:
    {
      int m;
      try
      {
        // The number of daily slots; on a ParseException the view falls back to one slot.
        m = this.recordDao.getDaysSinceFirstSync();
      }
      catch (ParseException localParseException1)
      {
        localParseException1.printStackTrace();
        m = 1;
      }
      arrayOfInt = new int[m];
      // one slot per day, newest day last
      for (int j = 0; j < m; j++)
      {
        // The L suffixes keep the millisecond product in long arithmetic. For j = 0 this is today,
        // which lands at index m - 1 and x position m; with m = 3, today goes to index 2.
        String str = localSimpleDateFormat.format(new Date(new Date().getTime() - j * 24L * 60L * 60L * 1000L));
        // The label is the day of month, taken from characters 8 and 9 of the yyyy-MM-dd string.
        localRenderer.a(m - j, str.substring(8, 10));
        this.records = this.recordDao.getOxygenDaysBefore(str);
        if (this.records.size() != 0)
          arrayOfInt[(m - j - 1)] = ((BodyRecord)this.records.get(0)).getWeight();
      }
      // Shows the last seven slots, so a length of 10 gives 3.5 to 10.5, covering x 4 to 10.
      xStart = arrayOfInt.length - 6.5D;
      xEnd = 0.5D + arrayOfInt.length;
      visibleEnd = arrayOfInt.length + 0.5D;
      break;
    }
    case Month:
    {
      // Ordering by year then week keeps the array chronological; row j sits at x position j + 1.
      Cursor localCursor = this.database.rawQuery("SELECT * FROM v_id_oxygen_week WHERE userid = " + AppConfig.dataIndex + " ORDER BY measureYear, measureWeek", null);
      arrayOfInt = new int[localCursor.getCount()];
      int j = 0;
      while (localCursor.moveToNext())
      {
        arrayOfInt[j] = localCursor.getInt(localCursor.getColumnIndex("oxygenLevel"));
        localRenderer.a(j + 1, WeekUtils.getWeekRange(localCursor.getInt(localCursor.getColumnIndex("measureYear")), Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("measureWeek"))) + 1));
        j++;
      }
      localCursor.close();
      // Shows the last four weeks.
      xStart = arrayOfInt.length - 3.5D;
      xEnd = 0.5D + arrayOfInt.length;
      visibleEnd = arrayOfInt.length + 0.5D;
      break;
    }
    case ThreeMonth:
    {
      Cursor localCursor = this.database.rawQuery("SELECT * FROM v_id_oxygen_month WHERE userid = " + AppConfig.dataIndex + " ORDER BY measureYear, measureMonth", null);
      arrayOfInt = new int[localCursor.getCount()];
      while (localCursor.moveToNext())
      {
        arrayOfInt[k] = localCursor.getInt(localCursor.getColumnIndex("oxygenLevel"));
        localRenderer.a(k + 1, localCursor.getString(localCursor.getColumnIndex("measureMonth")));
        k++;
      }
      localCursor.close();
      // Shows the last three months.
      xStart = arrayOfInt.length - 2.5D;
      xEnd = 0.5D + arrayOfInt.length;
      visibleEnd = arrayOfInt.length + 0.5D;
      break;
    }
    case Year:
    {
      Cursor localCursor = this.database.rawQuery("SELECT * FROM v_id_oxygen_month WHERE userid = " + AppConfig.dataIndex + " ORDER BY measureYear, measureMonth", null);
      int yearCount = 0;
      // Starting empty makes the first row always count as a new year; the ORDER BY keeps equal
      // years together, so each year is counted once.
      String str = "";
      // count the distinct years in the result
      for (int n = 0; n < localCursor.getCount(); n++)
      {
        localCursor.moveToNext();
        if (!str.equals(localCursor.getString(localCursor.getColumnIndex("measureYear"))))
        {
          yearCount++;
          str = localCursor.getString(localCursor.getColumnIndex("measureYear"));
        }
      }
      // Twelve slots per year. Labels are slot numbers padded to two digits, so a second year's
      // slots read 13 to 24.
      arrayOfInt = new int[yearCount * 12];
      for (int n = 0; n < yearCount * 12; n++)
      {
        if (n + 1 < 10)
          localRenderer.a(n + 1, "0" + (n + 1));
        else
          localRenderer.a(n + 1, "" + (n + 1));
      }
      str = "";
      // Starting at -1 lets the first row move this to year 0.
      int yearIndex = -1;
      for (int n = 0; n < localCursor.getCount(); n++)
      {
        if (n == 0)
          localCursor.moveToFirst();
        else
          localCursor.moveToNext();
        if (!str.equals(localCursor.getString(localCursor.getColumnIndex("measureYear"))))
        {
          yearIndex++;
          str = localCursor.getString(localCursor.getColumnIndex("measureYear"));
        }
        // The slot is yearIndex * 12 + month - 1, so March of the second year goes to 12 + 3 - 1 =
        // 14; months with no rows stay 0.
        arrayOfInt[(yearIndex * 12 + Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("measureMonth"))) - 1)] = localCursor.getInt(localCursor.getColumnIndex("oxygenLevel"));
      }
      localCursor.close();
      // Shows the last twelve slots.
      xStart = arrayOfInt.length - 11.5D;
      xEnd = 0.5D + arrayOfInt.length;
      visibleEnd = arrayOfInt.length + 0.5D;
      break;
    }
    default:
      visibleEnd = 7.5D;
      xEnd = 7.5D;
      xStart = 0.5D;
      break;
    }
    // All cursors are already closed at this point, so only the handle remains.
    this.database.close();
    localList.add(arrayOfInt);
    setChartSettings(localRenderer, "", "", "", 0.0D, 20.0D, -5.0D, 30.0D, Color.LTGRAY, Color.LTGRAY);
    localRenderer.q(10);
    localRenderer.s(10);
    localRenderer.d(true);
    localRenderer.a(Paint.Align.CENTER);
    localRenderer.b(Paint.Align.RIGHT);
    localRenderer.f(15.0F);
    localRenderer.b((float)DensityUtil.dip2px(context, 16.0F));
    localRenderer.e(30.0F);
    localRenderer.a(true);
    localRenderer.b(Color.WHITE);
    localRenderer.c((float)DensityUtil.dip2px(context, 10.0F));
    localRenderer.f(true);
    i = DensityUtil.dip2px(context, 40.0F);
    localRenderer.a(new int[] { i, i, 0, i });
    // Pairs the branch's x bounds with a fixed 75 to 102 value span.
    localRenderer.b(new double[] { xStart, xEnd, 75.0D, 102.0D });
    localRenderer.a(new double[] { -0.5D, visibleEnd, 75.0D, 102.0D });
    localRenderer.a(false, false);
    localRenderer.u(Color.GRAY);
    localRenderer.d(Color.BLACK);
    localRenderer.y(Color.BLACK);
    localRenderer.a(0, Color.BLACK);
    localRenderer.g(true);
    localRenderer.e(20);
    localRenderer.e(true);
    return new b.a.a.c(buildDataset(titles, localList), localRenderer, 0.5F, false);
  }
}
