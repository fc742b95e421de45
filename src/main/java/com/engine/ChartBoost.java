/*
 * Wraps the shared Chartboost instance as a full-screen adapter. The constructor registers the app
 * id, signature and this delegate; load caches an interstitial and show displays it. The
 * activity's start, stop and destroy are forwarded to the SDK.
 */
package com.engine;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

/** Chartboost's full-screen interstitial; its SDK follows the activity's lifecycle. */
public class ChartBoost extends AdAdapter implements ChartboostDelegate {
	/**
	 * One process-wide SDK object, so every ChartBoost adapter drives the same instance.
	 */
	private Chartboost cb = Chartboost.sharedChartboost();

	public ChartBoost(String appId, String appSignature, AdMgr admgr, Activity activity) {
		super(admgr, activity);
		cb.onCreate(activity, appId, appSignature, this);
	}

	void load() {
		cb.cacheInterstitial();
	}

	void show() {
		cb.showInterstitial();
	}

	void onStart() {
		cb.onStart(activity);
	}

	void onStop() {
		cb.onStop(activity);
	}

	void onDestroy() {
		cb.onDestroy(activity);
	}

	public void didCacheInterstitial(String location) {
		admgr.OnAdLoaded(this);
	}
}
