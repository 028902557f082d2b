package com.belsavex.healthbutler.db;

import static org.junit.Assert.assertEquals;


import com.belsavex.healthbutler.TestDb;
import com.lannera.data.MeasureRecord;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDatabaseTest {

    @Before
    public void freshDatabase() {
        TestDb.fresh();
    }

    @Test
    public void foodSearchUsesTheShippedFullTextTableShortestNameFirst() {
        ArrayList foods = new HealthDatabase().searchFoods("app");
        assertEquals(2, foods.size());
        assertEquals("Apple, raw", ((MeasureRecord) foods.get(0)).getUnit());
        assertEquals("Apple juice", ((MeasureRecord) foods.get(1)).getUnit());
        // the food's calories per 100 g come from its nutrition row
        assertEquals(52, new HealthDatabase().getCaloriesPer100g(((MeasureRecord) foods.get(0)).getRecordId()));
    }
}
