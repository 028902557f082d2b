-- Makes src/main/res/raw/cmn_db, the SQLite file DatabaseHelper copies to DatabaseHelper.databaseDir/cmn_db.db.
-- Remake: see README "Remaking the database".

-- Column NAME CASE MATTERS: SQLiteCursor.getColumnIndex is case-sensitive and SQLite reports the
-- declared name for `SELECT *` / plain column references, so every name below is spelled exactly
-- as the code passes it to getColumnIndex.

------------------------------------------------------------------------------------------
-- 1. Sync bookkeeping and user tables (written by the app; ship EMPTY)
------------------------------------------------------------------------------------------
CREATE TABLE b_app_sync_info (
  id             INTEGER PRIMARY KEY AUTOINCREMENT,
  serverId       INTEGER,   -- server record Id; matched by DownloadSyncWriter
  businessType   INTEGER,   -- 1 activity log/steps/climbs, 3 weight, 4 bp, 5 oxygen, 6 sleep, 8 food log,
                            -- 20 goal activity, 21 goal weight, 40 food fav, 41 activity fav, 50 user setting
  userId         INTEGER,
  linkId         TEXT,      -- random UUID, matched by DownloadSyncWriter
  logDateTime    TEXT,      -- "yyyy-MM-dd HH:mm:ss"; steps/climbs rows: "yyyyMMdd"; sleep: "yyyy-MM-dd"
  lastSyncTime   TEXT,      -- NULL = never synced (HomeFoodInputActivity putNull's it)
  lastUpdateTime TEXT,      -- UTC "yyyy-MM-dd HH:mm:ss" (DateUtils.getUtcNowString)
  dataState      INTEGER    -- 0/1/2
);
CREATE INDEX ix_sync_user_type ON b_app_sync_info(userId, businessType);

CREATE TABLE m_sys_user (
  id             INTEGER PRIMARY KEY AUTOINCREMENT,
  appSyncId      INTEGER,   -- id of its businessType-50 b_app_sync_info row
  userId         INTEGER,
  userName       TEXT,      -- login e-mail
  accessTokenKey TEXT,      -- length>1 means "logged in"
  nickName       TEXT,
  gender         INTEGER,
  birthYear      INTEGER,   -- DownloadSyncWriter writes "1980"/"05"/"07" strings; INTEGER affinity turns them into ints
  birthMonth     INTEGER,
  birthDay       INTEGER,
  height         REAL,
  weight         REAL,
  heightUnit     INTEGER DEFAULT 1,
  weightUnit     INTEGER DEFAULT 1,
  tempUnit       INTEGER DEFAULT 1,
  bpUnit         INTEGER DEFAULT 1,   -- never written, read by v_sync_user_setting_upt
  timeSystem     INTEGER,
  timeDifference REAL,
  signupDateTime TEXT,
  photoExtension TEXT,
  photo100x100   TEXT,
  Photo200x200   TEXT,      -- written by AvatarSyncRunnable/ProfileSaveRunnable (update -> must exist)
  Photo500x400   TEXT
);

CREATE TABLE b_user_device (
  id           INTEGER PRIMARY KEY AUTOINCREMENT,
  userId       INTEGER,
  BusinessType INTEGER,     -- 1 band, 3 scale, 4 bp meter, 5 oximeter
  deviceId     TEXT,        -- device name (type 1)
  BluetoothId  TEXT,        -- UUID string (types 1,3,5) or MAC (type 4)
  VerifyCode   TEXT,
  BatteryPower INTEGER DEFAULT 0
);

CREATE TABLE b_user_display (   -- one row per user, created by TodayOneActivity.loadDisplaySettings
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  userid INTEGER,
  steps INTEGER, distance INTEGER, climb INTEGER, calburned INTEGER, falburned INTEGER,
  weight INTEGER, heartrate INTEGER, sleep INTEGER, food INTEGER, oxygen INTEGER, bloodpressure INTEGER
);

CREATE TABLE b_user_card (      -- cached friend lists (friendType 1 following, 2 followers)
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  UserId INTEGER, friendType INTEGER, friendId INTEGER,
  NickName TEXT, Email TEXT, FullName TEXT, Gender INTEGER,
  PhotoExtension TEXT, Photo100x100 TEXT, SignupDateTime TEXT, AboutMe TEXT,
  FollowingCount INTEGER, FollowerCount INTEGER, JournalCount INTEGER,
  RankItemValue INTEGER, RankItemValueFormat TEXT, Unit TEXT, RowNumber INTEGER, RecordCount INTEGER
);

CREATE TABLE b_user_message (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  MessageId INTEGER, SenderId INTEGER, ReceiverId INTEGER, Gender INTEGER,
  PhotoExtension TEXT, Photo100x100 TEXT, CreateDateTime TEXT, CreateDateTimeStr TEXT,
  Title TEXT, Message TEXT, Status INTEGER, HideToSender INTEGER, HideToReceiver INTEGER,
  SenderName TEXT, ReceiverName TEXT, RecordCount INTEGER, RowNumber INTEGER
);
CREATE VIEW v_user_message AS
  SELECT * FROM b_user_message ORDER BY CreateDateTime DESC, id DESC;

------------------------------------------------------------------------------------------
-- 2. Measurement / log detail tables (written by the app; ship EMPTY). Each row -> one sync row.
------------------------------------------------------------------------------------------
-- COLUMN ORDER IS FIXED: HealthDatabase.queryRecords reads SELECT b.* by position
-- (0 id, 1 appSyncId->count, 2 deviceId->title, 3 measureDateTime->note, 4 weight->average).
CREATE TABLE b_id_weight (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  appSyncId INTEGER,
  deviceId TEXT,            -- "1" manual, "2" BLE
  measureDateTime TEXT,
  weight REAL               -- kg
);
CREATE TABLE b_id_bp (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, deviceId TEXT, measureDateTime TEXT,
  systolic INTEGER, diastolic INTEGER, pulseRate INTEGER
);
CREATE TABLE b_id_oxygen (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, deviceId TEXT, measureDateTime TEXT,
  oxygenLevel INTEGER, pulseRate INTEGER
);
CREATE TABLE b_id_sleep (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, deviceId TEXT,
  startDateTime TEXT, endDateTime TEXT, fallTime INTEGER, awoken INTEGER, asleep INTEGER,
  minuteSleepSeries TEXT
);
CREATE TABLE b_id_steps (       -- one row per user-day; steps AND climbs (businessType 1)
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, deviceId TEXT, deviceType INTEGER,
  stepSeries TEXT,              -- "<yyyyMMdd><1 sep char>minute,count;minute,count;..." (charts drop 9 chars)
  climbSeries TEXT,
  steps INTEGER, climbs INTEGER
);
CREATE TABLE b_id_activity_log (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER,
  activityId INTEGER, isCustom INTEGER, dayDate TEXT,          -- dayDate "yyyy-MM-dd" (local rows only)
  startTimeHours INTEGER, startTimeMinutes INTEGER,
  durationHours INTEGER, durationMinutes INTEGER, durationSeconds INTEGER,
  distance REAL, distanceUnitId INTEGER, steps INTEGER,
  intensity REAL, intensityEnabled INTEGER, METId INTEGER,
  manualCalories INTEGER, manualCaloriesEnabled INTEGER, calories INTEGER
);
CREATE TABLE b_id_activity_favorite (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, activityId INTEGER, isCustom INTEGER
);
CREATE TABLE b_id_food_log (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, foodId INTEGER, foodBaseFlag INTEGER DEFAULT 1,
  servingSize REAL, servingUnitId INTEGER, mealType INTEGER, takeFoodDate TEXT, calories INTEGER
);
CREATE TABLE b_id_food_favotire (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, foodId INTEGER, foodBaseFlag INTEGER DEFAULT 1
);
CREATE TABLE b_goal_activity (      -- parameterId 5 steps, 6 distance, 7 active min?, 8 calories, 9 ?
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER, parameterId INTEGER, period INTEGER, goal REAL
);
CREATE TABLE b_goal_weight (
  id INTEGER PRIMARY KEY AUTOINCREMENT, appSyncId INTEGER,
  startDateTime TEXT, startWeight REAL, goalWeight REAL,
  weightLossWeek REAL, dailycaloriedeficit REAL, intensity INTEGER, achieveDate TEXT,
  wise INTEGER DEFAULT 0              -- never written; uploaded as "Wise"
);

------------------------------------------------------------------------------------------
-- 3. Catalogues (READ-ONLY for the app; must SHIP WITH ROWS)
------------------------------------------------------------------------------------------
CREATE TABLE b_cfg_activity (
  ActivityId INTEGER PRIMARY KEY,
  ActivityName TEXT NOT NULL,
  ActivityCategoryId INTEGER,
  HasLevel INTEGER NOT NULL DEFAULT 0,            -- read getString(..).equals("1"): must not be NULL
  HasSpeed INTEGER NOT NULL DEFAULT 0,            -- compared == 1D
  IsActivityWithSteps INTEGER DEFAULT 0,
  IsActivityWithRunningSteps INTEGER DEFAULT 0
);
CREATE TABLE b_cfg_activity_met (                 -- >= 1 row per activity (HomeStepInputActivity reads index 0)
  Id INTEGER PRIMARY KEY,                         -- = METId exchanged with the server
  ActivityId INTEGER, DisplayName TEXT, METs REAL, MinSpeedMPH REAL, MaxSpeedMPH REAL
);
CREATE TABLE b_cfg_food_category (
  FoodCategoryId INTEGER PRIMARY KEY, FatherId INTEGER, FoodCategoryName TEXT
);
CREATE VIRTUAL TABLE cmn_Food_vt USING fts4(FoodId, FoodName, FoodCategoryId, FoodBrandId);
CREATE TABLE b_cfg_serving_unit (
  ServingUnitId INTEGER PRIMARY KEY, ServingUnit TEXT NOT NULL
);
CREATE TABLE b_cfg_food_nutrition (               -- ServingSize must be 100.0 (per 100 units) or 1.0 (per unit)
  Id INTEGER PRIMARY KEY, FoodId INTEGER, ServingUnitId INTEGER, ServingSize REAL, Calories INTEGER,
  TotalFat REAL, TotalCarbohydrate REAL, Protein REAL, DietaryFiber REAL, Sodium REAL
);
CREATE INDEX ix_nutrition_food ON b_cfg_food_nutrition(FoodId);

------------------------------------------------------------------------------------------
-- 4. Chart views (read-only, must ship)
------------------------------------------------------------------------------------------
CREATE VIEW v_id_weight_day AS
SELECT max(w.id) AS id, a.userId AS userid, substr(w.measureDateTime,1,10) AS measureDate,
       max(w.deviceId) AS deviceId,
       CAST(strftime('%w', substr(w.measureDateTime,1,10)) AS INTEGER) AS dayIndex,
       avg(w.weight) AS weight,
       avg(w.weight) / ((max(u.height)/100.0) * (max(u.height)/100.0)) AS bmi,
       strftime('%W', substr(w.measureDateTime,1,10)) AS measureWeek,
       strftime('%m', substr(w.measureDateTime,1,10)) AS measureMonth,
       strftime('%Y', substr(w.measureDateTime,1,10)) AS measureYear
FROM b_id_weight w JOIN b_app_sync_info a ON a.id = w.appSyncId
LEFT JOIN m_sys_user u ON u.userId = a.userId
GROUP BY a.userId, substr(w.measureDateTime,1,10);

CREATE VIEW v_id_weight_week AS
SELECT a.userId AS userid, strftime('%Y', substr(w.measureDateTime,1,10)) AS measureYear,
       strftime('%W', substr(w.measureDateTime,1,10)) AS measureWeek, avg(w.weight) AS weight
FROM b_id_weight w JOIN b_app_sync_info a ON a.id = w.appSyncId
GROUP BY a.userId, measureYear, measureWeek;

CREATE VIEW v_id_weight_month AS
SELECT a.userId AS userid, strftime('%Y', substr(w.measureDateTime,1,10)) AS measureYear,
       strftime('%m', substr(w.measureDateTime,1,10)) AS measureMonth, avg(w.weight) AS weight
FROM b_id_weight w JOIN b_app_sync_info a ON a.id = w.appSyncId
GROUP BY a.userId, measureYear, measureMonth;

CREATE VIEW v_id_bp_day AS
SELECT max(b.id) AS id, a.userId AS userid, substr(b.measureDateTime,1,10) AS measureDate,
       max(b.deviceId) AS deviceId,
       CAST(strftime('%w', substr(b.measureDateTime,1,10)) AS INTEGER) AS dayIndex,
       CAST(avg(b.systolic) AS INTEGER) AS systolic, CAST(avg(b.diastolic) AS INTEGER) AS diastolic,
       CAST(avg(b.pulseRate) AS INTEGER) AS pulseRate,
       strftime('%W', substr(b.measureDateTime,1,10)) AS measureWeek,
       strftime('%m', substr(b.measureDateTime,1,10)) AS measureMonth,
       strftime('%Y', substr(b.measureDateTime,1,10)) AS measureYear
FROM b_id_bp b JOIN b_app_sync_info a ON a.id = b.appSyncId
GROUP BY a.userId, substr(b.measureDateTime,1,10);

CREATE VIEW v_id_bp_week AS
SELECT a.userId AS userid, strftime('%Y', substr(b.measureDateTime,1,10)) AS measureYear,
       strftime('%W', substr(b.measureDateTime,1,10)) AS measureWeek,
       CAST(avg(b.systolic) AS INTEGER) AS systolic, CAST(avg(b.diastolic) AS INTEGER) AS diastolic,
       CAST(avg(b.pulseRate) AS INTEGER) AS pulseRate
FROM b_id_bp b JOIN b_app_sync_info a ON a.id = b.appSyncId
GROUP BY a.userId, measureYear, measureWeek;

CREATE VIEW v_id_bp_month AS
SELECT a.userId AS userid, strftime('%Y', substr(b.measureDateTime,1,10)) AS measureYear,
       strftime('%m', substr(b.measureDateTime,1,10)) AS measureMonth,
       CAST(avg(b.systolic) AS INTEGER) AS systolic, CAST(avg(b.diastolic) AS INTEGER) AS diastolic,
       CAST(avg(b.pulseRate) AS INTEGER) AS pulseRate
FROM b_id_bp b JOIN b_app_sync_info a ON a.id = b.appSyncId
GROUP BY a.userId, measureYear, measureMonth;

CREATE VIEW v_id_oxygen_day AS
SELECT max(o.id) AS id, a.userId AS userid, substr(o.measureDateTime,1,10) AS measureDate,
       max(o.deviceId) AS deviceId,
       CAST(strftime('%w', substr(o.measureDateTime,1,10)) AS INTEGER) AS dayIndex,
       CAST(avg(o.oxygenLevel) AS INTEGER) AS oxygenLevel, CAST(avg(o.pulseRate) AS INTEGER) AS pulseRate,
       strftime('%W', substr(o.measureDateTime,1,10)) AS measureWeek,
       strftime('%m', substr(o.measureDateTime,1,10)) AS measureMonth,
       strftime('%Y', substr(o.measureDateTime,1,10)) AS measureYear
FROM b_id_oxygen o JOIN b_app_sync_info a ON a.id = o.appSyncId
GROUP BY a.userId, substr(o.measureDateTime,1,10);

CREATE VIEW v_id_oxygen_week AS
SELECT a.userId AS userid, strftime('%Y', substr(o.measureDateTime,1,10)) AS measureYear,
       strftime('%W', substr(o.measureDateTime,1,10)) AS measureWeek,
       CAST(avg(o.oxygenLevel) AS INTEGER) AS oxygenLevel, CAST(avg(o.pulseRate) AS INTEGER) AS pulseRate
FROM b_id_oxygen o JOIN b_app_sync_info a ON a.id = o.appSyncId
GROUP BY a.userId, measureYear, measureWeek;

CREATE VIEW v_id_oxygen_month AS
SELECT a.userId AS userid, strftime('%Y', substr(o.measureDateTime,1,10)) AS measureYear,
       strftime('%m', substr(o.measureDateTime,1,10)) AS measureMonth,
       CAST(avg(o.oxygenLevel) AS INTEGER) AS oxygenLevel, CAST(avg(o.pulseRate) AS INTEGER) AS pulseRate
FROM b_id_oxygen o JOIN b_app_sync_info a ON a.id = o.appSyncId
GROUP BY a.userId, measureYear, measureMonth;

------------------------------------------------------------------------------------------
-- 5. Upload views (read-only, must ship; UploadRequest queries all 28, "WHERE userId = N").
--    Convention used here: add = never synced (lastSyncTime IS NULL);
--    upt = synced and changed since (lastUpdateTime > lastSyncTime);
--    del = sync row whose detail row is gone but which the server knows (serverId > 0).
--    "id" is the SERVER id (a.serverId) because the server deletes/updates by it.
--    Every view exposes linkId (UploadRequest tests it on the first row).
------------------------------------------------------------------------------------------
CREATE VIEW v_sync_weight_log_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       w.deviceId AS deviceId, w.measureDateTime AS measureDateTime, w.weight AS weight
FROM b_app_sync_info a JOIN b_id_weight w ON w.appSyncId = a.id
WHERE a.businessType = 3 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_weight_log_upt AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       w.deviceId AS deviceId, w.measureDateTime AS measureDateTime, w.weight AS weight
FROM b_app_sync_info a JOIN b_id_weight w ON w.appSyncId = a.id
WHERE a.businessType = 3 AND a.lastSyncTime IS NOT NULL AND a.lastUpdateTime > a.lastSyncTime;
CREATE VIEW v_sync_weight_log_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       NULL AS deviceId, NULL AS measureDateTime, 0 AS weight
FROM b_app_sync_info a LEFT JOIN b_id_weight w ON w.appSyncId = a.id
WHERE a.businessType = 3 AND w.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_bp_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       b.deviceId AS deviceId, b.measureDateTime AS measureDateTime,
       b.systolic AS systolic, b.diastolic AS diastolic, b.pulseRate AS pulseRate
FROM b_app_sync_info a JOIN b_id_bp b ON b.appSyncId = a.id
WHERE a.businessType = 4 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_bp_upt AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       b.deviceId AS deviceId, b.measureDateTime AS measureDateTime,
       b.systolic AS systolic, b.diastolic AS diastolic, b.pulseRate AS pulseRate
FROM b_app_sync_info a JOIN b_id_bp b ON b.appSyncId = a.id
WHERE a.businessType = 4 AND a.lastSyncTime IS NOT NULL AND a.lastUpdateTime > a.lastSyncTime;
CREATE VIEW v_sync_bp_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       NULL AS deviceId, NULL AS measureDateTime, 0 AS systolic, 0 AS diastolic, 0 AS pulseRate
FROM b_app_sync_info a LEFT JOIN b_id_bp b ON b.appSyncId = a.id
WHERE a.businessType = 4 AND b.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_ox_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       o.deviceId AS deviceId, o.measureDateTime AS measureDateTime,
       o.oxygenLevel AS oxygenLevel, o.pulseRate AS pulseRate
FROM b_app_sync_info a JOIN b_id_oxygen o ON o.appSyncId = a.id
WHERE a.businessType = 5 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_ox_upt AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       o.deviceId AS deviceId, o.measureDateTime AS measureDateTime,
       o.oxygenLevel AS oxygenLevel, o.pulseRate AS pulseRate
FROM b_app_sync_info a JOIN b_id_oxygen o ON o.appSyncId = a.id
WHERE a.businessType = 5 AND a.lastSyncTime IS NOT NULL AND a.lastUpdateTime > a.lastSyncTime;
CREATE VIEW v_sync_ox_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       NULL AS deviceId, NULL AS measureDateTime, 0 AS oxygenLevel, 0 AS pulseRate
FROM b_app_sync_info a LEFT JOIN b_id_oxygen o ON o.appSyncId = a.id
WHERE a.businessType = 5 AND o.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_activity_log_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       l.activityId AS activityId, 1 AS baseFlag, l.steps AS steps, l.distance AS distance,
       l.calories AS calories, l.METId AS METId,
       coalesce(l.durationHours,0)*3600 + coalesce(l.durationMinutes,0)*60 + coalesce(l.durationSeconds,0) AS durationSecond,
       CASE WHEN l.dayDate IS NULL THEN NULL
            ELSE l.dayDate || ':' || coalesce(l.startTimeHours,0) || ':' || coalesce(l.startTimeMinutes,0) END AS startDateTime
FROM b_app_sync_info a JOIN b_id_activity_log l ON l.appSyncId = a.id
WHERE a.businessType = 1 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_activity_log_upt AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       l.activityId AS activityId, 1 AS baseFlag, l.steps AS steps, l.distance AS distance,
       l.calories AS calories, l.METId AS METId,
       coalesce(l.durationHours,0)*3600 + coalesce(l.durationMinutes,0)*60 + coalesce(l.durationSeconds,0) AS durationSecond,
       NULL AS startDateTime
FROM b_app_sync_info a JOIN b_id_activity_log l ON l.appSyncId = a.id
WHERE a.businessType = 1 AND a.lastSyncTime IS NOT NULL AND a.lastUpdateTime > a.lastSyncTime;
CREATE VIEW v_sync_activity_log_del AS   -- businessType 1 is shared with b_id_steps: exclude step rows
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a
WHERE a.businessType = 1 AND a.serverId > 0
  AND NOT EXISTS (SELECT 1 FROM b_id_activity_log l WHERE l.appSyncId = a.id)
  AND NOT EXISTS (SELECT 1 FROM b_id_steps s WHERE s.appSyncId = a.id);

CREATE VIEW v_sync_favorite_activity_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       f.activityId AS activityId, 1 AS baseFlag, c.ActivityName AS ActivityName
FROM b_app_sync_info a JOIN b_id_activity_favorite f ON f.appSyncId = a.id
LEFT JOIN b_cfg_activity c ON c.ActivityId = f.activityId
WHERE a.businessType = 41 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_favorite_activity_upt AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       f.activityId AS activityId, 1 AS baseFlag, c.ActivityName AS ActivityName
FROM b_app_sync_info a JOIN b_id_activity_favorite f ON f.appSyncId = a.id
LEFT JOIN b_cfg_activity c ON c.ActivityId = f.activityId
WHERE a.businessType = 41 AND a.lastSyncTime IS NOT NULL AND a.lastUpdateTime > a.lastSyncTime;
CREATE VIEW v_sync_favorite_activity_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a LEFT JOIN b_id_activity_favorite f ON f.appSyncId = a.id
WHERE a.businessType = 41 AND f.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_favorite_food_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       f.foodId AS foodId, f.foodBaseFlag AS foodBaseFlag,
       (SELECT v.FoodBrandId FROM cmn_Food_vt v WHERE v.FoodId = f.foodId) AS FoodBrandId,
       n.Calories AS Calories, n.ServingSize AS ServingSize, u.ServingUnit AS ServingUnit
FROM b_app_sync_info a JOIN b_id_food_favotire f ON f.appSyncId = a.id
LEFT JOIN b_cfg_food_nutrition n ON n.Id = (SELECT min(n2.Id) FROM b_cfg_food_nutrition n2 WHERE n2.FoodId = f.foodId)
LEFT JOIN b_cfg_serving_unit u ON u.ServingUnitId = n.ServingUnitId
WHERE a.businessType = 40 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_favorite_food_upt AS
SELECT * FROM v_sync_favorite_food_add WHERE 0;   -- UpdatedModels is never sent for this module
CREATE VIEW v_sync_favorite_food_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a LEFT JOIN b_id_food_favotire f ON f.appSyncId = a.id
WHERE a.businessType = 40 AND f.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_food_log_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       l.foodId AS foodId, l.foodBaseFlag AS foodBaseFlag,
       (SELECT v.FoodBrandId FROM cmn_Food_vt v WHERE v.FoodId = l.foodId) AS FoodBrandId,
       l.servingUnitId AS servingUnitId, l.servingSize AS servingSize, l.calories AS calories,
       l.mealType AS mealType, l.takeFoodDate AS mealTime, u.ServingUnit AS ServingUnit,
       n.DietaryFiber AS DietaryFiber, n.Protein AS Protein, n.Sodium AS Sodium,
       n.TotalCarbohydrate AS TotalCarbohydrate, n.TotalFat AS TotalFat
FROM b_app_sync_info a JOIN b_id_food_log l ON l.appSyncId = a.id
LEFT JOIN b_cfg_food_nutrition n ON n.FoodId = l.foodId AND n.ServingUnitId = l.servingUnitId
LEFT JOIN b_cfg_serving_unit u ON u.ServingUnitId = l.servingUnitId
WHERE a.businessType = 8 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_food_log_upt AS
SELECT * FROM v_sync_food_log_add WHERE 0;
CREATE VIEW v_sync_food_log_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a LEFT JOIN b_id_food_log l ON l.appSyncId = a.id
WHERE a.businessType = 8 AND l.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_goal_activity_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime,
       coalesce(a.dataState, 1) AS dataState,
       g.parameterId AS parameterId, g.period AS period, g.goal AS goal
FROM b_app_sync_info a JOIN b_goal_activity g ON g.appSyncId = a.id
WHERE a.businessType = 20 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_goal_activity_upt AS      -- rows with dataState 0 stop goalActivitiesToJson: sort them last
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime,
       coalesce(a.dataState, 1) AS dataState,
       g.parameterId AS parameterId, g.period AS period, g.goal AS goal
FROM b_app_sync_info a JOIN b_goal_activity g ON g.appSyncId = a.id
WHERE a.businessType = 20 AND a.lastUpdateTime IS NOT NULL
  AND (a.lastSyncTime IS NULL OR a.lastUpdateTime > a.lastSyncTime)
ORDER BY (coalesce(a.dataState, 1) = 0), a.id;
CREATE VIEW v_sync_goal_activity_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a LEFT JOIN b_goal_activity g ON g.appSyncId = a.id
WHERE a.businessType = 20 AND g.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_goal_weight_add AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       g.startDateTime AS startDateTime, g.startWeight AS startWeight, g.goalWeight AS goalWeight,
       coalesce(g.wise, 0) AS wise, g.dailycaloriedeficit AS dailycaloriedeficit
FROM b_app_sync_info a JOIN b_goal_weight g ON g.appSyncId = a.id
WHERE a.businessType = 21 AND a.lastSyncTime IS NULL;
CREATE VIEW v_sync_goal_weight_upt AS
SELECT * FROM v_sync_goal_weight_add WHERE 0;
CREATE VIEW v_sync_goal_weight_del AS
SELECT a.serverId AS id, a.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime
FROM b_app_sync_info a LEFT JOIN b_goal_weight g ON g.appSyncId = a.id
WHERE a.businessType = 21 AND g.id IS NULL AND a.serverId > 0;

CREATE VIEW v_sync_user_setting_upt AS
SELECT a.serverId AS id, u.userId AS userId, a.linkId AS linkId, a.logDateTime AS logDateTime,
       a.lastSyncTime AS lastSyncTime, a.lastUpdateTime AS lastUpdateTime, a.dataState AS dataState,
       u.birthYear AS birthYear, u.birthMonth AS birthMonth, u.birthDay AS birthDay,
       u.bpUnit AS bpUnit, u.gender AS gender, u.height AS height, u.heightUnit AS heightUnit,
       u.nickName AS nickName, u.tempUnit AS tempUnit, u.timeSystem AS timeSystem,
       u.weight AS weight, u.weightUnit AS weightUnit
FROM m_sys_user u JOIN b_app_sync_info a ON a.id = u.appSyncId
WHERE a.lastUpdateTime IS NOT NULL AND (a.lastSyncTime IS NULL OR a.lastUpdateTime > a.lastSyncTime);

------------------------------------------------------------------------------------------
-- 6. Catalogue rows (read-only for the app). Ids must equal the server's catalogue ids for sync.
------------------------------------------------------------------------------------------
INSERT INTO b_cfg_serving_unit (ServingUnitId, ServingUnit) VALUES
 (1,'g'),(2,'ml'),(3,'serving'),(4,'cup'),(5,'piece'),(6,'slice'),(7,'tbsp'),(8,'oz');

-- Parent categories are the ids HomeFoodChooseDetailsActivity asks for; getFoodsByCategory(parent)
-- returns the foods of its CHILD categories (FatherId = parent).
INSERT INTO b_cfg_food_category (FoodCategoryId, FatherId, FoodCategoryName) VALUES
 (30,0,'Fruits'),(31,30,'Fresh fruit'),
 (291,0,'Beverages'),(292,291,'Juices'),(293,291,'Hot drinks'),
 (247,0,'Grains'),(248,247,'Bread'),(249,247,'Rice and pasta'),
 (296,0,'Dairy'),(297,296,'Milk'),(298,296,'Cheese and yogurt'),
 (178,0,'Meat'),(179,178,'Poultry'),(180,178,'Beef'),
 (350,0,'Vegetables'),(351,350,'Fresh vegetables'),
 (187,0,'Fish'),(188,187,'Fish and seafood'),
 (254,0,'Snacks'),(255,254,'Sweets and snacks');

-- FoodName is what the full-text search (FoodName MATCH 'term*') looks at.
INSERT INTO cmn_Food_vt (FoodId, FoodName, FoodCategoryId, FoodBrandId) VALUES
 (1,'Apple, raw',31,0),(2,'Banana, raw',31,0),(3,'Orange juice',292,0),(4,'Apple juice',292,0),
 (5,'White bread',248,0),(6,'Whole wheat bread',248,0),(7,'Milk, whole',297,0),
 (8,'Milk, skim',297,0),(9,'Chicken breast, roasted',179,0),(10,'Egg, boiled',179,0),
 (11,'Orange, raw',31,0),(12,'Coffee, black',293,0),(13,'Tea, green',293,0),
 (14,'Rice, white, cooked',249,0),(15,'Spaghetti, cooked',249,0),(16,'Yogurt, plain',298,0),
 (17,'Cheddar cheese',298,0),(18,'Beef steak, grilled',180,0),(19,'Broccoli, boiled',351,0),
 (20,'Carrot, raw',351,0),(21,'Salmon, baked',188,0),(22,'Tuna, canned in water',188,0),
 (23,'Chocolate, milk',255,0),(24,'Potato chips',255,0);

-- ServingSize 100.0 = "Calories per 100 of the unit", 1.0 = "Calories per 1 unit"
-- (HealthDatabase.getFoodCalories multiplies the 1.0 rows by 100; HomeFoodInputActivity divides by 100).
INSERT INTO b_cfg_food_nutrition (Id, FoodId, ServingUnitId, ServingSize, Calories, TotalFat, TotalCarbohydrate, Protein, DietaryFiber, Sodium) VALUES
 (1,1,1,100.0,52,0.2,14,0.3,2.4,1),    (2,1,5,1.0,95,0.3,25,0.5,4.4,2),
 (3,2,1,100.0,89,0.3,23,1.1,2.6,1),    (4,2,5,1.0,105,0.4,27,1.3,3.1,1),
 (5,3,2,100.0,45,0.2,10,0.7,0.2,1),    (6,3,4,1.0,112,0.5,26,1.7,0.5,2),
 (7,4,2,100.0,46,0.1,11,0.1,0.2,4),    (8,4,4,1.0,114,0.3,28,0.2,0.5,10),
 (9,5,1,100.0,265,3.2,49,9,2.7,491),   (10,5,6,1.0,66,0.8,12,2,0.6,123),
 (11,6,1,100.0,247,3.4,41,13,7,400),   (12,6,6,1.0,69,0.9,12,3.6,1.9,112),
 (13,7,2,100.0,61,3.3,4.8,3.2,0,43),   (14,7,4,1.0,149,8,12,8,0,105),
 (15,8,2,100.0,34,0.1,5,3.4,0,42),     (16,8,4,1.0,83,0.2,12,8.3,0,103),
 (17,9,1,100.0,165,3.6,0,31,0,74),     (18,9,3,1.0,142,3.1,0,27,0,64),
 (19,10,1,100.0,155,11,1.1,13,0,124),  (20,10,5,1.0,78,5.3,0.6,6.3,0,62),
 (21,11,1,100.0,47,0.1,12,0.9,2.4,0),  (22,11,5,1.0,62,0.2,15,1.2,3.1,0),
 (23,12,2,100.0,1,0,0,0.1,0,2),        (24,12,4,1.0,2,0,0,0.3,0,5),
 (25,13,2,100.0,1,0,0.2,0.2,0,1),      (26,13,4,1.0,2,0,0.5,0.5,0,2),
 (27,14,1,100.0,130,0.3,28,2.7,0.4,1), (28,14,4,1.0,205,0.4,45,4.3,0.6,2),
 (29,15,1,100.0,158,0.9,31,5.8,1.8,1), (30,15,4,1.0,221,1.3,43,8.1,2.5,1),
 (31,16,1,100.0,61,3.3,4.7,3.5,0,46),  (32,16,4,1.0,149,8,11,8.5,0,113),
 (33,17,1,100.0,403,33,1.3,25,0,621),  (34,17,6,1.0,113,9.3,0.4,7,0,174),
 (35,18,1,100.0,271,19,0,25,0,54),     (36,18,8,1.0,77,5.4,0,7.1,0,15),
 (37,19,1,100.0,35,0.4,7.2,2.4,3.3,41),(38,19,4,1.0,55,0.6,11,3.7,5.1,64),
 (39,20,1,100.0,41,0.2,10,0.9,2.8,69), (40,20,5,1.0,25,0.1,6,0.6,1.7,42),
 (41,21,1,100.0,206,12,0,22,0,61),     (42,21,8,1.0,58,3.4,0,6.2,0,17),
 (43,22,1,100.0,116,0.8,0,26,0,338),   (44,22,8,1.0,33,0.2,0,7.3,0,96),
 (45,23,1,100.0,535,30,59,7.7,3.4,79), (46,23,6,1.0,235,13,26,3.4,1.5,35),
 (47,24,1,100.0,536,35,53,7,4.4,525), (48,24,8,1.0,152,9.8,15,2,1.2,149);

-- ActivityCategoryId: the ids HomeActivityChooseDetailsActivity asks for.
-- HasLevel 1 => intensity picker, HasSpeed 1 => distance picker (HomeStepInputActivity).
INSERT INTO b_cfg_activity (ActivityId, ActivityName, ActivityCategoryId, HasLevel, HasSpeed, IsActivityWithSteps, IsActivityWithRunningSteps) VALUES
 (1,'Walking',23,1,1,1,0),(2,'Running',23,1,1,1,1),(3,'Cycling',27,1,1,0,0),
 (4,'Swimming',31,1,0,0,0),(5,'Yoga',24,0,0,0,0),(6,'Weight lifting',29,1,0,0,0),
 (7,'Dancing',25,1,0,0,0),(8,'Housework',21,0,0,0,0),(9,'Tennis',27,1,0,0,0),
 (10,'Basketball',27,1,0,0,0),(11,'Soccer',27,1,0,0,0),(12,'Hiking',23,1,1,1,0),
 (13,'Gardening',6,0,0,0,0),(14,'Stretching',0,0,0,0,0);

-- >= 1 row per activity; Id is the METId stored in b_id_activity_log and sent to the server.
INSERT INTO b_cfg_activity_met (Id, ActivityId, DisplayName, METs, MinSpeedMPH, MaxSpeedMPH) VALUES
 (1,1,'Slow (2 mph)',2.5,0,2),(2,1,'Moderate (3 mph)',3.3,2,3.5),(3,1,'Brisk (4 mph)',5.0,3.5,5),
 (4,2,'Jogging (5 mph)',8.0,4,5.5),(5,2,'Running (6 mph)',9.8,5.5,7),(6,2,'Fast (8 mph)',11.8,7,10),
 (7,3,'Leisure',4.0,0,10),(8,3,'Moderate',8.0,10,14),(9,3,'Vigorous',10.0,14,20),
 (10,4,'Leisure',6.0,0,0),(11,4,'Laps, vigorous',10.0,0,0),
 (12,5,'General',2.5,0,0),
 (13,6,'Light',3.0,0,0),(14,6,'Vigorous',6.0,0,0),
 (15,7,'General',4.5,0,0),
 (16,8,'General',3.0,0,0),
 (17,9,'Doubles',5.0,0,0),(18,9,'Singles',8.0,0,0),
 (19,10,'Shooting baskets',4.5,0,0),(20,10,'Game',8.0,0,0),
 (21,11,'Casual',7.0,0,0),(22,11,'Competitive',10.0,0,0),
 (23,12,'Cross-country',6.0,0,3),(24,12,'Uphill, with load',7.8,0,3),
 (25,13,'General',3.8,0,0),
 (26,14,'General',2.3,0,0);
