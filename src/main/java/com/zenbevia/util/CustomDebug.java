/*
 * Writes error and debug messages to the Android log under tag LCD, only in debug builds.
 */
package com.zenbevia.util;

import android.util.Log;

import com.zenbevia.lcd.BuildConfig;

public class CustomDebug {
	public static void showLogE(String message) {
		if (BuildConfig.DEBUG)
			Log.e("LCD", message);
	}

	public static void showLogD(String message) {
		if (BuildConfig.DEBUG)
			Log.d("LCD", message);
	}
}
