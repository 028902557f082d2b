/*
 * Stand-in for the download part of the outside HTTP library the app used (obfuscated name): a(url,
 * target, callback) fetches url by GET into the file target on a background thread and reports
 * progress, success or failure to the callback on the main thread.
 */
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.a.b_2;
import com.b.a.b.a.d;
import com.b.a.b.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

	public Thread a(final String url, final String target, final d callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					File file = new File(target);
					if (file.getParentFile() != null) file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (conn.getResponseCode() != 200) throw new b_2("HTTP " + conn.getResponseCode());
					final long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						done += n;
						final long current = done;
						main.post(new Runnable() {
							public void run() {
								callback.a(total, current, false);
							}
						});
					}
					out.close();
					in.close();
					conn.disconnect();
					final h<File> info = new h<File>();
					info.result = file;
					info.statusCode = 200;
					main.post(new Runnable() {
						public void run() {
							callback.a(info);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callback.a(e instanceof b_2 ? (b_2) e : new b_2(e), e.getMessage());
						}
					});
				}
			}
		});
		worker.start();
		return worker;
	}
}
