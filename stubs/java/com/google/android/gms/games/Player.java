/* Stand-in for Google Play services (a sign-in service and a game server, not served here). */
package com.google.android.gms.games;

import android.net.Uri;

/** The stand-in's signed-in player, whose name a test may set. */
public class Player {
	private String displayName = "Player";

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Always null; Play services does so only without an image.
	 */
	public Uri getHiResImageUri() {
		return null;
	}
}
