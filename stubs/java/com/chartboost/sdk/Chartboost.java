/* Stand-in for the Chartboost SDK, an ad service: no ads are fetched. */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The interstitial caches on the main looper; showing it displays nothing, uses it up and counts
 * it in shown.
 */
public class Chartboost {
	private static final Chartboost instance = new Chartboost();
	private ChartboostDelegate delegate;
	private boolean cached = false;
	public int shown = 0;

	public static Chartboost sharedChartboost() {
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * Always reports a cached ad, unlike the real SDK, where caching can fail.
	 */
	public void cacheInterstitial() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cached = true;
				delegate.didCacheInterstitial("Default");
			}
		});
	}

	public void showInterstitial() {
		if (cached) {
			cached = false;
			shown++;
		}
	}
}
