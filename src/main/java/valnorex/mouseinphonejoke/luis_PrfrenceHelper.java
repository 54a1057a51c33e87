/*
 * Reads and writes integer settings in the app's default SharedPreferences, under the key names
 * shared by the activity, the settings screen and the service. This is a different file from
 * "EDGE", which holds only the running flag.
 */
package valnorex.mouseinphonejoke;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public  class luis_PrfrenceHelper {

	public static final String KEY_GUARD = "key_guard";
	public static final String KEY_EDGE = "key_edge";
	public static final String KEY_TIME_START = "time_start_after";
	public static final String KEY_TIME_STOP = "time_stop_after";
	public static final String KEY_TIME_START_MINUTE = "time_start_minute";
	public static final String KEY_TIME_STOP_MINUTE = "time_stop_minute";
	public static final String KEY_TIME_START_SECONDS = "time_start_seconds";
	public static final String KEY_TIME_STOP_SECONDS = "time_stop_seconds";

	/**
	 * Writes value under key; the stored value is visible to the next getInt from any component of
	 * the app.
	 */
	public static void setInt(String key, int value, Context context) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putInt(key, value);
		editor.apply();
		editor.commit();
	}

	/**
	 * Returns the stored int, or the given default when the key has never been written.
	 */
	public static int getInt(String key, int value, Context context) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preference.getInt(key, value);
	}
}
