/*
 * Wraps an AdMob InterstitialAd as a full-screen adapter: load requests a fresh ad, show displays
 * it, and onReceiveAd reports the load to admgr.
 */
package com.engine;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/** AdMob's full-screen (interstitial) ad. */
public class Admob extends AdAdapter implements AdListener {
	private InterstitialAd interstitial;

	public Admob(String unitId, AdMgr admgr, Activity activity) {
		super(admgr, activity);
		interstitial = new InterstitialAd(activity, unitId);
		// The adapter itself is the listener, so the SDK's onReceiveAd comes back to this object.
		interstitial.setAdListener(this);
	}

	void load() {
		interstitial.loadAd(new AdRequest());
	}

	void show() {
		interstitial.show();
	}

	public void onReceiveAd(Ad ad) {
		admgr.OnAdLoaded(this);
	}
}
