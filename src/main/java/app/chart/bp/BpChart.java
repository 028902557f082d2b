/*
 * Builds a two-series blood pressure chart, systolic in red and diastolic in green, from a local
 * SQLite database, once as an Intent and once as a chart object. Each method opens the database
 * into the shared db field and picks a source by HomeBpActivity.trendPeriod. It fills two parallel
 * int arrays and passes a label for each slot to the renderer. It then closes the database, widens
 * the y range from the data and hands the arrays and renderer to the dataset builder. Week reads
 * one reading per day through HealthDatabase; Month reads weekly rows, and ThreeMonth and Year
 * read monthly rows, from views filtered by AppConfig.dataIndex.
 */
package app.chart.bp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.belsavex.healthbutler.home.HomeBpActivity;
import com.belsavex.healthbutler.common.DensityUtil;
import com.belsavex.healthbutler.util.ArrayStats;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.WeekUtils;
import com.belsavex.healthbutler.db.HealthDatabase;
import com.lannera.data.ActivityLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BpChart extends b.a.b.a.a.AbstractIntChartBuilder {
	/**
	 * Opened at the start of each build call and closed after the period switch, so it is only
	 * usable inside one call.
	 */
	private SQLiteDatabase db;
	/**
	 * Wraps the db opened in the same call and is recreated each call, so it must not be used
	 * after db.close().
	 */
	private HealthDatabase bpDao;
	/**
	 * Holds the rows for the day last queried in the Week loop; only its first element is ever
	 * read.
	 */
	private ArrayList records;

	/**
	 * Returns an Intent built from the same data as createChart, except that Week is capped at 30
	 * days and Year gets one slot per monthly row instead of twelve per year.
	 */
	public Intent createIntent(Context context) {

		String[] titles = new String[] { "SYS   ", "DIA" };

		long now = Math.round(new Date().getTime() / 86400000L) * 86400000L;

		int[] colors = new int[] { Color.rgb(0xff, 0, 0),
				Color.rgb(0, 0xff, 0) };
		e[] styles = new e[] { e.CIRCLE,
				e.CIRCLE };
		d renderer = buildRenderer(colors, styles);

		int length = renderer.c();
		for (int i = 0; i < length; i++) {
			((f) renderer.a(i)).a(true);
		}

		List<int[]> seriesValues = new ArrayList<int[]>();
		// Opened fresh on every call; every branch of the switch, default included, falls through
		// to the close after it.
		db=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+"/"+"cmn_db.db", null);

		int[] sys = new int[0];
		int[] dia = new int[0];
		double minX = 0.5;
		double maxX = 7.5;
		double maxX2 = 7.5;
		int maxY = 140;
		int minY = 30;
		Cursor cursor;

		bpDao = new HealthDatabase(db);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		switch (HomeBpActivity.trendPeriod) {
		case Week:			
			// Stays 1 if the first-sync date cannot be parsed, which gives a one-day chart.
			int daysSinceFirstSync =1;
			try {
				daysSinceFirstSync = bpDao.getDaysSinceFirstSync();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Caps the daily slots at 30, so days older than that are never queried.
			if(daysSinceFirstSync>30){
				daysSinceFirstSync=30;
			}
			sys = new int[daysSinceFirstSync];
			dia = new int[daysSinceFirstSync];
			for (int i = 0; i < daysSinceFirstSync; i++) {
				// Steps back i whole days in milliseconds. The (long) cast makes the product long
				// from the start, since i*86,400,000 in int would overflow once i passes 24.
				String date = formatter.format(new Date(new Date().getTime()- (long)i*1000*60*60*24));
				// Slot daysSinceFirstSync-i gets the two-digit day taken from characters 8 and 9
				// of the yyyy-MM-dd string, so today lands in the last slot.
				renderer.a(daysSinceFirstSync-i, date.substring(8, 10));
				records = bpDao.getBloodPressureDaysBefore(date);
								
				// Days with no record leave both values at 0. Only a day's first record is
				// plotted, its getDuration as systolic and its getCalories as diastolic.
				if(records.size()!=0)
				{
					sys[daysSinceFirstSync-i-1] = ((ActivityLog) records.get(0)).getDuration();				
					dia[daysSinceFirstSync-i-1] = ((ActivityLog) records.get(0)).getCalories();										
				}
			}
			// With 10 days, minX is 3.5 and maxX 10.5, so the seven newest slots, 4 to 10, are in
			// view.
			minX = sys.length - 6.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;

			break;
			
		case Month:
			
			// Rows come ordered by year, then week, so index n is chronological; its label is
			// WeekUtils.getWeekRange of the year and measureWeek plus one.
			cursor = db.rawQuery("SELECT * FROM v_id_bp_week WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureWeek",null);
			
			sys = new int[cursor.getCount()];
			dia = new int[cursor.getCount()];
			
			for (int n = 0; cursor.moveToNext(); n++) {
				sys[n] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[n] = cursor.getInt(cursor.getColumnIndex("diastolic"));	
				renderer.a(n+1, WeekUtils.getWeekRange(cursor.getInt(cursor.getColumnIndex("measureYear")), Integer.parseInt(cursor.getString(cursor.getColumnIndex("measureWeek")))+1));
			}
			cursor.close();
			// Keeps the last four weekly slots in view; 9 rows give a window of 5.5 to 9.5.
			minX = sys.length - 3.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		case ThreeMonth:			
			// Reads the same monthly view as Year and labels each slot with measureMonth as
			// stored; only the window width differs.
			cursor = db.rawQuery("SELECT * FROM v_id_bp_month WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureMonth",null);
			
			sys = new int[cursor.getCount()];
			dia = new int[cursor.getCount()];
			
			for (int n = 0; cursor.moveToNext(); n++) {
				sys[n] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[n] = cursor.getInt(cursor.getColumnIndex("diastolic"));	
				renderer.a(n+1, cursor.getString(cursor.getColumnIndex("measureMonth")));
			}
			cursor.close();
			// Shows the last three months; 6 rows give 3.5 to 6.5.
			minX = sys.length - 2.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		case Year:
			
			cursor = db.rawQuery("SELECT * FROM v_id_bp_month WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureMonth",null);
			
			sys = new int[cursor.getCount()];
			dia = new int[cursor.getCount()];
			
			for (int n = 0; cursor.moveToNext(); n++) {
				sys[n] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[n] = cursor.getInt(cursor.getColumnIndex("diastolic"));	
				renderer.a(n+1, cursor.getString(cursor.getColumnIndex("measureMonth")));
			}
			cursor.close();
			// Shows the last twelve rows; with 5 rows the window is -6.5 to 5.5.
			minX = sys.length - 11.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		// Any other period leaves both arrays empty.
		default:
			maxX = 7.5;
			maxX2 = 7.5;
			minX = 0.5;
		}	

		db.close();
		
		// Skipped when nothing was read, so empty arrays keep the default y range of 30 to 140.
		if(sys.length>0){
			
			int mx1 = ArrayStats.max(sys);
			// The top rises only when systolic exceeds 140: a peak of 180 gives 198, and anything
			// above 220 is clamped to 220.
			if(mx1>140){
				if(mx1>220){
					maxY=220;
				}else{
					maxY=(int)(mx1*1.1);
				}
			}
			
			// The bottom uses the smallest diastolic value, with zeros from empty Week days
			// included: 20 gives 18, a negative value gives 0, and 30 or more keeps 30.
			int mn2 = ArrayStats.min(dia);
			if(mn2<30){
				if(mn2<0){
					minY=0;
				}else{
					minY=(int)(mn2*0.9);
				}
			}
		}
		
		seriesValues.add(sys);		
		seriesValues.add(dia);

		
		setChartSettings(renderer, "", "", "", 0, 20, -5, 30, Color.LTGRAY,
				Color.LTGRAY);

		renderer.q(10);
		renderer.s(10);
		renderer.d(true);		
		renderer.a(Paint.Align.CENTER);
		renderer.b(Paint.Align.RIGHT);
		renderer.f(15f);
		renderer.b((float) DensityUtil.dip2px(context, 16));
		renderer.e(30f);
		renderer.a(true);
		renderer.b(Color.WHITE);
		renderer.a(30f);
		renderer.c((float) DensityUtil.dip2px(context, 10));
		// Converted once from 40 dp and reused for three of the four entries.
		int pad = DensityUtil.dip2px(context, 40);
		renderer.a(new int[] { pad, pad, 0, pad });
		renderer.f(true);
		// Passes the window from the period switch; the next array differs only in starting at
		// -0.5 instead of minX.
		renderer.b(new double[] { minX, maxX, minY, maxY });

		renderer.a(new double[] { -0.5, maxX2, minY,
				maxY });
		renderer.a(false, false);
		renderer.u(Color.GRAY);
		renderer.d(Color.BLACK);
		renderer.y(Color.BLACK);
		renderer.a(0, Color.BLACK);
		renderer.g(true);
		renderer.e(20);
		renderer.e(true);

		// Both series go to buildDataset in titles order, so sys pairs with SYS and dia with DIA.
		return a_2.b(context, buildDataset(titles, seriesValues), renderer, 0.5f,
				false);
	}


	/**
	 * Builds the chart object directly. The Week count is not capped here, and Year lays out
	 * twelve fixed month slots for each distinct year.
	 */
	public h createChart(Context context) {

		
		String[] titles = new String[] { "SYS   ", "DIA" };

		long now = Math.round(new Date().getTime() / 86400000L) * 86400000L;

		int[] colors = new int[] { Color.rgb(0xff, 0, 0),
				Color.rgb(0, 0xff, 0) };
		e[] styles = new e[] { e.CIRCLE,
				e.CIRCLE };
		d renderer = buildRenderer(colors, styles);

		int length = renderer.c();
		for (int i = 0; i < length; i++) {
			((f) renderer.a(i)).a(true);
		}

		List<int[]> seriesValues = new ArrayList<int[]>();
		db=SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir+"/"+"cmn_db.db", null);

		int[] sys = new int[0];
		int[] dia = new int[0];
		double minX = 0.5;
		double maxX = 7.5;
		double maxX2 = 7.5;
		int maxY = 140;
		int minY = 30;
		Cursor cursor;

		bpDao = new HealthDatabase(db);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		switch (HomeBpActivity.trendPeriod) {
		case Week:			
			int daysSinceFirstSync =1;
			try {
				daysSinceFirstSync = bpDao.getDaysSinceFirstSync();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// There is no 30-day cap here, so the arrays and the per-day queries grow with the
			// full number of days since first sync.
			sys = new int[daysSinceFirstSync];
			dia = new int[daysSinceFirstSync];
			for (int i = 0; i < daysSinceFirstSync; i++) {
				String date = formatter.format(new Date(new Date().getTime()- (long)i*1000*60*60*24));
				renderer.a(daysSinceFirstSync-i, date.substring(8, 10));
				records = bpDao.getBloodPressureDaysBefore(date);
								
				if(records.size()!=0)
				{
					sys[daysSinceFirstSync-i-1] = ((ActivityLog) records.get(0)).getDuration();				
					dia[daysSinceFirstSync-i-1] = ((ActivityLog) records.get(0)).getCalories();										
				}
			}
			minX = sys.length - 6.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		case Month:
			
			cursor = db.rawQuery("SELECT * FROM v_id_bp_week WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureWeek",null);
			
			sys = new int[cursor.getCount()];
			dia = new int[cursor.getCount()];
			
			for (int n = 0; cursor.moveToNext(); n++) {
				sys[n] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[n] = cursor.getInt(cursor.getColumnIndex("diastolic"));	
				renderer.a(n+1, WeekUtils.getWeekRange(cursor.getInt(cursor.getColumnIndex("measureYear")), Integer.parseInt(cursor.getString(cursor.getColumnIndex("measureWeek")))+1));
			}
			cursor.close();
			minX = sys.length - 3.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		case ThreeMonth:			
			cursor = db.rawQuery("SELECT * FROM v_id_bp_month WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureMonth",null);
			
			sys = new int[cursor.getCount()];
			dia = new int[cursor.getCount()];
			
			for (int n = 0; cursor.moveToNext(); n++) {
				sys[n] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[n] = cursor.getInt(cursor.getColumnIndex("diastolic"));	
				renderer.a(n+1, cursor.getString(cursor.getColumnIndex("measureMonth")));
			}
			cursor.close();
			minX = sys.length - 2.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			break;
			
		case Year:
			
			cursor = db.rawQuery("SELECT * FROM v_id_bp_month WHERE userid = "+AppConfig.dataIndex+" ORDER BY measureYear, measureMonth",null);
						
			// count the distinct years present; each gets twelve month slots
			int nYear=0;
			String year="";
			// Relies on ORDER BY measureYear: each year forms one run, so counting the changes
			// counts distinct years, and the first row always counts because year starts empty.
			for(int i=0; i<cursor.getCount(); i++){
				cursor.moveToNext();
				if(!year.equals(cursor.getString(cursor.getColumnIndex("measureYear")))){
					nYear++;
					year = cursor.getString(cursor.getColumnIndex("measureYear"));
				}
			}			
			
			sys = new int[nYear*12];
			dia = new int[nYear*12];
			
			// Labels run 01 to 09, then 10 onward without restarting per year, so a second year's
			// slots read 13 to 24.
			for(int i=0; i<nYear*12; i++){
	            if(i+1<10){
	                renderer.a(i+1, "0"+(i + 1));
	            }else{
	                renderer.a(i+1, "" + (i + 1));
	            }
	        }
			
			year="";
			int yearIdx=-1;
			// The counting pass left the cursor past its last row, so the first step rewinds with
			// moveToFirst before stepping forward.
			for (int j = 0; j<cursor.getCount();j++) {
				if(j==0){
					cursor.moveToFirst();
				}else{
					cursor.moveToNext();
				}

	            // measureMonth must be 1 to 12 for the index below to stay inside its year's
	            // block.
	            int Month = Integer.parseInt(cursor.getString(cursor.getColumnIndex("measureMonth")));
	            if(!year.equals(cursor.getString(cursor.getColumnIndex("measureYear")))){
	                yearIdx++;
	                year = cursor.getString(cursor.getColumnIndex("measureYear"));
	            }
	            // measureMonth picks the slot within its year's twelve, so month 3 of the first
	            // year goes to index 2 and of the second to index 14. Slots with no
	            // row stay 0.
	            sys[yearIdx*12+Month-1] = cursor.getInt(cursor.getColumnIndex("systolic"));
				dia[yearIdx*12+Month-1] = cursor.getInt(cursor.getColumnIndex("diastolic"));
			}
			cursor.close();
			// Two years give 24 slots and a window of 12.5 to 24.5, which shows the last twelve
			// months.
			minX = sys.length - 11.5;
			maxX = sys.length + 0.5;
			maxX2 = sys.length + 0.5;
			
			
			break;
			
		default:
			maxX = 7.5;
			maxX2 = 7.5;
			minX = 0.5;
		}	

		db.close();
		
		if(sys.length>0){
			
			int mx1 = ArrayStats.max(sys);
			if(mx1>140){
				if(mx1>220){
					maxY=220;
				}else{
					maxY=(int)(mx1*1.1);
				}
			}
			
			int mn2 = ArrayStats.min(dia);
			if(mn2<30){
				if(mn2<0){
					minY=0;
				}else{
					minY=(int)(mn2*0.9);
				}
			}
		}
		
		seriesValues.add(sys);		
		seriesValues.add(dia);

		
		setChartSettings(renderer, "", "", "", 0, 20, -5, 30, Color.LTGRAY,
				Color.LTGRAY);

		renderer.q(10);
		renderer.s(10);
		renderer.d(true);		
		renderer.a(Paint.Align.CENTER);
		renderer.b(Paint.Align.RIGHT);
		renderer.f(15f);
		renderer.b((float) DensityUtil.dip2px(context, 16));
		renderer.e(30f);
		renderer.a(true);
		renderer.b(Color.WHITE);
		renderer.a(30f);
		renderer.c((float) DensityUtil.dip2px(context, 10));
		renderer.f(true);
		int pad = DensityUtil.dip2px(context, 40);
		renderer.a(new int[] { pad, pad, 0, pad });
		
		renderer.b(new double[] { minX, maxX, minY, maxY });

		renderer.a(new double[] { -0.5, maxX2, minY,
				maxY });
		renderer.a(false, false);
		renderer.u(Color.GRAY);
		renderer.d(Color.BLACK);
		renderer.y(Color.BLACK);
		renderer.a(0, Color.BLACK);
		renderer.g(true);
		renderer.e(20);
		renderer.e(true);

		// Returns the chart built from the same dataset and renderer values that createIntent
		// passes.
		return new c(buildDataset(titles, seriesValues), renderer, 0.5f, false);
	}

    
}
