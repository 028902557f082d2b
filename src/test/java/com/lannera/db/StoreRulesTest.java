package com.lannera.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavex.healthbutler.TestDb;
import com.belsavex.healthbutler.util.AppConfig;
import com.lannera.data.StepData;
import com.lannera.data.WeightGoal;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Before
    public void freshDatabase() {
        TestDb.fresh();
        AppConfig.dataIndex = 7;
    }

    private void setGoal(double start, double desired, double perWeek, int deficit, String date) {
        AppConfig.maxHeartRate = start;
        AppConfig.restingHeartRate = desired;
        AppConfig.bmiThreshold = perWeek;
        AppConfig.statusCode = deficit;
        AppConfig.lastResult = date;
    }

    @Test
    public void savedGoalsWriteSyncAndGoalRowsAndLoadNewestFirst() {
        GoalStore store = new GoalStore();
        setGoal(80, 75, 0.5, 500, "2027-03-01");
        store.saveGoal();
        setGoal(78, 70, 0.9, 1000, "2027-02-01");
        store.saveGoal();

        ArrayList goals = store.loadGoals();
        assertEquals(2, goals.size());
        WeightGoal newest = (WeightGoal) goals.get(0);
        assertEquals(70, newest.getGoalWeight(), 0.001);
        assertEquals(0.9, newest.getLoseWeek(), 0.001);
        assertEquals(1000, newest.getCalorieDeficit());
        assertEquals("2027-02-01", newest.getAchieveDate());

        // each goal has its own unsynced type-21 sync row for the upload
        SQLiteDatabase db = TestDb.db();
        Cursor cursor = db.rawQuery("SELECT goalWeight FROM v_sync_goal_weight_add WHERE userId = 7", null);
        assertEquals(2, cursor.getCount());
        cursor.close();
        db.close();

        // another user sees none of them
        AppConfig.dataIndex = 8;
        assertEquals(0, store.loadGoals().size());
    }

    private void insertDay(SQLiteDatabase db, String logDateTime, Integer steps) {
        ContentValues cv = new ContentValues();
        cv.put("businessType", 1);
        cv.put("userId", 7);
        cv.put("logDateTime", logDateTime);
        long appSyncId = db.insert("b_app_sync_info", null, cv);
        if (steps == null) {
            return;
        }
        cv = new ContentValues();
        cv.put("appSyncId", appSyncId);
        cv.put("steps", steps);
        cv.put("stepSeries", logDateTime + ":600," + steps);
        db.insert("b_id_steps", null, cv);
    }

    @Test
    public void stepDaysComeOldestFirstAndByDashedDate() {
        SQLiteDatabase db = TestDb.db();
        insertDay(db, "20261216", 5000);
        insertDay(db, "20261214", 3000);
        // an activity log shares business type 1 but has no steps row
        insertDay(db, "2026-12-15 08:00:00", null);
        db.close();

        ArrayList all = RecordRepository.getAllRecords();
        assertEquals(2, all.size());
        assertEquals("20261214", ((StepData) all.get(0)).getLogDateTime());

        ArrayList day = RecordRepository.getRecordsByDate("2026-12-16");
        assertEquals(1, day.size());
        assertEquals(5000, ((StepData) day.get(0)).getSteps());
        assertEquals("20261216:600,5000", ((StepData) day.get(0)).getStepSeries());
    }
}
