/*
 * Applies one model's sync download to the local SQLite database. Each apply method first deletes
 * local records whose server ids appear under DeletedIds, then updates or inserts each entry under
 * UpdatedModels. A synced record is kept as a pair: a b_app_sync_info row holding serverId,
 * businessType, linkId, sync times and userId, and a detail row in a per-model table that points
 * back through appSyncId. businessType keeps models apart in the shared table; activity logs,
 * steps and climbs all use 1 and are told apart by which detail table holds their sync id.
 * applyGoalWeight also writes static AppConfig fields.
 */
package com.belsavex.healthbutler.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belsavex.healthbutler.DatabaseHelper;
import com.belsavex.healthbutler.util.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members: request constants plus one apply method per model. Callers pass that
 * model's JSON response and the timestamp to record as lastSyncTime on every sync row the method
 * touches.
 */
public class DownloadSyncWriter {

	/**
	 * Relative path string for the download request.
	 */
	public static String downloadPath = "/AppSync/Download";

	/**
	 * The three query parameter names, kept in this order.
	 */
	public static String[] queryParamNames = { "accessTokenKey","beginDateTime","format"};

	/**
	 * Same strings as the literal keys the apply methods read from each response; the methods use
	 * the literals, so renaming a key means changing both places.
	 */
	public static String deletedIdsKey = "DeletedIds";
	public static String updatedModelsKey = "UpdatedModels";
	
	/**
	 * Model name strings, one per kind of downloaded record; each apply method receives a response
	 * already chosen for its model and does not consult these.
	 */
	public static String activityLogModel = "ActivityLog";
	public static String altitudeSeriesModel = "AltitudeSeries";
	public static String bpModel = "Bp";
	public static String customActivityModel = "CustomActivity";
	public static String customFoodModel = "CustomFood";
	public static String customFoodBrandModel = "CustomFoodBrand";
	public static String customFoodNutritionModel = "CustomFoodNutrition";
	public static String customReminderModel = "CustomReminder";
	public static String favoriteActivityModel = "FavoriteActivity";
	public static String favoriteFoodModel = "FavoriteFood";
	public static String foodLogModel = "FoodLog";
	public static String goalActivityModel = "GoalActivity";
	public static String goalWeightModel = "GoalWeight";
	public static String heartRateLogModel = "HeartRateLog";
	public static String heartRateSeriesModel = "HeartRateSeries";
	public static String heightLogModel = "HeightLog";
	public static String oxygenModel = "Ox";
	public static String reminderLogModel = "ReminderLog";
	public static String sleepRecordModel = "SleepRecord";
	public static String stepSeriesModel = "StepSeries";
	public static String userSettingModel = "UserSetting";
	public static String weightLogModel = "WeightLog";

	/**
	 * Everything here is static, so an instance carries no state.
	 */
	public DownloadSyncWriter() {
		
	}
	
