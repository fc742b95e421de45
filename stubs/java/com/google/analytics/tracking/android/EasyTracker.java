/* Stand-in for Google Analytics v2 (served by no registry here): nothing is sent. */
package com.google.analytics.tracking.android;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/** Keeps which activities are being tracked. */
public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	public final Set<Activity> activities = new HashSet<Activity>();

	public static EasyTracker getInstance() {
		return instance;
	}

	public void activityStart(Activity activity) {
		activities.add(activity);
	}

	public void activityStop(Activity activity) {
		activities.remove(activity);
	}
}
