/*
 * Keeps a static, process-wide map from string keys to Activity instances, so one screen can look
 * up, finish and unregister another by its key.
 */
package com.bramerel.choosephotos;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry {
	private static Map activities   = new  HashMap();
	public static  Activity getActivity(String key){
		return (Activity)activities.get(key);
	}
	public static void putActivity(Activity a,String key){
		activities.put(key, a);
	}
	public static void removeActivity(String key){
		activities.remove(key);
	}
}
