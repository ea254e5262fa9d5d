/*
 * Static string access to the context's default SharedPreferences, so every screen reads the same
 * stored values.
 */
package com.melnotro.metatubee;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and saves the app's settings in its one preferences file.
 */
public class PrefsHelper {

	/** Gives null for a key that was never saved. */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// apply() saves in the background; a following getString sees the new value at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