	/**
	 * Writes profile entries from UpdatedModels into m_sys_user, each paired with a
	 * b_app_sync_info row of businessType 50. DeletedIds is not read here, so profile rows are
	 * only ever updated or inserted, never removed by a download.
	 */
	public static void applyUserSettings(JSONObject response, String prevSyncTime) {
		// Opens cmn_db.db directly under DatabaseHelper.databaseDir; the handle lives only for
		// this call and is closed at the end, so nothing is held between calls. Every apply method
		// below opens and closes its own handle the same way.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		// A response without UpdatedModels only opens and closes the database.
		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					// Each element is handled inside its own try, so a missing key or bad value
					// drops only that element. Writes already made for that element stay in place,
					// since no transaction wraps them.
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int serverId = jbs.getInt("Id");
							// The result is discarded, but getString throws when LinkId is absent,
							// so such an element is rejected before any query or write happens.
							jbs.getString("LinkId");

		                    // Unlike the other models, a profile row is matched by serverId alone;
		                    // linkId is not consulted in the lookup.
		                    String whereClause = "serverId=" + serverId + " and businessType=50";

		                    Cursor cusCurs = db.rawQuery("select * from b_app_sync_info where "
		                            + whereClause, null);
		                    // Only the first matching sync row is read; its id is what selects the
		                    // m_sys_user row updated further down.
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        // The profile update path leaves businessType and lastUpdateTime
		                        // as stored and resets dataState to 1.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", serverId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);
		                        // This update reuses the lookup clause, so every sync row with
		                        // this serverId and type 50 is rewritten, while m_sys_user is
		                        // updated only for the first one read above.
		                        db.update("b_app_sync_info", cv,
		                                whereClause, null);

		                        ContentValues validatedCV = new ContentValues();
		                        // Birthday is split by fixed positions: characters 0-3 go to
		                        // birthYear, 5-6 to birthMonth and 8-9 to birthDay, so YYYY-MM-dd
		                        // gives YYYY, MM and dd. Only the empty string skips this; a
		                        // non-empty value under 10 characters makes substring throw, and
		                        // the sync row updated above keeps its new values while m_sys_user
		                        // is left unchanged.
		                        String birthday = jbs.getString("Birthday");
		                        if(!birthday.equals("")){
		                        	validatedCV.put("birthYear", birthday.substring(0, "YYYY".length()));
		                        	validatedCV.put("birthMonth", birthday.substring("YYYY-".length(), "YYYY-MM".length()));
		                        	validatedCV.put("birthDay", birthday.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        }
		                        validatedCV.put("gender", jbs.getInt("Gender"));
		                        validatedCV.put("height", jbs.getDouble("Height"));
		                        // The debug line prints AppConfig.defaultHeightCm, not the Height
		                        // value read on the line before.
		                        Log.d("dd", "DownloadResponse L142 height:" + AppConfig.defaultHeightCm);
		                        validatedCV.put("heightUnit", jbs.getInt("LengthUnit"));
		                        validatedCV.put("nickName", jbs.getString("NickName"));
		                        validatedCV.put("timeSystem", jbs.getString("TimeSystem"));
		                        validatedCV.put("userId", jbs.getInt("UserId"));
		                        validatedCV.put("weight", jbs.getDouble("Weight"));
		                        validatedCV.put("weightUnit", jbs.getInt("WeightUnit"));

		                        // m_sys_user rows are tied to their sync row through appSyncId,
		                        // here the id read from the cursor.
		                        db.update("m_sys_user", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        // Insert path: the new sync row gets businessType 50 and the
		                        // server's LastUpdateTime, which the update path never writes.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 50);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        // db.insert returns the new row id, or -1 if SQLite rejects the
		                        // row; that value becomes the appSyncId link stored in the profile
		                        // row below.
		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        // An empty or short Birthday leaves the birth columns unset, and
		                        // the user row is still inserted.
		                        String birthday = jbs.getString("Birthday");
		                        if(birthday.length() >= "YYYY-MM-dd".length()){
		                        	validatedCV.put("birthYear", birthday.substring(0, "YYYY".length()));
		                        	validatedCV.put("birthMonth", birthday.substring("YYYY-".length(), "YYYY-MM".length()));
		                        	validatedCV.put("birthDay", birthday.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        }
		                        validatedCV.put("gender", jbs.getInt("Gender"));
		                        validatedCV.put("height", jbs.getDouble("Height"));
		                        Log.d("dd", "DownloadResponse L174 height:" + AppConfig.defaultHeightCm);
		                        validatedCV.put("heightUnit", jbs.getInt("LengthUnit"));
		                        validatedCV.put("nickName", jbs.getString("NickName"));
		                        validatedCV.put("timeSystem", jbs.getString("TimeSystem"));
		                        validatedCV.put("userId", jbs.getInt("UserId"));
		                        validatedCV.put("weight", jbs.getDouble("Weight"));
		                        validatedCV.put("weightUnit", jbs.getInt("WeightUnit"));
		                        db.insert("m_sys_user", null, validatedCV);
		                    }
						} catch (Exception e) {
							// Printing the trace and continuing lets the remaining elements of the
							// array still be applied.
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached on every normal return, whether or not the response carried updates.
		db.close();
	}

	/**
	 * Mirrors server activity log entries into b_id_activity_log. Deletions run before updates, so
	 * an entry listed in both arrays is written again by the update pass and ends with a detail
	 * row.
	 */
	public static void applyActivityLog(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					// getInt(i) throws for a non-numeric element; the inner catch skips only that
					// element.
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// businessType 1 is shared with steps and climbs, so only sync rows
							// that have a b_id_activity_log row can match.
							String whereClause = "businessType=1 and id in (select appSyncId from b_id_activity_log) and serverId="
									+ deletedIds.getInt(i);
							// Only the first matching sync row is read; a server id with no local
							// row leaves the database untouched.
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								// The log row is addressed by the sync id read above rather than
								// by serverId.
								db.delete(
										"b_id_activity_log", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							// LinkId is the single bound argument for the ? in the clause; the
							// integer Id is concatenated into the SQL text.
							String[] whereArgs = { jbs.getString("LinkId") };

		                    // A local row matches when it carries this serverId, or when its
		                    // non-empty linkId equals the entry's LinkId, so a row with a
		                    // different or missing serverId can still be found. An entry with an
		                    // empty LinkId matches by serverId only. The subquery restricts type 1
		                    // to rows that own a b_id_activity_log row.
		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=1 and id in (select appSyncId from b_id_activity_log)";

		                    Cursor actCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);

		                    if (actCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = actCurs.getInt(actCurs
		                                .getColumnIndex("id"));
		                        actCurs.close();

		                        // Only serverId, lastSyncTime, linkId, logDateTime and userId are
		                        // rewritten; businessType, lastUpdateTime and dataState keep their
		                        // stored values.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                      
		                        // Because of the linkId alternative, this can also rewrite a
		                        // second type-1 activity sync row that shares the LinkId, giving
		                        // it this entry's serverId; the log row below is updated only for
		                        // the first match.
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("activityId", jbs.getInt("ActivityId"));
		                        validatedCV.put("distance", jbs.getDouble("Distance"));
		                        // DurationSecond is split into whole hours, leftover minutes and
		                        // leftover seconds: 3725 gives 1 hour, (3725 - 3600) / 60 = 2
		                        // minutes and 3725 - 3600 - 120 = 5 seconds. Integer division
		                        // truncates, and a negative total gives parts that are all zero or
		                        // negative.
		                        int durationSeconds = jbs.getInt("DurationSecond");
		                        int hours = durationSeconds / 60 / 60;
		                        int minutes = (durationSeconds - hours * 60 * 60) / 60;
		                        int seconds = durationSeconds - hours * 60 * 60 - minutes * 60;
		                        validatedCV.put("durationHours", hours);
		                        validatedCV.put("durationMinutes", minutes);
		                        validatedCV.put("durationSeconds", seconds);
		                        validatedCV.put("calories", jbs.getInt("Calories"));
		                        // METId is stored as a double, but the lookup below truncates it
		                        // to int before comparing with b_cfg_activity_met.id, so 3.7 looks
		                        // up id 3.
		                        validatedCV.put("METId", jbs.getDouble("METId"));
		                        // optString yields the empty string for a missing StartDateTime,
		                        // making dayDate empty; otherwise dayDate is the text before the
		                        // first space, so YYYY-MM-dd HH:mm:ss gives YYYY-MM-dd.
		                        validatedCV.put("dayDate", jbs.optString("StartDateTime").split(" ")[0]);
		                        // 根据METid获得强度
		    					Cursor METCurs = db.rawQuery(
		    							"SELECT METs FROM  b_cfg_activity_met WHERE id =  "
		    									+ (int)jbs.getDouble("METId"), null);
		    					// When no b_cfg_activity_met row has that id, intensity is stored
		    					// as 0.0; otherwise it is the METs value of the first row
		    					// returned.
		    					double multipliers=0.0;
		    					if (METCurs.moveToFirst()) {
		    						multipliers = METCurs.getDouble(0);
		    					}
		    					METCurs.close();
		    					validatedCV.put("intensity", multipliers);
		    					
		                        // Keyed by the first matched sync row's id, so only the log row
		                        // paired with that sync row changes.
		                        db.update("b_id_activity_log", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        actCurs.close();
		                        // No match: create the sync row with businessType 1 and dataState
		                        // 1, then the b_id_activity_log row pointing at it. That log row
		                        // is what lets later activity lookups and deletions, with their
		                        // subquery, find this sync row.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 1);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        // The returned id, or -1 on a failed insert, becomes the log row's
		                        // appSyncId.
		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                       
		                        validatedCV.put("activityId", jbs.getInt("ActivityId"));
		                        validatedCV.put("distance", jbs.getDouble("Distance"));
		                        int durationSeconds = jbs.getInt("DurationSecond");
		                        int hours = durationSeconds / 60 / 60;
		                        int minutes = (durationSeconds - hours * 60 * 60) / 60;
		                        int seconds = durationSeconds - hours * 60 * 60 - minutes * 60;
		                        validatedCV.put("durationHours", hours);
		                        validatedCV.put("durationMinutes", minutes);
		                        validatedCV.put("durationSeconds", seconds);
		                        validatedCV.put("calories", jbs.getInt("Calories"));
		                        validatedCV.put("METId", jbs.getDouble("METId"));
		                        validatedCV.put("dayDate", jbs.optString("StartDateTime").split(" ")[0]);
		                        
		                        // 根据METid获得强度
		    					Cursor METCurs = db.rawQuery(
		    							"SELECT METs FROM  b_cfg_activity_met WHERE id =  "
		    									+ (int)jbs.getDouble("METId"), null);
		    					double multipliers=0.0;
		    					if (METCurs.moveToFirst()) {
		    						multipliers = METCurs.getDouble(0);
		    					}
		    					METCurs.close();
		    					validatedCV.put("intensity", multipliers);
		                        db.insert("b_id_activity_log", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Same delete-then-upsert flow for favorite activities, kept as businessType 41 sync rows
	 * paired with b_id_activity_favorite rows that hold only activityId.
	 */
	public static void applyActivityFavorite(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// No other method here uses type 41, so serverId and type identify the
							// row without a subquery against the detail table.
							String whereClause = "businessType=41 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_activity_favorite", "appSyncId="
												+ appSyncId, null);
								// The favorite row is removed first using the id already read; the
								// sync clause does not depend on the detail table, so every type
								// 41 sync row with this serverId is then deleted regardless of
								// that order.
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							// An empty LinkId cannot match any row through the linkId branch,
							// because stored empty linkIds are excluded by the clause.
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=41";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                      
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        // A favorite holds a single value, so the update path rewrites
		                        // only activityId on the paired row.
		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("activityId", jbs.getInt("ActivityId"));
		                        db.update("b_id_activity_favorite", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 41);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        // The new favorite row stores this id as appSyncId; a -1 here
		                        // means the sync row was rejected.
		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                       
		                        validatedCV.put("activityId", jbs.getInt("ActivityId"));
		                        
		                        db.insert("b_id_activity_favorite", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs blood pressure readings: businessType 4 sync rows paired with b_id_bp rows holding
	 * deviceId, systolic, diastolic, pulseRate and measureDateTime.
	 */
	public static void applyBloodPressure(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// A deletion matches on type 4 and serverId only; linkId plays no part
							// in removing rows.
							String whereClause = "businessType=4 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_bp", "appSyncId="
												+ appSyncId, null);
								// Removes every type 4 sync row with this serverId, while only the
								// reading paired with the first of them was deleted above.
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=4";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        // Unlike most models, the blood pressure update path does not
		                        // rewrite userId on the sync row; only the insert path sets it.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));

		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        // All five reading values are required; a missing one throws after
		                        // the sync row has already been updated, leaving the b_id_bp row
		                        // as it was.
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("diastolic", jbs.getInt("Diastolic"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        validatedCV.put("pulseRate", jbs.getInt("PulseRate"));
		                        validatedCV.put("systolic", jbs.getInt("Systolic"));
		                        
		                        db.update("b_id_bp", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 4);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                       
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("diastolic", jbs.getInt("Diastolic"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        validatedCV.put("pulseRate", jbs.getInt("PulseRate"));
		                        validatedCV.put("systolic", jbs.getInt("Systolic"));
		                        
		                        db.insert("b_id_bp", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs food log entries as businessType 8 sync rows with b_id_food_log detail rows carrying
	 * food, meal, serving and calorie values.
	 */
	public static void applyFoodLog(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Type 8 is used only by this method, so the clause needs no
							// detail-table subquery.
							String whereClause = "businessType=8 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_food_log", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=8";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                       
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("foodId", jbs.getInt("FoodId"));
		                        validatedCV.put("mealType", jbs.getString("MealType"));
		                        // The server's Mealtime field is stored in the takeFoodDate
		                        // column, and MealType is kept as a string rather than a number.
		                        validatedCV.put("takeFoodDate", jbs.getString("Mealtime"));
		                        validatedCV.put("servingUnitId", jbs.getInt("ServingUnitId"));
		                        // ServingSize is read as a double, while Calories goes through
		                        // getInt, which truncates a fractional number, so 250.9 is stored
		                        // as 250.
		                        validatedCV.put("servingSize", jbs.getDouble("ServingSize"));
		                        validatedCV.put("calories", jbs.getInt("Calories"));
		                        
		                        db.update("b_id_food_log", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 8);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                       
		                        validatedCV.put("foodId", jbs.getInt("FoodId"));
		                        validatedCV.put("mealType", jbs.getString("MealType"));
		                        validatedCV.put("takeFoodDate", jbs.getString("Mealtime"));
		                        validatedCV.put("servingUnitId", jbs.getInt("ServingUnitId"));
		                        validatedCV.put("servingSize", jbs.getDouble("ServingSize"));
		                        validatedCV.put("calories", jbs.getInt("Calories"));

		                        db.insert("b_id_food_log", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs favorite foods: businessType 40 sync rows with detail rows in b_id_food_favotire that
	 * hold only foodId, following the same delete-then-upsert order as the other models.
	 */
	public static void applyFoodFavorite(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Type 40 belongs to food favorites alone here, so serverId and type
							// are enough to find the sync row.
							String whereClause = "businessType=40 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_food_favotire", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=40";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                       
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        // Only foodId is stored on a favorite, so that is the sole column
		                        // the update path rewrites.
		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("foodId", jbs.getInt("FoodId"));
		                       
		                        db.update("b_id_food_favotire", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 40);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                       
		                        validatedCV.put("foodId", jbs.getInt("FoodId"));
		                        
		                        db.insert("b_id_food_favotire", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs weight measurements as businessType 3 sync rows with b_id_weight rows holding
	 * deviceId, measureDateTime and weight.
	 */
	public static void applyWeight(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Deletion keys on type 3 and the server id, then removes the paired
							// weight row before the sync rows.
							String whereClause = "businessType=3 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_weight", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=3";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                       
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        // Weight is read as a double, so fractional values are kept;
		                        // MeasureDateTime is stored as the string the server sent.
		                        validatedCV.put("weight", jbs.getDouble("Weight"));
		                        
		                        db.update("b_id_weight", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 3);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        validatedCV.put("weight", jbs.getDouble("Weight"));
		                        
		                        db.insert("b_id_weight", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs oxygen readings: businessType 5 sync rows with b_id_oxygen rows holding deviceId,
	 * measureDateTime, oxygenLevel and pulseRate.
	 */
	public static void applyOxygen(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Type 5 is used only by oxygen readings in this class, so no subquery
							// is needed.
							String whereClause = "businessType=5 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_oxygen", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=5";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        // As with blood pressure, the update path leaves the sync row's
		                        // userId unchanged; only inserts set it.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                       
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        // OxygenLevel and PulseRate go through getInt, so a fractional
		                        // value in the response is truncated toward zero.
		                        validatedCV.put("oxygenLevel", jbs.getInt("OxygenLevel"));
		                        validatedCV.put("pulseRate", jbs.getInt("PulseRate"));
		                        
		                        db.update("b_id_oxygen", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 5);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("measureDateTime", jbs.getString("MeasureDateTime"));
		                        validatedCV.put("oxygenLevel", jbs.getInt("OxygenLevel"));
		                        validatedCV.put("pulseRate", jbs.getInt("PulseRate"));
		                        
		                        db.insert("b_id_oxygen", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs sleep records as businessType 6 sync rows with b_id_sleep detail rows; the sync row's
	 * logDateTime is cut down to a date.
	 */
	public static void applySleep(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Sleep deletions key on type 6 and serverId, removing the b_id_sleep
							// row before its sync rows.
							String whereClause = "businessType=6 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_sleep", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=6";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        // In the update path the date comes from EndDateTime, while the
		                        // insert path below takes it from LogDateTime. Both keep the first
		                        // 10 characters, so YYYY-MM-dd HH:mm:ss becomes YYYY-MM-dd, and a
		                        // shorter string makes substring throw.
		                        String endDateTime = jbs.getString("EndDateTime");
		                        cv.put("logDateTime", endDateTime.substring(0, "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                      
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("startDateTime", jbs.getString("StartDateTime"));
		                        validatedCV.put("endDateTime", jbs.getString("EndDateTime"));
		                        validatedCV.put("fallTime", jbs.getInt("FallTime"));
		                        validatedCV.put("awoken", jbs.getInt("Awoken"));
		                        validatedCV.put("asleep", jbs.getInt("Asleep"));
		                        // The server's Series string is stored unparsed in
		                        // minuteSleepSeries.
		                        validatedCV.put("minuteSleepSeries", jbs.getString("Series"));
		                        
		                        db.update("b_id_sleep", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 6);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        String logDate = jbs.getString("LogDateTime");
		                        cv.put("logDateTime", logDate.substring(0, "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("startDateTime", jbs.getString("StartDateTime"));
		                        validatedCV.put("endDateTime", jbs.getString("EndDateTime"));
		                        validatedCV.put("fallTime", jbs.getInt("FallTime"));
		                        validatedCV.put("awoken", jbs.getInt("Awoken"));
		                        validatedCV.put("asleep", jbs.getInt("Asleep"));
		                        validatedCV.put("minuteSleepSeries", jbs.getString("Series"));
		                        
		                        db.insert("b_id_sleep", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs step records into b_id_steps under businessType 1, storing both the raw Series and its
	 * summed total in the steps column.
	 */
	public static void applySteps(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Steps, climbs and activity logs all use businessType 1. Only sync
							// rows that have a b_id_steps row (steps or climbs) can match.
							String whereClause = "businessType=1 and id in (select appSyncId from b_id_steps) and serverId="
									+ deletedIds.getInt(i);
							// Only the first matching sync row is read, and its id addresses the
							// b_id_steps row removed below.
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_steps", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    // The lookup uses businessType 1, which activity logs and climbs
		                    // share; only rows with a b_id_steps row (steps or climbs) match.
		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=1 and id in (select appSyncId from b_id_steps)";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        // logDateTime is rebuilt without separators from characters 0-3,
		                        // 5-6 and 8-9, so YYYY-MM-dd HH:mm:ss becomes YYYYMMdd. This
		                        // differs from the dashed dates other models store, and any string
		                        // under 10 characters throws.
		                        String logDate = jbs.getString("LogDateTime");
		                        cv.put("logDateTime", logDate.substring(0, "YYYY".length())
		                        		+ logDate.substring("YYYY-".length(), "YYYY-MM".length())
		                        		+ logDate.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                      
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("deviceType", jbs.getInt("DeviceType"));
		                        validatedCV.put("stepSeries", jbs.getString("Series"));
		                        // Series is split into entries on ';' and each entry on ','; the
		                        // second field of every entry is parsed as an integer and added,
		                        // so x,120;y,80 totals 200. An entry without a comma, including an
		                        // empty Series, throws ArrayIndexOutOfBoundsException, and a
		                        // non-numeric second field throws NumberFormatException; the sync
		                        // row above is then already rewritten while b_id_steps stays
		                        // unchanged.
		                        String[] stepSeries = jbs.getString("Series").split(";");
		                        int totalSteps = 0;
		                        for(int j=0; j<stepSeries.length; j++){
		                        	String[] curSerie = stepSeries[j].split(",");
		                        	totalSteps += Integer.valueOf(curSerie[1]);
		                        }
		                        validatedCV.put("steps", totalSteps);
		                        
		                        db.update("b_id_steps", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        // Insert path: the sync row is written before Series is parsed, so
		                        // a Series that fails to parse leaves a type 1 sync row with no
		                        // b_id_steps row, which later steps lookups cannot match.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 1);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        String logDate = jbs.getString("LogDateTime");
		                        cv.put("logDateTime", logDate.substring(0, "YYYY".length())
		                        		+ logDate.substring("YYYY-".length(), "YYYY-MM".length())
		                        		+ logDate.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("deviceType", jbs.getInt("DeviceType"));
		                        validatedCV.put("stepSeries", jbs.getString("Series"));
		                        String[] stepSeries = jbs.getString("Series").split(";");
		                        int totalSteps = 0;
		                        for(int j=0; j<stepSeries.length; j++){
		                        	String[] curSerie = stepSeries[j].split(",");
		                        	totalSteps += Integer.valueOf(curSerie[1]);
		                        }
		                        validatedCV.put("steps", totalSteps);

		                        db.insert("b_id_steps", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs climb records into the same b_id_steps table as steps, writing climbSeries and climbs
	 * instead of stepSeries and steps; matching, deletion, date reformatting and series summing
	 * follow applySteps.
	 */
	public static void applyClimb(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Same clause as the steps deletion: both steps and climb data own
							// b_id_steps rows under type 1, so the clause itself does not separate
							// them and only the server id decides which sync row is removed.
							String whereClause = "businessType=1 and id in (select appSyncId from b_id_steps) and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_id_steps", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int logId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    String whereClause = "(" + "serverId=" + logId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=1 and id in (select appSyncId from b_id_steps)";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", logId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        // Stored as YYYYMMdd, exactly as applySteps formats it.
		                        String logDate = jbs.getString("LogDateTime");
		                        cv.put("logDateTime", logDate.substring(0, "YYYY".length())
		                        		+ logDate.substring("YYYY-".length(), "YYYY-MM".length())
		                        		+ logDate.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                      
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("deviceType", jbs.getInt("DeviceType"));
		                        // The update touches only climb columns, so any step values
		                        // already on the same b_id_steps row remain.
		                        validatedCV.put("climbSeries", jbs.getString("Series"));
		                        String[] stepSeries = jbs.getString("Series").split(";");
		                        int totalSteps = 0;
		                        for(int j=0; j<stepSeries.length; j++){
		                        	String[] curSerie = stepSeries[j].split(",");
		                        	totalSteps += Integer.valueOf(curSerie[1]);
		                        }
		                        validatedCV.put("climbs", totalSteps);
		                        
		                        db.update("b_id_steps", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 1);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        String logDate = jbs.getString("LogDateTime");
		                        cv.put("logDateTime", logDate.substring(0, "YYYY".length())
		                        		+ logDate.substring("YYYY-".length(), "YYYY-MM".length())
		                        		+ logDate.substring("YYYY-MM-".length(), "YYYY-MM-dd".length()));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        // A new climb gets its own b_id_steps row; the step columns
		                        // receive no values here.
		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        
		                        validatedCV.put("deviceId", jbs.getString("DeviceId"));
		                        validatedCV.put("deviceType", jbs.getInt("DeviceType"));
		                        validatedCV.put("climbSeries", jbs.getString("Series"));
		                        // Summed the same way as steps: the second comma-separated field
		                        // of each ';' entry, so x,3;y,4 gives 7 climbs.
		                        String[] stepSeries = jbs.getString("Series").split(";");
		                        int totalClimbs = 0;
		                        for(int j=0; j<stepSeries.length; j++){
		                        	String[] curSerie = stepSeries[j].split(",");
		                        	totalClimbs += Integer.valueOf(curSerie[1]);
		                        }
		                        validatedCV.put("climbs", totalClimbs);

		                        db.insert("b_id_steps", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Updates existing activity goals (businessType 20, detail table b_goal_activity); unlike the
	 * other methods it never inserts. Candidate sync rows are those of type 20 with the entry's
	 * UserId or its non-empty LinkId, and the entry is applied to the first candidate whose goal
	 * has the same ParameterId.
	 */
	public static void applyGoalActivity(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Deletions still follow the serverId rule, even though updates below
							// match on userId.
							String whereClause = "businessType=20 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_goal_activity", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							String[] whereArgs = { jbs.getString("LinkId") };

		                    // The lookup keys on userId instead of serverId, so a user's goals for
		                    // all parameters come back as candidates; the ParameterId check below
		                    // picks among them.
		                    String whereClause = "(" + "userId=" + jbs.getInt("UserId") + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=20";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    // only an existing goal with the same parameter is updated; unmatched records are skipped
		                    while (cusCurs.moveToNext()) {
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        // ParameterId and Period are read inside the loop, so an entry
		                        // lacking them throws only when at least one candidate exists;
		                        // with no candidates the entry is skipped without error.
		                        int parameterId = jbs.getInt("ParameterId");
		                        int period = jbs.getInt("Period");
		                        // records with period 7 are not applied
		                        if(period == 7)
		                        	break;
		                        // Reads the goal's stored parameterId; a sync row with no
		                        // b_goal_activity row keeps -1, which only an entry with
		                        // ParameterId -1 would match.
		                        Cursor weightCur = db.rawQuery("select * from b_goal_activity where appSyncId=" + appSyncId, null);
		                        int dbParameterId = -1;
		                        if(weightCur.moveToFirst()){
		                        	dbParameterId = weightCur.getInt(weightCur
		                                    .getColumnIndex("parameterId"));
		                        }
		                        weightCur.close();
		                        if(parameterId != dbParameterId)
		                        	continue;

		                        // Only the matched sync row is updated, by id, and its dataState
		                        // becomes 2 rather than the 1 other methods use; linkId and
		                        // lastUpdateTime are not written.
		                        ContentValues cv = new ContentValues();
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        cv.put("serverId", jbs.getInt("Id"));;
		                        cv.put("dataState", 2);
		                        db.update("b_app_sync_info", cv, "id=" + appSyncId, null);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("parameterId", jbs.getInt("ParameterId"));
		                        validatedCV.put("period", jbs.getInt("Period"));
		                        validatedCV.put("goal", jbs.getDouble("Goal"));
		                        
		                        db.update("b_goal_activity", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                        
		                        // Leaving after the first match means at most one goal row changes
		                        // per entry.
		                        break;
							}
		                    // Closed after the loop on every non-throwing path, including the
		                    // period 7 break and the break after a match.
		                    cusCurs.close();
		                    
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		db.close();
	}

	/**
	 * Syncs the weight goal (businessType 21, table b_goal_weight) and, as a side effect, copies
	 * values into static AppConfig fields, which the achieveDate computation then reads back.
	 * Those statics persist after the call, so later code sees the values from the last entry
	 * processed.
	 */
	public static void applyGoalWeight(JSONObject response, String prevSyncTime) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databaseDir + "/" + "cmn_db.db", null);
		if (response.has("DeletedIds")) {
			try {
				JSONArray deletedIds = response.getJSONArray("DeletedIds");
				if (deletedIds != null) {
					for (int i = 0; i < deletedIds.length(); i++) {
						try {

							// Goal weight deletions key on type 21 and serverId, the same way as
							// the measurement models.
							String whereClause = "businessType=21 and serverId="
									+ deletedIds.getInt(i);
							Cursor actCurs = db.rawQuery(
									"select * from b_app_sync_info where "
											+ whereClause, null);
							if (actCurs.moveToFirst()) {
								int appSyncId = actCurs.getInt(actCurs
										.getColumnIndex("id"));
								db.delete(
										"b_goal_weight", "appSyncId="
												+ appSyncId, null);
								db.delete("b_app_sync_info", whereClause, null);
							}
							actCurs.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (response.has("UpdatedModels")) {
			try {
				JSONArray updatedRecords = response.getJSONArray("UpdatedModels");
				if (updatedRecords != null) {
					for (int i = 0; i < updatedRecords.length(); i++) {
						try {

							JSONObject jbs = updatedRecords.getJSONObject(i);
							int serverId = jbs.getInt("Id");
							String[] whereArgs = { jbs.getString("LinkId") };

		                    // Matched by serverId or a shared non-empty linkId; type 21 needs no
		                    // subquery because no other method uses it.
		                    String whereClause = "(" + "serverId=" + serverId + " or (linkId is not null and linkId != ''"
		                    		+ " and linkId = ?)) and businessType=21";

		                    Cursor cusCurs = db.rawQuery(
		                            "select * from b_app_sync_info where "
		                                    + whereClause, whereArgs);
		                    if (cusCurs.moveToFirst()) {
		                        // if exists, update
		                        int appSyncId = cusCurs.getInt(cusCurs
		                                .getColumnIndex("id"));
		                        cusCurs.close();

		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", serverId);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));;
		                        
		                        db.update("b_app_sync_info", cv,
		                                whereClause, whereArgs);

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("goalWeight", jbs.getDouble("GoalWeight"));
		                        validatedCV.put("startDateTime", jbs.getString("StartDateTime"));
		                        validatedCV.put("startWeight", jbs.getDouble("StartWeight"));
		                        validatedCV.put("dailycaloriedeficit", jbs.getDouble("DailyCals"));
		                        // DailyCals selects a preset pair: 250 gives bmiThreshold 0.2 and
		                        // pageMode 1, 500 gives 0.5 and 2, 750 gives 0.7 and 3, 1000 gives
		                        // 0.9 and 4. Any other value leaves both fields as an earlier call
		                        // or other code set them, so the weightLossWeek and intensity
		                        // stored below then come from that earlier state.
		                        if(jbs.getDouble("DailyCals")==250){
		                        	AppConfig.bmiThreshold = 0.2;
		                        	AppConfig.pageMode = 1;
		                        }
		                        else if(jbs.getDouble("DailyCals")==500){
		                        	AppConfig.bmiThreshold = 0.5;
		                        	AppConfig.pageMode = 2;
		                        }
		                        else if(jbs.getDouble("DailyCals")==750){
		                        	AppConfig.bmiThreshold = 0.7;
		                        	AppConfig.pageMode = 3;
		                        }
		                        else if(jbs.getDouble("DailyCals")==1000){
		                        	AppConfig.bmiThreshold = 0.9;
		                        	AppConfig.pageMode = 4;
		                        }
		                        
		                        // StartWeight and GoalWeight are held in AppConfig.maxHeartRate
		                        // and AppConfig.restingHeartRate, and the offset below is computed
		                        // from those fields rather than from the JSON directly.
		                        AppConfig.maxHeartRate = jbs.getDouble("StartWeight");
		                        AppConfig.restingHeartRate = jbs.getDouble("GoalWeight");
		                        
		                        validatedCV.put("weightLossWeek", AppConfig.bmiThreshold);
		                        validatedCV.put("intensity", AppConfig.pageMode);
		                        // The offset is the weight difference divided by bmiThreshold,
		                        // truncated to int, times 7: StartWeight 80, GoalWeight 75 and
		                        // DailyCals 500 give (int)(5 / 0.5) * 7 = 70. The cast binds to
		                        // the quotient, so 5.3 / 0.5 = 10.6 truncates to 10 before
		                        // multiplying, again 70. The result of AppConfig.formatDateOffset
		                        // is stored as achieveDate.
		                        validatedCV.put("achieveDate", AppConfig.formatDateOffset(
		                        		(int)((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / AppConfig.bmiThreshold) * 7));
		                        db.update("b_goal_weight", validatedCV,
		                                "appSyncId=" + appSyncId, null);
		                    } else {
		                        // insert
		                        cusCurs.close();
		                        // Insert path: after the sync row, the same preset and offset
		                        // logic runs, so an inserted goal and an updated one derive
		                        // weightLossWeek, intensity and achieveDate the same way.
		                        ContentValues cv = new ContentValues();
		                        cv.put("serverId", jbs.getInt("Id"));
		                        cv.put("businessType", 21);
		                        cv.put("lastSyncTime", prevSyncTime);
		                        cv.put("lastUpdateTime",
		                                jbs.getString("LastUpdateTime"));
		                        cv.put("linkId", jbs.getString("LinkId"));;
		                        cv.put("logDateTime", jbs.getString("LogDateTime"));
		                        cv.put("userId", jbs.getInt("UserId"));
		                        cv.put("dataState", 1);

		                        int appSyncId = (int) db.insert("b_app_sync_info",
		                                null, cv); // insert and get id

		                        ContentValues validatedCV = new ContentValues();
		                        validatedCV.put("appSyncId", appSyncId);
		                        
		                        validatedCV.put("goalWeight", jbs.getDouble("GoalWeight"));
		                        validatedCV.put("startDateTime", jbs.getString("StartDateTime"));
		                        validatedCV.put("startWeight", jbs.getDouble("StartWeight"));
		                        validatedCV.put("dailycaloriedeficit", jbs.getDouble("DailyCals"));
		                        
		                        if(jbs.getDouble("DailyCals")==250){
		                        	AppConfig.bmiThreshold = 0.2;
		                        	AppConfig.pageMode = 1;
		                        }
		                        else if(jbs.getDouble("DailyCals")==500){
		                        	AppConfig.bmiThreshold = 0.5;
		                        	AppConfig.pageMode = 2;
		                        }
		                        else if(jbs.getDouble("DailyCals")==750){
		                        	AppConfig.bmiThreshold = 0.7;
		                        	AppConfig.pageMode = 3;
		                        }
		                        else if(jbs.getDouble("DailyCals")==1000){
		                        	AppConfig.bmiThreshold = 0.9;
		                        	AppConfig.pageMode = 4;
		                        }
		                        
		                        AppConfig.maxHeartRate = jbs.getDouble("StartWeight");
		                        AppConfig.restingHeartRate = jbs.getDouble("GoalWeight");
		                        
		                        validatedCV.put("weightLossWeek", AppConfig.bmiThreshold);
		                        validatedCV.put("intensity", AppConfig.pageMode);
		                        validatedCV.put("achieveDate", AppConfig.formatDateOffset(
		                        		(int)((AppConfig.maxHeartRate - AppConfig.restingHeartRate) / AppConfig.bmiThreshold) * 7));

		                        db.insert("b_goal_weight", null, validatedCV);
		                    }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Closes the handle opened for this call; the AppConfig values set above outlive it.
		db.close();
	}
}
