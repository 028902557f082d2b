/*
 * Stand-in for the outside view-injection library's entry point (obfuscated as com.b.a.e):
 * a(activity) sets every field of the activity marked @com.b.a.d.a.d to the view with that id.
 */
package com.b.a;

import android.app.Activity;

import java.lang.reflect.Field;

public class e {
	public static void a(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			com.b.a.d.a.d inject = field.getAnnotation(com.b.a.d.a.d.class);
			if (inject != null) {
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(inject.a()));
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}
}
