/*
 * Builds the JSON text that uploads one user's changed health records. buildUploadBody calls ten
 * section builders in turn. Each builder queries per-user sync views whose names end in _add, _upt
 * or _del, and turns the rows into arrays through a matching converter. Section objects use the
 * keys AddedModels, UpdatedModels and DeletedIds; org.json drops a key whose value is null, so a
 * section may carry only one or two of them. The user-setting section is built first, and it may
 * write the current time-zone offset and a new lastUpdateTime to the database before any other
 * view is read.
 */
package com.belsavex.healthbutler.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.belsavex.healthbutler.db.HealthDatabase;
import com.belsavex.healthbutler.util.AppConfig;
import com.belsavex.healthbutler.util.DateUtils;
import com.belsavex.healthbutler.util.HealthCalculator;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and nothing is kept between calls. Each builder opens its own cursors on
 * the given database, reads them fully through a converter and closes them once its section object
 * is filled.
 */
public class UploadRequest {

    /**
     * Server path for the upload request. It is a public non-final static, so an assignment
     * anywhere changes it for every later reader.
     */
    public static String uploadPath = "/AppSync/Upload";

    /**
     * Names of the request parameters. buildUploadBody returns only the JSON text and fills none
     * of these itself.
     */
    public static String[] requestKeys = {"accessTokenKey", "data", "format"};

    /**
     * Keys inside every section object. AddedModels holds records from an _add view and
     * UpdatedModels records from an _upt view. DeletedIds usually holds bare ids, but the Bp, Ox
     * and WeightLog sections fill it with full record objects.
     */
    public static String addedModels = "AddedModels";
    public static String deletedIds = "DeletedIds";
    public static String updatedModels = "UpdatedModels";

    //modules
    public static String activityLog = "ActivityLog";
    /**
     * Top-level keys of the upload body; buildUploadBody puts one section object under each name
     * it uses. The field named weight holds the key "WeightLog".
     */
    public static String bp = "Bp";
    public static String customReminder = "CustomReminder";
    public static String favoriteActivity = "FavoriteActivity";
    public static String favoriteFood = "FavoriteFood";
    public static String foodLog = "FoodLog";
    public static String goalActivity = "GoalActivity";
    public static String goalWeight = "GoalWeight";
    public static String heartRateLog = "HeartRateLog";
    public static String ox = "Ox";
    public static String reminderLog = "ReminderLog";
    public static String userSetting = "UserSetting";
    public static String weight = "WeightLog";

