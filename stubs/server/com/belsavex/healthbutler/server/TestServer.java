/*
 * Stand-in for the app's server (the real one cannot be had): an in-memory HTTP server on
 * 127.0.0.1 answering the 25 endpoints the app calls (the util.ApiClient callers) with the
 * {"Code": int, "Message": str, "Data": ...} envelope, Code 0 meaning success. It keeps accounts
 * (e-mail, password, token), profiles and units, avatars (stored on upload, served by GET), synced
 * records per user and module, devices, follows, messages and notices.
 * Tests: {@code String base = TestServer.start();} (also sets ApiConfig.baseUrl). On its own:
 * {@code main([port])}, see stubs/README.md.
 */
package com.belsavex.healthbutler.server;

import com.belsavex.healthbutler.util.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class TestServer {
	static final int PAGE = 10;

	static class User {
		int id;
		String email, password, token, nickName = "", birthday = "1980-10-01", signup, photoExt = "", photo100 = "";
		String photo200 = "", photo500 = "", settingLinkId = UUID.randomUUID().toString(), settingUpdated;
		int gender = 2, lengthUnit = 1, weightUnit = 1, tempUnit = 1, timeSystem = 24;
		double height = 170, weight = 60, timeDifference = 0;
		Set<Integer> following = new LinkedHashSet<Integer>();
	}

	private static TestServer running;

	HttpServer http;
	String base;
	int nextId = 1;
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** userId -> module -> LinkId -> record (with the server's "Id" and "ServerTime"). */
	final Map<Integer, Map<String, Map<String, JSONObject>>> records = new HashMap<Integer, Map<String, Map<String, JSONObject>>>();
	/** Deleted records: {UserId, Module, Id, ServerTime}. */
	final List<JSONObject> deletions = new ArrayList<JSONObject>();
	final Map<String, JSONObject> devices = new LinkedHashMap<String, JSONObject>();
	final List<JSONObject> messages = new ArrayList<JSONObject>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	/** Files served by GET: avatars, downloads. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** How many requests each path got. */
	final Map<String, Integer> calls = new HashMap<String, Integer>();
	/** The last password-reset mail per e-mail address (the new password it carries). */
	public final Map<String, String> outbox = new HashMap<String, String>();

	/** Starts a fresh server on a free loopback port, points ApiConfig.baseUrl at it and returns it. */
	public static synchronized String start() {
		stop();
		running = new TestServer();
		running.listen(0);
		return ApiConfig.baseUrl = running.base;
	}

	public static TestServer get() {
		return running;
	}

	public static synchronized void stop() {
		if (running != null) running.http.stop(0);
		running = null;
	}

	public static void main(String[] args) {
		TestServer server = new TestServer();
		server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.addNotice("Welcome", "Welcome to Health Butler.");
		System.out.println("Server stand-in listening on " + server.base);
	}

	void listen(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.start();
	}

	/** Serves a file by GET, e.g. an APK for the update download. Returns its absolute URL. */
	public synchronized String putFile(String path, byte[] bytes) {
		files.put(path, bytes);
		return base + path;
	}

	/**
	 * Offers an app update: serves the APK and the update file that names it,
	 * {@code <update><version>..</version><url>APK URL</url><notes>..</notes></update>}, at
	 * /download/update.xml. Returns the update file's URL.
	 */
	public synchronized String offerUpdate(String version, String notes, byte[] apk) {
		String xml = "<update><version>" + version + "</version><url>" + putFile("/download/healthbutler.apk", apk)
				+ "</url><notes>" + notes + "</notes></update>";
		return putFile("/download/update.xml", xml.getBytes(StandardCharsets.UTF_8));
	}

	public synchronized void addNotice(String title, String message) {
		JSONObject n = new JSONObject();
		put(n, "MessageId", nextId++, "Title", title, "Message", message, "CreateDateTime", now());
		notices.add(n);
	}

	/** The server's copy of a user's synced records of one module (e.g. "WeightLog"). */
	public synchronized List<JSONObject> records(String email, String module) {
		User u = byEmail(email);
		return u == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(moduleOf(u.id, module).values());
	}

	/** How many requests the path got so far, answered or not. */
	public synchronized int calls(String path) {
		return calls.containsKey(path) ? calls.get(path) : 0;
	}

	public synchronized String password(String email) {
		User u = byEmail(email);
		return u == null ? null : u.password;
	}

	/** A user's profile as GetUserProfile answers it, or null. */
	public synchronized JSONObject profile(String email) {
		User u = byEmail(email);
		return u == null ? null : profileOf(u);
	}

	// ---------------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			synchronized (this) {
				calls.put(path, calls(path) + 1);
				if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
					out = files.get(path);
					type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
							? "application/vnd.android.package-archive" : path.endsWith(".xml") ? "text/xml" : "image/jpeg";
				} else {
					Map<String, String> form = new HashMap<String, String>();
					Map<String, byte[]> upload = new HashMap<String, byte[]>();
					parseForm(ex.getRequestURI().getRawQuery(), form);
					String ct = ex.getRequestHeaders().getFirst("Content-Type");
					if (ct != null && ct.startsWith("multipart/form-data")) {
						parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9), form, upload);
					} else {
						parseForm(new String(body, StandardCharsets.UTF_8), form);
					}
					Object result = route(path, form, upload);
					if (result == null) {
						status = 404;
						result = reply(404, "");
					}
					out = result.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = reply(-1, "").toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private Object route(String path, Map<String, String> f, Map<String, byte[]> upload) throws JSONException {
		boolean appCall = path.equals("/Account/GetAccessTokenKey") || path.equals("/Account/SignUp")
				|| path.equals("/Account/ResetPSW") || path.equals("/Device/GetServerUTCNow")
				|| path.equals("/Device/GetDeviceProfile");
		if (appCall) {
			if (!ApiConfig.clientId.equals(f.get("appKey")) || !ApiConfig.clientSecret.equals(f.get("appSecret")))
				return reply(path.endsWith("GetAccessTokenKey") ? 2004 : 3002, "");
			switch (path) {
				case "/Account/SignUp": return signUp(f);
				case "/Account/GetAccessTokenKey": return accessToken(f);
				case "/Account/ResetPSW": return resetPassword(f);
				case "/Device/GetServerUTCNow": return reply(0, now());
				default: return deviceProfile(f);
			}
		}
		User u = null;
		for (User each : users.values()) if (each.token != null && each.token.equals(f.get("accessTokenKey"))) u = each;
		if (u == null) return path.startsWith("/") && isKnown(path) ? reply(1004, "") : null;
		switch (path) {
			case "/Account/GetUserProfile": return reply(0, profileOf(u));
			case "/Account/UploadBasicData": return uploadBasicData(u, f);
			case "/Account/UpdateAvatar": return updateAvatar(u, upload);
			case "/Account/UpdatePassword": return updatePassword(u, f);
			case "/Account/UpdateUnitSystem": return updateUnits(u, f);
			case "/AppSync/Upload": return syncUpload(u, f);
			case "/AppSync/Download": return syncDownload(u, f);
			case "/Device/GetUserDeviceList": return deviceList(u);
			case "/Device/BindUserAndDevice": return bind(u, f);
			case "/Device/SyncWalker": return syncWalker(u, f);
			case "/Share/Follow": return follow(u, f, true);
			case "/Share/CancelFollow": return follow(u, f, false);
			case "/Share/GetFollowerList": return contacts(u, followersOf(intOf(f.get("userid"), u.id)), 0);
			case "/Share/GetFollowingList": return contacts(u, followingOf(intOf(f.get("userid"), u.id)), 0);
			case "/Share/GetFollowerListPage": return contacts(u, followersOf(intOf(f.get("userid"), u.id)), intOf(f.get("pageIndex"), 0));
			case "/Share/GetFollowingListPage": return contacts(u, followingOf(intOf(f.get("userid"), u.id)), intOf(f.get("pageIndex"), 0));
			case "/Share/SearchFriends": return search(u, f);
			case "/Share/GetMessageWithPsn": return messagesOf(u, intOf(f.get("pageIndex"), 1));
			case "/Share/SendMessage": return sendMessage(u, f);
			case "/Share/GetSysMessage": return reply(0, notices.isEmpty() ? "" : new JSONArray(notices));
			default: return null;
		}
	}

	private static boolean isKnown(String path) {
		return path.startsWith("/Account/") || path.startsWith("/AppSync/") || path.startsWith("/Device/") || path.startsWith("/Share/");
	}

	// ---- account ----------------------------------------------------------------------------

	private static boolean validEmail(String email) {
		return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private Object signUp(Map<String, String> f) {
		String email = f.get("email");
		if (!validEmail(email)) return reply(1002, "");
		if (byEmail(email) != null) return reply(3000, "");
		if (f.get("password") == null || f.get("password").length() < 6) return reply(3002, "");
		User u = new User();
		u.id = nextId++;
		u.email = email;
		u.password = f.get("password");
		u.signup = now();
		u.settingUpdated = u.signup;
		users.put(u.id, u);
		return reply(0, "");
	}

	private Object accessToken(Map<String, String> f) {
		if (!validEmail(f.get("email"))) return reply(3003, "");
		User u = byEmail(f.get("email"));
		if (u == null || !u.password.equals(f.get("password"))) return reply(2003, "");
		if (u.token == null) u.token = UUID.randomUUID().toString().replace("-", "");
		return reply(0, u.token);
	}

	private Object resetPassword(Map<String, String> f) {
		if (!validEmail(f.get("email"))) return reply(3003, "");
		User u = byEmail(f.get("email"));
		if (u == null) return reply(3006, "");
		u.password = UUID.randomUUID().toString().substring(0, 8);
		u.token = null;
		outbox.put(u.email, u.password);
		return reply(0, "");
	}

	private JSONObject profileOf(User u) {
		JSONObject p = new JSONObject();
		put(p, "UserId", u.id, "Gender", u.gender, "NickName", u.nickName, "Height", u.height, "Weight", u.weight,
				"LengthShowUnitSystem", u.lengthUnit, "WeightShowUnitSystem", u.weightUnit, "TemperatureUnit", u.tempUnit,
				"TimeSystem", u.timeSystem, "TimeDifference", u.timeDifference, "PhotoExtension", u.photoExt,
				"Photo100x100", u.photo100, "Birthday", "/Date(" + (parse(u.birthday + " 12:00:00").getTime()) + ")/");
		return p;
	}

	private Object uploadBasicData(User u, Map<String, String> f) {
		int gender = intOf(f.get("gender"), 0), lengthUnit = intOf(f.get("lengthShowUnitSystem"), 0);
		int weightUnit = intOf(f.get("weightShowUnitSystem"), 0);
		double height = doubleOf(f.get("height")), weight = doubleOf(f.get("weight"));
		String birthday = f.get("birthday");
		if (gender != 2 && gender != 3) return reply(1005, "");
		if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return reply(1006, "");
		if (!(height > 0 && height < 300)) return reply(1007, "");
		if (lengthUnit != 1 && lengthUnit != 2) return reply(1008, "");
		if (!(weight > 0 && weight < 500)) return reply(1009, "");
		if (weightUnit != 1 && weightUnit != 2) return reply(1010, "");
		if (f.get("timeZoneId") != null && !f.get("timeZoneId").matches("-?\\d+")) return reply(1011, "");
		if (f.get("nickName") == null || f.get("nickName").trim().length() == 0) return reply(1112, "");
		String[] b = birthday.split("-");
		u.gender = gender;
		u.birthday = String.format("%s-%02d-%02d", b[0], Integer.parseInt(b[1]), Integer.parseInt(b[2]));
		u.height = height;
		u.weight = weight;
		u.lengthUnit = lengthUnit;
		u.weightUnit = weightUnit;
		u.timeDifference = doubleOf(f.get("timeDifference"));
		u.timeSystem = intOf(f.get("timeSystem"), u.timeSystem);
		u.nickName = f.get("nickName").trim();
		u.settingUpdated = now();
		return reply(0, "");
	}

	private Object updateAvatar(User u, Map<String, byte[]> upload) {
		byte[] image = upload.get("avatar");
		String name = image == null ? null : new String(upload.get("avatar.filename"), StandardCharsets.UTF_8).toLowerCase();
		if (image == null || image.length == 0) return reply(1119, "");
		if (!name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".png")) return reply(1120, "");
		if (image.length > 2 * 1024 * 1024) return reply(1121, "");
		String ext = name.endsWith(".png") ? ".png" : ".jpg", stem = "/Images/Avatar/" + u.id + "_" + System.currentTimeMillis();
		u.photoExt = putFile(stem + ext, image);
		u.photo100 = putFile(stem + "_100x100" + ext, image);
		u.photo200 = putFile(stem + "_200x200" + ext, image);
		u.photo500 = putFile(stem + "_500x400" + ext, image);
		JSONObject d = new JSONObject();
		put(d, "PhotoExtension", u.photoExt, "Photo100x100", u.photo100, "Photo200x200", u.photo200, "Photo500x400", u.photo500);
		return reply(0, d);
	}

	private Object updatePassword(User u, Map<String, String> f) {
		if (!u.password.equals(f.get("oldPassword"))) return reply(2003, "");
		if (f.get("newPassword") == null || f.get("newPassword").length() < 6) return reply(3002, "");
		u.password = f.get("newPassword");
		return reply(0, "");
	}

	private Object updateUnits(User u, Map<String, String> f) {
		int length = intOf(f.get("LengthShowUnitSystem"), 0), weight = intOf(f.get("WeightShowUnitSystem"), 0);
		int temp = intOf(f.get("TemperatureUnit"), 0);
		if (length != 1 && length != 2) return reply(1008, "");
		if (weight != 1 && weight != 2) return reply(1010, "");
		if (temp != 1 && temp != 2) return reply(1122, "");
		u.lengthUnit = length;
		u.weightUnit = weight;
		u.tempUnit = temp;
		u.settingUpdated = now();
		return reply(0, "");
	}

	// ---- sync -------------------------------------------------------------------------------

	private Map<String, JSONObject> moduleOf(int userId, String module) {
		Map<String, Map<String, JSONObject>> mine = records.get(userId);
		if (mine == null) records.put(userId, mine = new HashMap<String, Map<String, JSONObject>>());
		Map<String, JSONObject> m = mine.get(module);
		if (m == null) mine.put(module, m = new LinkedHashMap<String, JSONObject>());
		return m;
	}

	/** Stores a record under its LinkId (a new one gets a server Id), stamped with the server time. */
	private void store(int userId, String module, JSONObject item, String time) throws JSONException {
		Map<String, JSONObject> m = moduleOf(userId, module);
		String link = item.optString("LinkId");
		if (link.length() == 0) return;
		JSONObject old = m.get(link);
		item.put("Id", old != null ? old.getInt("Id") : nextId++);
		item.put("UserId", userId);
		item.put("LastUpdateTime", time);
		if (item.optString("LogDateTime").length() == 0) item.put("LogDateTime", time);
		item.put("ServerTime", time);
		m.put(link, item);
	}

	private Object syncUpload(User u, Map<String, String> f) throws JSONException {
		JSONObject data = new JSONObject(f.get("data"));
		String time = now();
		for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
			String module = it.next();
			JSONObject section = data.getJSONObject(module);
			if (module.equals("UserSetting")) {
				JSONArray list = section.optJSONArray("UpdatedModels");
				for (int i = 0; list != null && i < list.length(); i++) applySetting(u, list.getJSONObject(i), time);
				continue;
			}
			JSONArray deleted = section.optJSONArray("DeletedIds");
			for (int i = 0; deleted != null && i < deleted.length(); i++) {
				Object d = deleted.get(i);
				int id = d instanceof JSONObject ? ((JSONObject) d).optInt("Id") : deleted.optInt(i);
				for (java.util.Iterator<JSONObject> r = moduleOf(u.id, module).values().iterator(); r.hasNext(); ) {
					if (r.next().getInt("Id") == id) {
						r.remove();
						JSONObject del = new JSONObject();
						put(del, "UserId", u.id, "Module", module, "Id", id, "ServerTime", time);
						deletions.add(del);
					}
				}
			}
			for (String key : new String[]{"AddedModels", "UpdatedModels"}) {
				JSONArray list = section.optJSONArray(key);
				for (int i = 0; list != null && i < list.length(); i++) store(u.id, module, list.getJSONObject(i), time);
			}
		}
		return reply(0, "");
	}

	private void applySetting(User u, JSONObject s, String time) {
		if (s.optString("Birthday").matches("\\d{4}-\\d{2}-\\d{2}")) u.birthday = s.optString("Birthday");
		u.gender = s.optInt("Gender", u.gender);
		u.height = s.optDouble("Height", u.height);
		u.weight = s.optDouble("Weight", u.weight);
		u.lengthUnit = s.optInt("LengthUnit", u.lengthUnit);
		u.weightUnit = s.optInt("WeightUnit", u.weightUnit);
		u.tempUnit = s.optInt("TemperatureUnit", u.tempUnit);
		u.timeSystem = s.optInt("TimeSystem", u.timeSystem);
		u.timeDifference = s.optDouble("TimeDifference", u.timeDifference);
		if (s.optString("NickName").length() > 0) u.nickName = s.optString("NickName");
		if (s.optString("LinkId").length() > 0) u.settingLinkId = s.optString("LinkId");
		u.settingUpdated = time;
	}

	private Object syncDownload(User u, Map<String, String> f) throws JSONException {
		String begin = f.get("beginDateTime") == null ? "2000-01-01 00:00:00" : f.get("beginDateTime");
		JSONObject data = new JSONObject();
		data.put("SyncTime", now());
		if (u.settingUpdated.compareTo(begin) >= 0) {
			JSONObject s = new JSONObject();
			put(s, "Id", u.id, "UserId", u.id, "LinkId", u.settingLinkId, "LogDateTime", u.signup, "LastUpdateTime",
					u.settingUpdated, "Birthday", u.birthday, "Gender", u.gender, "Height", u.height, "Weight", u.weight,
					"LengthUnit", u.lengthUnit, "WeightUnit", u.weightUnit, "TemperatureUnit", u.tempUnit,
					"TimeSystem", u.timeSystem, "NickName", u.nickName);
			data.put("UserSetting", new JSONObject().put("UpdatedModels", new JSONArray().put(s)));
		}
		Map<String, Map<String, JSONObject>> mine = records.get(u.id);
		for (String module : mine == null ? new ArrayList<String>() : new ArrayList<String>(mine.keySet())) {
			JSONArray updated = new JSONArray();
			for (JSONObject r : mine.get(module).values()) if (r.getString("ServerTime").compareTo(begin) >= 0) updated.put(r);
			section(data, module).put("UpdatedModels", updated);
		}
		for (JSONObject d : deletions)
			if (d.getInt("UserId") == u.id && d.getString("ServerTime").compareTo(begin) >= 0)
				section(data, d.getString("Module")).getJSONArray("DeletedIds").put(d.getInt("Id"));
		return reply(0, data);
	}

	private static JSONObject section(JSONObject data, String module) throws JSONException {
		if (!data.has(module)) data.put(module, new JSONObject().put("DeletedIds", new JSONArray()).put("UpdatedModels", new JSONArray()));
		return data.getJSONObject(module);
	}

	// ---- devices ----------------------------------------------------------------------------

	private Object deviceProfile(Map<String, String> f) {
		String id = f.get("deviceId") == null ? "" : f.get("deviceId");
		JSONObject d = devices.get(id);
		JSONObject p = new JSONObject();
		User owner = d == null ? null : users.get(d.optInt("UserId"));
		put(p, "DeviceId", id, "DataType", d == null ? "" : d.optString("DataType"), "BusinessType", 1,
				"IsBinded", d != null, "Email", owner == null ? "" : owner.email);
		return reply(0, p);
	}

	private Object deviceList(User u) {
		JSONArray list = new JSONArray();
		for (JSONObject d : devices.values()) if (d.optInt("UserId") == u.id) list.put(d);
		JSONObject data = new JSONObject();
		put(data, "Data", list.length() == 0 ? "" : list);
		return reply(0, data);
	}

	private Object bind(User u, Map<String, String> f) {
		String id = f.get("deviceId");
		if (id == null || id.length() == 0) return reply(4004, "");
		JSONObject d = devices.get(id);
		if (d != null && d.optInt("UserId") != u.id) return reply(4002, "");
		d = new JSONObject();
		put(d, "DeviceId", id, "DataType", "", "BusinessType", 1, "UserId", u.id, "LastSyncDateTime", "",
				"DisplayItemSeries", "", "Greeting", "", "BatteryPower", 0, "FirmwareVersion", "",
				"BindDateTime", now(), "BluetoothId", f.get("BluetoothId") == null ? "" : f.get("BluetoothId"));
		devices.put(id, d);
		return reply(0, "");
	}

	/** Turns the walker's day series into StepSeries, AltitudeSeries and SleepRecord records. */
	private Object syncWalker(User u, Map<String, String> f) throws JSONException {
		String deviceId = f.get("deviceId") == null ? "" : f.get("deviceId"), time = now();
		JSONObject d = devices.get(deviceId);
		if (d != null) {
			put(d, "LastSyncDateTime", time, "BatteryPower", intOf(f.get("batteryPower"), 0),
					"FirmwareVersion", f.get("firmwareVersion") == null ? "" : f.get("firmwareVersion"));
		}
		String[][] series = {{"StepSeries", f.get("stepSeries")}, {"AltitudeSeries", f.get("climbSeries")}};
		for (String[] s : series) {
			if (s[1] == null) continue;
			for (String day : s[1].split("\\|")) {
				String[] parts = day.split(":", 2);
				if (parts.length < 2 || parts[0].length() != 8 || parts[1].length() == 0) continue;
				String date = parts[0].substring(0, 4) + "-" + parts[0].substring(4, 6) + "-" + parts[0].substring(6, 8);
				JSONObject r = new JSONObject();
				// Steps and climbs of one device-day share a LinkId, so they land on one local row. The
				// series is kept as sent, "yyyyMMdd:" included: the app's readers cut that prefix.
				put(r, "LinkId", "walker-" + deviceId + "-" + parts[0], "DeviceId", deviceId, "DeviceType", 1,
						"Series", day, "LogDateTime", date + " 00:00:00");
				store(u.id, s[0], r, time);
			}
		}
		if (f.get("sleepRecordSeries") != null) {
			for (String night : f.get("sleepRecordSeries").split("\\|")) {
				String[] parts = night.split(":", 3);
				if (parts.length < 3 || parts[0].length() < 15 || parts[1].length() < 15) continue;
				String start = walkerTime(parts[0]), end = walkerTime(parts[1]);
				// Each "offset,mode" entry is one minute of the run; mode 0 is awake, any other asleep.
				int awoken = 0, asleep = 0;
				for (String entry : parts[2].split(";")) if (entry.endsWith(",0")) awoken++; else if (entry.contains(",")) asleep++;
				JSONObject r = new JSONObject();
				put(r, "LinkId", "walker-" + deviceId + "-" + parts[0], "DeviceId", deviceId, "StartDateTime", start,
						"EndDateTime", end, "FallTime", 0, "Awoken", awoken, "Asleep", asleep,
						"Series", parts[2], "LogDateTime", end);
				store(u.id, "SleepRecord", r, time);
			}
		}
		return reply(0, "");
	}

	private static String walkerTime(String t) {
		return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(9, 11) + ":"
				+ t.substring(11, 13) + ":" + t.substring(13, 15);
	}

	// ---- share ------------------------------------------------------------------------------

	private List<User> followingOf(int userId) {
		List<User> list = new ArrayList<User>();
		User u = users.get(userId);
		if (u != null) for (int id : u.following) if (users.containsKey(id)) list.add(users.get(id));
		return list;
	}

	private List<User> followersOf(int userId) {
		List<User> list = new ArrayList<User>();
		for (User each : users.values()) if (each.following.contains(userId)) list.add(each);
		return list;
	}

	private Object follow(User u, Map<String, String> f, boolean follow) {
		int id = intOf(f.get("followed"), 0);
		if (!users.containsKey(id) || id == u.id) return reply(9001, "");
		if (follow) u.following.add(id); else u.following.remove(id);
		return reply(0, "");
	}

	/** pageIndex 0 = the whole list; otherwise 1-based pages of 10. */
	private Object contacts(User me, List<User> list, int pageIndex) {
		if (pageIndex < 0) return reply(1043, "");
		JSONArray out = new JSONArray();
		int from = pageIndex == 0 ? 0 : (pageIndex - 1) * PAGE, to = pageIndex == 0 ? list.size() : Math.min(list.size(), from + PAGE);
		for (int i = from; i < to; i++) out.put(contact(list.get(i), i + 1, list.size()));
		return reply(0, out.length() == 0 ? "" : out);
	}

	private JSONObject contact(User u, int row, int count) {
		int steps = 0;
		String lastDay = "";
		for (JSONObject r : moduleOf(u.id, "StepSeries").values()) {
			String day = r.optString("LogDateTime");
			int sum = 0;
			for (String e : r.optString("Series").split(";")) if (e.contains(",")) sum += intOf(e.split(",")[1], 0);
			if (day.compareTo(lastDay) > 0) { lastDay = day; steps = sum; }
		}
		int journal = 0;
		if (records.get(u.id) != null) for (Map<String, JSONObject> m : records.get(u.id).values()) journal += m.size();
		JSONObject c = new JSONObject();
		put(c, "UserId", u.id, "NickName", u.nickName, "Email", u.email, "FullName", u.nickName, "Gender", u.gender,
				"PhotoExtension", u.photoExt, "Photo100x100", u.photo100, "SignupDateTime", u.signup,
				"FollowingCount", followingOf(u.id).size(), "FollowerCount", followersOf(u.id).size(), "JournalCount", journal,
				"RankItemValue", steps, "RankItemValueFormat", String.format("%,d", steps), "Unit", "steps",
				"RowNumber", row, "RecordCount", count, "AboutMe", "");
		return c;
	}

	private Object search(User me, Map<String, String> f) {
		String keyword = f.get("keyword") == null ? "" : f.get("keyword").trim().toLowerCase();
		int page = intOf(f.get("pageIndex"), 1);
		if (keyword.length() == 0) return reply(1127, "");
		if (page < 1) return reply(1043, "");
		List<User> found = new ArrayList<User>();
		for (User u : users.values())
			if (u.id != me.id && (u.email.toLowerCase().contains(keyword) || u.nickName.toLowerCase().contains(keyword))) found.add(u);
		return contacts(me, found, page);
	}

	private Object sendMessage(User u, Map<String, String> f) {
		User to = users.get(intOf(f.get("receiverId"), 0));
		String text = f.get("message") == null ? "" : f.get("message").trim();
		if (to == null) return reply(9002, "");
		if (text.length() == 0) return reply(9003, "");
		if (text.length() > 500) return reply(9004, "");
		if (to.id == u.id) return reply(9005, "");
		JSONObject m = new JSONObject();
		String time = now();
		put(m, "MessageId", nextId++, "SenderId", u.id, "ReceiverId", to.id, "CreateDateTime", time,
				"CreateDateTimeStr", time.substring(5, 16), "Title", "", "Message", text, "Status", 0,
				"HideToSender", false, "HideToReceiver", false);
		messages.add(m);
		return reply(0, "");
	}

	/** The messages the user received (the app keeps its own copy of those it sends), newest first, 10 a page. */
	private Object messagesOf(User u, int page) throws JSONException {
		if (page < 1) return reply(1043, "");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			JSONObject m = messages.get(i);
			if (m.getInt("ReceiverId") == u.id) mine.add(m);
		}
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
			JSONObject m = new JSONObject(mine.get(i).toString());
			User sender = users.get(m.getInt("SenderId")), receiver = users.get(m.getInt("ReceiverId"));
			put(m, "Gender", sender.gender, "PhotoExtension", sender.photoExt, "Photo100x100", sender.photo100,
					"SenderName", sender.nickName, "ReceiverName", receiver.nickName, "RecordCount", mine.size(), "RowNumber", i + 1);
			out.put(m);
		}
		return reply(0, out.length() == 0 ? "" : out);
	}

	// ---- helpers ----------------------------------------------------------------------------

	private User byEmail(String email) {
		for (User u : users.values()) if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
		return null;
	}

	static JSONObject reply(int code, Object data) {
		JSONObject o = new JSONObject();
		put(o, "Code", code, "Message", code == 0 ? "OK" : "Error " + code, "Data", data);
		return o;
	}

	static void put(JSONObject o, Object... pairs) {
		try {
			for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date());
	}

	static Date parse(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			f.setTimeZone(TimeZone.getTimeZone("UTC"));
			return f.parse(s);
		} catch (java.text.ParseException e) {
			return new Date(0);
		}
	}

	static int intOf(String s, int fallback) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	static double doubleOf(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void parseForm(String s, Map<String, String> form) {
		if (s == null || s.length() == 0) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Text parts go to form, file parts to upload (bytes, plus "name.filename"). */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> upload) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) continue;
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!name.find()) continue;
			if (file.find()) {
				upload.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				upload.put(name.group(1) + ".filename", file.group(1).getBytes(StandardCharsets.UTF_8));
			} else {
				form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
