package com.belsavex.healthbutler;

import android.util.Xml;

import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * The update check of the welcome screen. It reads the update file at updateUrl,
 * {@code <update><version>2.0</version><url>APK address</url><notes>what is new</notes></update>},
 * into upadeInfo (first = version, second = APK address, third = notes) and sends MainHandler 1
 * when that version is newer than the app's versionName, else 2. A file that can't be read sends
 * nothing.
 */
class UpdateCheckTask implements Runnable {
	final MainActivity activity;

	UpdateCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(activity.updateUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			StringTriple info = new StringTriple();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(conn.getInputStream(), "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) continue;
				if ("version".equals(parser.getName())) info.first = parser.nextText().trim();
				else if ("url".equals(parser.getName())) info.second = parser.nextText().trim();
				else if ("notes".equals(parser.getName())) info.third = parser.nextText().trim();
			}
			conn.disconnect();
			String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			activity.upadeInfo = info;
			activity.resultHandler.sendEmptyMessage(isNewer(info.first, current) ? 1 : 2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9". */
	static boolean isNewer(String offered, String current) {
		String[] a = offered.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) return x > y;
		}
		return false;
	}
}
