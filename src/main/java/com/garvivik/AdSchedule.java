/*
 * Holds the sync settings in static fields backed by the AdSchedule preferences. init loads them,
 * with defaults of mode 1, interval 0 and lastTime 0, and save writes all three back.
 */
package com.garvivik;

import android.content.Context;
import android.content.SharedPreferences;

/** When the ad config is synced: mode 0 off, 1 on, 2 only when the config forces ads. */
final class AdSchedule {
	static int mode = 1;
	static long interval = 0;
	static long lastTime = 0;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("AdSchedule", Context.MODE_PRIVATE);
	}

	static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		mode = prefs.getInt("mode", 1);
		interval = prefs.getLong("interval", 0);
		lastTime = prefs.getLong("lastTime", 0);
	}

	/** now sets lastTime to the current time before storing. */
	static void save(Context context, boolean now) {
		if (now) {
			lastTime = System.currentTimeMillis();
		}
		// commit writes synchronously, so the values are stored by the time save returns.
		prefs(context).edit().putInt("mode", mode).putLong("interval", interval)
				.putLong("lastTime", lastTime).commit();
	}
}
