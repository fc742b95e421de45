/* Stand-in for the old Google AdMob SDK (com.google.ads), an ad service: no ads are fetched. */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that loads on the main looper; showing it displays nothing. */
public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds without fetching, unlike the real InterstitialAd, which can fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public void show() {
	}
}
