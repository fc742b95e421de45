/* Stand-in for Google Play services (a sign-in service and a game server, not served here). */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** A connection's outcome, with the PendingIntent that resolves a failure where there is one. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	private final PendingIntent resolution;

	/**
	 * Drops statusCode, which the real ConnectionResult keeps and returns from getErrorCode.
	 */
	public ConnectionResult(int statusCode, PendingIntent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}
