package com.iw.suyog;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stores strings in the app's default SharedPreferences.
 */
public class Pref {
	/**
	 * Returns the stored string, or null when none is stored under the key.
	 */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