    /**
     * Puts each section under its module name and returns the serialised object. The user-setting
     * section goes first because building it can rewrite the stored time-zone offset and sync time
     * before the other views are queried. If any put throws JSONException, the remaining sections
     * are skipped and the partly filled object is still returned as text. With no changed rows,
     * every section is still present, holding only empty arrays.
     */
    public static String buildUploadBody(HealthDatabase healthDatabase, int userId) {
        JSONObject module = new JSONObject();
        try {
            module.put(userSetting, buildUserSettingSection(healthDatabase, userId));
            module.put(weight, buildWeightSection(healthDatabase, userId));
            module.put(ox, buildOxSection(healthDatabase, userId));
            module.put(bp, buildBpSection(healthDatabase, userId));
            module.put(foodLog, buildFoodLogSection(healthDatabase, userId));
            //favorite food section
            module.put(favoriteFood, buildFavoriteFoodSection(healthDatabase, userId));
            //add activity log section
            module.put(activityLog, buildActivityLogSection(healthDatabase, userId));
            //add favorite section
            module.put(favoriteActivity, buildFavoriteActivitySection(healthDatabase, userId));
            //add goal activity section
            module.put(goalActivity, buildGoalActivitySection(healthDatabase, userId));

            //goal weight section
            module.put(goalWeight, buildGoalWeightSection(healthDatabase, userId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return module.toString();
    }

    /**
     * Turns rows of an activity-log view into upload records keyed by the server's field names. It
     * derives Fat from the row's calories and rebuilds startDateTime into a zero-padded date-time
     * string.
     */
    public static JSONArray activityLogsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        // This gate is shared by most converters. moveToFirst is false for zero rows, which gives
        // an empty array. Otherwise only the first row's linkId is tested: a null there drops
        // every row, and a non-null one lets all later rows through without a check. The second
        // moveToFirst leaves the cursor on that same first row.
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    item.put("ActivityId", cursor.getInt(cursor.getColumnIndex("activityId")));
                    item.put("BaseFlag", cursor.getInt(cursor.getColumnIndex("baseFlag")));
                    item.put("Steps", cursor.getInt(cursor.getColumnIndex("steps")));
                    item.put("Distance", cursor.getDouble(cursor.getColumnIndex("distance")));
                    // calories is read once, so Calories and Fat always come from the same value.
                    double calories = cursor.getDouble(cursor.getColumnIndex("calories"));
                    item.put("Calories", calories);
                    item.put("DurationSecond", cursor.getInt(cursor.getColumnIndex("durationSecond")));
                    // Fat is not read from a column. HealthCalculator computes it from this row's
                    // calories each time a record is built.
                    item.put("Fat", HealthCalculator.caloriesToFatGrams(calories));
                    item.put("METId", cursor.getInt(cursor.getColumnIndex("METId")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    String startDateTime = cursor.getString(cursor.getColumnIndex("startDateTime"));
                    // A null startDateTime sends "" as StartDateTime, and any other value is
                    // parsed as date:hour:minute. A value that splits into fewer than three parts
                    // leaves StartDateTime out of the record altogether.
                    if (startDateTime != "" && startDateTime != null) {
                        // The date portion must contain no colon. For example, "D:7:5", where D is
                        // the date text, splits into D, "7" and "5".
                        String[] dateTimeParts = startDateTime.split("\\:");
                        if (dateTimeParts.length >= 3) {
                            String datePart = dateTimeParts[0];
                            String hourPart = dateTimeParts[1];
                            String minutePart = dateTimeParts[2];
                            // Hour and minute must parse as integers. Otherwise Integer.parseInt
                            // throws NumberFormatException, which the JSONException handler does
                            // not catch, so it leaves the method. Values below 10 get one leading
                            // zero, and seconds are fixed at 00, so "D:7:5" becomes "D 07:05:00".
                            if (Integer.parseInt(hourPart) < 10) {
                                hourPart = "0" + hourPart;
                            }
                            if (Integer.parseInt(minutePart) < 10) {
                                minutePart = "0" + minutePart;
                            }
                            String dateTime = datePart + " " + hourPart + ":" + minutePart + ":00";
                            Log.d("dateTime", dateTime);
                            item.put("StartDateTime", dateTime);
                        }
                    } else {
                        item.put("StartDateTime", "");
                    }


                    // The four sync bookkeeping columns are copied as strings, with "" standing
                    // for a null column. Every record converter ends with these same four calls.
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Builds user-setting records from the _upt view. The database and userId are used only to
     * look up the account's user name when the stored nickname is null. Stride length and the
     * time-zone offset are computed here rather than read from the row.
     */
    public static JSONArray userSettingsToJson(HealthDatabase mDatabase, Cursor cursor, int userId) {
        JSONArray array = new JSONArray();
        // Same first-row linkId gate as activityLogsToJson.
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                //计算步长
                double resHeight = cursor.getDouble(cursor.getColumnIndex("height"));
                int resUnit = cursor.getInt(cursor.getColumnIndex("gender"));
                double stepLong = HealthCalculator.calculateStrideLength(resHeight, resUnit);
                try {
                    String birthYear = cursor.getString(cursor.getColumnIndex("birthYear"));
                    String birthMonth = cursor.getString(cursor.getColumnIndex("birthMonth"));
                    String birthDay = cursor.getString(cursor.getColumnIndex("birthDay"));
                    // A null year, month or day is replaced by the constant below it. A one-digit
                    // month or day is then zero-padded, so year Y, month "3" and day "7" give
                    // "Y-03-07".
                    if (birthYear == null || birthYear == "") {
                        birthYear = "1980";
                    }
                    if (birthMonth == null || birthMonth == "") {
                        birthMonth = "10";
                    }
                    if (birthDay == null || birthDay == "") {
                        birthDay = "1";
                    }
                    if (birthMonth.length() == 1) birthMonth = "0" + birthMonth;
                    if (birthDay.length() == 1) birthDay = "0" + birthDay;
                    item.put("Birthday", birthYear + "-" + birthMonth + "-" + birthDay);
                    item.put("BpUnit", cursor.getInt(cursor.getColumnIndex("bpUnit")));
                    item.put("Gender", cursor.getInt(cursor.getColumnIndex("gender")));
                    item.put("Height", cursor.getDouble(cursor.getColumnIndex("height")));
                    Log.d("dd", "UploadRequest L142 height:" + AppConfig.defaultHeightCm);
                    item.put("LengthUnit", cursor.getInt(cursor.getColumnIndex("heightUnit")));

                    // If the nickName column is null, putColumnString stores the "" literal.
                    // String literals are interned, so the identity test below matches it, and the
                    // account's user name is used instead.
                    putColumnString(cursor, "NickName", item, "nickName");

                    Object nickname = item.get("NickName");
                    if (nickname == null || "" == nickname) {
                        String username = getUserName(mDatabase, userId);
                        if (username != null) {
                            // The text before the first "@" becomes the nickname, and a name
                            // without "@" is used whole. A missing account leaves NickName as "".
                            String[] resUsername = username.split("@");
                            item.put("NickName", resUsername[0]);
                        }
                    }
                    item.put("RunningStrideLength", stepLong);
                    item.put("StrideLength", stepLong);

                    item.put("TemperatureUnit", cursor.getInt(cursor.getColumnIndex("tempUnit")));
                    item.put("TimeSystem", cursor.getInt(cursor.getColumnIndex("timeSystem")));
                    // TimeDifference is the device zone's offset at this instant, in hours, with
                    // daylight saving included. For example, an offset of 19800000 ms gives
                    // 19800000 / 1000 / 60 / 60 = 5.5.
                    TimeZone tz = TimeZone.getDefault();
                    Calendar cal = Calendar.getInstance();
                    double time = (double) tz.getOffset(cal.getTimeInMillis()) / (double) 1000 / (double) 60 / (double) 60;
                    item.put("TimeDifference", time);
                    item.put("Weight", cursor.getDouble(cursor.getColumnIndex("weight")));
                    item.put("WeightUnit", cursor.getInt(cursor.getColumnIndex("weightUnit")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Puts the string value of the given column under the given key, or "" when the column is null.
     */
    private static void putColumnString(Cursor cursor, String bodyJSON, JSONObject item, String type) {
        try {
            // The column is read twice, once for the null test and once for the value.
            // getColumnIndex returns -1 for a name the view lacks, and reading index -1 makes the
            // cursor throw rather than return null. So every column name passed here must exist in
            // the queried view.
            if (cursor.getString(cursor.getColumnIndex(type)) != null) {
                item.put(bodyJSON, cursor.getString(cursor.getColumnIndex(type)));
            } else {
                item.put(bodyJSON, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the id column of each row into a flat int array for DeletedIds. It uses the same
     * first-row linkId gate as activityLogsToJson.
     */
    public static JSONArray activityLogIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }


    /**
     * Activity-log section: deleted rows become bare ids and added rows become full records.
     * UpdatedModels is given null, so org.json leaves that key out of the section.
     */
    private static JSONObject buildActivityLogSection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_activity_log_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_activity_log_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_activity_log_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,activityLogIdsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,activityLogsToJson(addedCursor));

            // Both converters have finished walking their cursors by this point, so closing them
            // here loses no rows.
            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }


    /**
     * Blood-pressure section. AddedModels and DeletedIds both come from bpToJson, so each deleted
     * entry is a full record with pressure and pulse values, not a bare id. UpdatedModels is
     * dropped by its null value.
     */
    private static JSONObject buildBpSection(HealthDatabase healthDatabase,int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_bp_add WHERE userId = "+userId,null);
        Cursor updateCursor = healthDatabase.query("SELECT * FROM v_sync_bp_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_bp_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,bpToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,bpToJson(addedCursor));
            addedCursor.close();
            updateCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Converts blood-pressure rows to records. It is the only converter here that accepts a null
     * cursor, and it returns an empty array for one. The same first-row linkId gate then applies.
     */
    public static JSONArray bpToJson(Cursor cursor) {
        JSONArray array = new JSONArray();

        //check cursor is null
        if (cursor == null) {
            return array;
        }

        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    putColumnString(cursor, "DeviceId", item, "deviceId");
                    item.put("Systolic", cursor.getInt(cursor.getColumnIndex("systolic")));
                    item.put("Diastolic", cursor.getInt(cursor.getColumnIndex("diastolic")));
                    item.put("PulseRate", cursor.getInt(cursor.getColumnIndex("pulseRate")));
                    // MeasureDateTime goes through put directly. A null column therefore removes
                    // the key instead of storing "" as putColumnString does for the other string
                    // fields.
                    item.put("MeasureDateTime", cursor.getString(cursor.getColumnIndex("measureDateTime")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Favourite-activity section: bare ids for deletions and full records for additions, with
     * UpdatedModels left out.
     */
    private static JSONObject buildFavoriteActivitySection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_activity_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_activity_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_activity_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {

            module.put(deletedIds,favoriteActivityIdsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,favoriteActivitiesToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Flat list of favourite-activity ids, behind the same first-row linkId gate.
     */
    public static JSONArray favoriteActivityIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Favourite-food section: bare ids for deletions and full records for additions, with
     * UpdatedModels left out.
     */
    private static JSONObject buildFavoriteFoodSection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_food_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_food_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_favorite_food_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,favoriteFoodIdsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,favoriteFoodsToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Converts favourite-food rows. These rows store foodId as text, and the nutrition columns are
     * looked up by capitalised names.
     */
    public static JSONArray favoriteFoodsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    // foodId is read as text and parsed with Integer.valueOf. A null or
                    // non-numeric value throws NumberFormatException, which escapes this method
                    // because only JSONException is caught.
                    item.put("FoodId", Integer.valueOf(cursor.getString(cursor.getColumnIndex("foodId"))).intValue());
                    item.put("FoodBrandId", cursor.getInt(cursor.getColumnIndex("FoodBrandId")));
                    item.put("FoodBaseFlag", cursor.getInt(cursor.getColumnIndex("foodBaseFlag")));
                    // BrandBaseFlag is always 1, whatever the row holds.
                    item.put("BrandBaseFlag", 1);
                    item.put("Calories", cursor.getInt(cursor.getColumnIndex("Calories")));
                    item.put("ServingSize", cursor.getDouble(cursor.getColumnIndex("ServingSize")));
                    putColumnString(cursor, "ServingUnit", item, "ServingUnit");

                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Flat list of favourite-food ids, behind the same first-row linkId gate.
     */
    public static JSONArray favoriteFoodIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Converts favourite-activity rows, copying the activity name as a string with "" for null.
     */
    public static JSONArray favoriteActivitiesToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    item.put("ActivityId", cursor.getInt(cursor.getColumnIndex("activityId")));
                    item.put("BaseFlag", cursor.getInt(cursor.getColumnIndex("baseFlag")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "ActivityName", item, "ActivityName");

                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Food-log section: bare ids for deletions and full records for additions, with UpdatedModels
     * left out.
     */
    private static JSONObject buildFoodLogSection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_food_log_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_food_log_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_food_log_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,foodLogIdsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,foodLogsToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Converts food-log rows, including meal data and the nutrient amounts as doubles.
     */
    public static JSONArray foodLogsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    // As in favoriteFoodsToJson, foodId text must parse as an integer, or
                    // NumberFormatException leaves the method.
                    item.put("FoodId", Integer.valueOf(cursor.getString(cursor.getColumnIndex("foodId"))).intValue());
                    item.put("FoodBrandId", cursor.getInt(cursor.getColumnIndex("FoodBrandId")));
                    item.put("FoodBaseFlag", cursor.getInt(cursor.getColumnIndex("foodBaseFlag")));
                    item.put("ServingUnitId", cursor.getInt(cursor.getColumnIndex("servingUnitId")));
                    // BrandBaseFlag is fixed at 1 here too.
                    item.put("BrandBaseFlag", 1);
                    item.put("Calories", cursor.getInt(cursor.getColumnIndex("calories")));
                    item.put("MealType", cursor.getInt(cursor.getColumnIndex("mealType")));
                    // The outgoing key is spelled "Mealtime" while the column is mealTime. Both
                    // spellings must be kept as they are for the value to be found and sent.
                    putColumnString(cursor, "Mealtime", item, "mealTime");
                    item.put("DietaryFiber", cursor.getDouble(cursor.getColumnIndex("DietaryFiber")));
                    item.put("Protein", cursor.getDouble(cursor.getColumnIndex("Protein")));
                    item.put("Sodium", cursor.getDouble(cursor.getColumnIndex("Sodium")));
                    item.put("TotalCarbohydrate", cursor.getDouble(cursor.getColumnIndex("TotalCarbohydrate")));
                    item.put("TotalFat", cursor.getDouble(cursor.getColumnIndex("TotalFat")));
                    item.put("ServingSize", cursor.getDouble(cursor.getColumnIndex("servingSize")));
                    putColumnString(cursor, "ServingUnit", item, "ServingUnit");
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Flat list of food-log ids, behind the same first-row linkId gate.
     */
    public static JSONArray foodLogIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Oxygen section: both arrays come from oxToJson, so deleted entries are full records.
     * UpdatedModels is left out.
     */
    private static JSONObject buildOxSection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_ox_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_ox_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_ox_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,oxToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,oxToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }


    /**
     * Weight section: both arrays come from weightLogsToJson, so deleted entries are full records.
     * UpdatedModels is left out.
     */
    private static JSONObject buildWeightSection(HealthDatabase healthDatabase, int userId) {
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_weight_log_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_weight_log_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_weight_log_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,weightLogsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,weightLogsToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Before reading the view, compares the offset stored on the user row with the device's
     * current offset. On a mismatch it stamps the user's sync row with the current UTC time and
     * stores the new offset. Only UpdatedModels is sent for this module.
     */
    private static JSONObject buildUserSettingSection(HealthDatabase healthDatabase, int userId) {
        JSONObject module = new JSONObject();
        double tzHour = DateUtils.getTimeZoneOffsetHours();
        // Only the first matching user row is examined. moveToNext on a fresh cursor lands on that
        // row, and it returns false when the user is missing, which skips the update.
        Cursor tzCursor = healthDatabase.query("select timeDifference, appSyncId from m_sys_user where userId=? ", new String[]{userId + ""});
        if (tzCursor.moveToNext()) {
            // The stored offset is boxed and compared with Double.equals. Any difference, such as
            // 8.0 stored against 9.0 now, triggers both writes below.
            if (!Double.valueOf(tzCursor.getDouble(0)).equals(tzHour)) {
                String now = DateUtils.getUtcNowString();
                ContentValues syncContentValues = new ContentValues();
                syncContentValues.put("lastUpdateTime", now);
                // The sync row is chosen by the user's appSyncId, read as column 1 of the query.
                healthDatabase.updateSyncInfo(syncContentValues, "id=" + tzCursor.getInt(1), new String[0]);

                ContentValues cv = new ContentValues();
                cv.put("timeDifference", tzHour);
                healthDatabase.updateUser(cv, "userId=" + userId, new String[0]);
            }
        }
        tzCursor.close();

        // This query runs after the offset writes above, so the view reads the rows as already
        // updated.
        Cursor cursor = healthDatabase.query("SELECT * FROM v_sync_user_setting_upt WHERE userId = "+userId,null);

        try {
            // DeletedIds and AddedModels are given null, so only UpdatedModels appears in the
            // user-setting section.
            module.put(deletedIds,null);
            module.put(updatedModels,userSettingsToJson(healthDatabase,cursor,userId));
            module.put(addedModels,null);

            cursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Reads the account's userName. It returns null when no row matches or when any exception is
     * thrown, and the finally block closes the cursor on every path.
     */
    private static String getUserName(HealthDatabase healthDatabase, int userId) {
        JSONObject object = new JSONObject();
        Cursor cursor = null;
        String userName = null;

        try {
            cursor = healthDatabase.query("SELECT userName FROM m_sys_user where userId = " + userId, null);
            if (cursor.moveToFirst()) {
                userName = cursor.getString(0);
            }
        } catch (Exception e) {
            return userName;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userName;
    }

    //goalActivity 日常运动目标
    private static JSONObject buildGoalActivitySection(HealthDatabase healthDatabase, int userId) {
        // Goal-activity section: bare ids for deletions and records from the _upt view as
        // UpdatedModels. AddedModels is given null and so is left out.
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_activity_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_activity_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_activity_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,goalActivityIdsToJson(deletedCursor));
            module.put(updatedModels,goalActivitiesToJson(updatedCursor));
            module.put(addedModels,null);

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }


    /**
     * Flat list of goal-activity ids, behind the same first-row linkId gate.
     */
    public static JSONArray goalActivityIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Converts goal-activity rows from the _upt view, behind the same first-row linkId gate.
     */
    public static JSONArray goalActivitiesToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    // dataState is read as text and parsed. The first row whose value is 0 ends
                    // the method, returning only the records collected before it and skipping that
                    // row and every later one. A null or non-numeric dataState throws
                    // NumberFormatException out of the method.
                    if (Integer.valueOf(cursor.getString(cursor.getColumnIndex("dataState")))==0){
                        return array;
                    }

                    item.put("ParameterId", cursor.getInt(cursor.getColumnIndex("parameterId")));
                    item.put("Period", cursor.getInt(cursor.getColumnIndex("period")));
                    item.put("Goal",cursor.getDouble(cursor.getColumnIndex("goal")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    //GoalWeight
    private static JSONObject buildGoalWeightSection(HealthDatabase healthDatabase, int userId) {
        // Goal-weight section: bare ids for deletions and full records for additions, with
        // UpdatedModels left out.
        Cursor addedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_weight_add WHERE userId = "+userId,null);
        Cursor updatedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_weight_upt WHERE userId = "+userId,null);
        Cursor deletedCursor = healthDatabase.query("SELECT * FROM v_sync_goal_weight_del WHERE userId = "+userId,null);
        JSONObject module = new JSONObject();
        try {
            module.put(deletedIds,goalWeightIdsToJson(deletedCursor));
            module.put(updatedModels,null);
            module.put(addedModels,goalWeightsToJson(addedCursor));

            addedCursor.close();
            updatedCursor.close();
            deletedCursor.close();
        }  catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Flat list of goal-weight ids, behind the same first-row linkId gate.
     */
    public static JSONArray goalWeightIdsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                array.put(cursor.getInt(cursor.getColumnIndex("id")));
                cursor.moveToNext();
            }
        }
        return array;
    }


    /**
     * Converts goal-weight rows, behind the same first-row linkId gate.
     */
    public static JSONArray goalWeightsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    putColumnString(cursor, "StartDateTime", item, "startDateTime");
                    item.put("StartWeight", cursor.getDouble(cursor.getColumnIndex("startWeight")));
                    item.put("GoalWeight",cursor.getDouble(cursor.getColumnIndex("goalWeight")));
                    item.put("Wise", cursor.getInt(cursor.getColumnIndex("wise")));
                    // The dailycaloriedeficit column is read as a long and sent under the key
                    // DailyCals.
                    item.put("DailyCals", cursor.getLong(cursor.getColumnIndex("dailycaloriedeficit")));
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }


    /**
     * Converts oxygen rows for both the added and the deleted lists, behind the same first-row
     * linkId gate.
     */
    public static JSONArray oxToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("linkId")) != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                JSONObject item = new JSONObject();
                try {
                    putColumnString(cursor, "DeviceId", item, "deviceId");
                    item.put("OxygenLevel", cursor.getInt(cursor.getColumnIndex("oxygenLevel")));
                    item.put("PulseRate", cursor.getInt(cursor.getColumnIndex("pulseRate")));
                    // Unlike bpToJson, MeasureDateTime goes through putColumnString here, so a
                    // null becomes "" rather than a missing key.
                    putColumnString(cursor, "MeasureDateTime", item, "measureDateTime");
                    item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                    item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                    putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                    putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                    putColumnString(cursor, "LinkId", item, "linkId");
                    putColumnString(cursor, "LogDateTime", item, "logDateTime");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

    /**
     * Converts weight-log rows for both the added and the deleted lists.
     */
    public static JSONArray weightLogsToJson(Cursor cursor) {
        JSONArray array = new JSONArray();
        // Unlike the other converters, this one has no first-row gate. Every row is visited and
        // the linkId test below is made on each one.
        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // A row with a null linkId is skipped on its own, while the rows around it are
                // still converted.
                if (cursor.getString(cursor.getColumnIndex("linkId")) != null) {
                    JSONObject item = new JSONObject();
                    try {
                        putColumnString(cursor, "DeviceId", item, "deviceId");
                        item.put("Weight", cursor.getDouble(cursor.getColumnIndex("weight")));
                        putColumnString(cursor, "MeasureDateTime", item, "measureDateTime");
                        item.put("Id", cursor.getInt(cursor.getColumnIndex("id")));
                        item.put("UserId", cursor.getInt(cursor.getColumnIndex("userId")));
                        putColumnString(cursor, "LastSyncTime", item, "lastSyncTime");
                        putColumnString(cursor, "LastUpdateTime", item, "lastUpdateTime");
                        putColumnString(cursor, "LinkId", item, "linkId");
                        putColumnString(cursor, "LogDateTime", item, "logDateTime");
                        array.put(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                cursor.moveToNext();
            }
        }
        return array;
    }

}
