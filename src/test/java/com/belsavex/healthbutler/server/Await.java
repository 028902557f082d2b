package com.belsavex.healthbutler.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.healthbutler.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test support: waits (bounded) for the app's worker threads, reads its prompts, texts and started screens. */
public final class Await {
	private Await() {
	}

	/** Runs the main looper until cond holds; fails after about 30 s. */
	public static void until(BooleanSupplier cond) {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Waits until no other thread runs the app's code (call before a test ends or starts on a fresh
	 * database): a plain "Thread-N" thread, or one in the app's, its Bluetooth or its chart code.
	 */
	public static void appThreadsDone() {
		until(() -> {
			for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
				if (t.getKey() == Thread.currentThread()) continue;
				if (t.getKey().getName().matches("Thread-\\d+")) return false;
				for (StackTraceElement e : t.getValue()) {
					String c = e.getClassName();
					if (c.startsWith("com.belsavex.healthbutler.") && !c.contains(".server.") || c.startsWith("com.bluetooth.")
							|| c.startsWith("app.chart.") || c.startsWith("b.a.")) return false;
				}
			}
			return true;
		});
	}

	/** The next screen that activity started with the given class (null: an intent without one). */
	public static Intent started(Activity activity, Class<?> screen) {
		Intent[] found = new Intent[1];
		until(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
				if (screen == null ? i.getComponent() == null
						: i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	/** Asserts that the screen activity started next (waiting for one) is the given one, and starts it from that very intent. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}

	/** The class of the screen activity started next, or null. */
	public static String nextScreen(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The text the screen's TextView with that id shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of the app's latest prompt (BaseActivity.showPromptRes/showPromptText), or "". */
	public static String prompt() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null || toast.getView() == null ? ""
				: ((TextView) toast.getView().findViewById(R.id.tvPromptText)).getText().toString().trim();
	}

	/** Waits until the app's latest prompt shows that text. */
	public static void prompted(String text) {
		until(() -> prompt().equals(text));
	}
}
