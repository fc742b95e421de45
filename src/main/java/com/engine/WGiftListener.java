/*
 * Forwards each gift amount from the self-ad gift dialog to the game's native code through
 * nativeOnGift.
 */
package com.engine;

import com.garvivik.weAd;

/** Hands the gift that the player earned in the self-ad gift dialog to the game. */
public class WGiftListener implements weAd.GiftListener {
	public void onGift(int gift) {
		nativeOnGift(gift);
	}

	private static native void nativeOnGift(int gift);
}
