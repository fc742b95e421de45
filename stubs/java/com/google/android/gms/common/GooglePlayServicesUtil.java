/* Stand-in for Google Play services (a sign-in service and a game server, not served here). */
package com.google.android.gms.common;

import android.content.Context;

/** Reports the services present unless a test set another status. */
public class GooglePlayServicesUtil {
	private static int status = ConnectionResult.SUCCESS;

	/**
	 * Context is ignored; the real check inspects the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return status;
	}

	public static void setStatus(int status) {
		GooglePlayServicesUtil.status = status;
	}
}
