/*
 * Base class for one network's ad. Subclasses wrap an SDK object and call admgr.OnAdLoaded when it
 * loads. show and the lifecycle hooks do nothing unless overridden.
 */
package com.engine;

import android.app.Activity;
import android.view.View;

/**
 * One ad network's ad, driven through its SDK for AdMgr. The adapter tells admgr through
 * OnAdLoaded when the SDK has loaded its ad.
 */
public abstract class AdAdapter {
	protected final AdMgr admgr;
	protected final Activity activity;
	/**
	 * Written only by AdMgr: set when the SDK reports a load, and cleared when the ad is shown.
	 */
	boolean loaded = false;

	protected AdAdapter(AdMgr admgr, Activity activity) {
		this.admgr = admgr;
		this.activity = activity;
	}

	abstract void load();

	/** A banner's view; full-screen ads have none. */
	View getView() {
		return null;
	}

	/** Shows a loaded full-screen ad. */
	void show() {
	}

	void onStart() {
	}

	void onStop() {
	}

	void onDestroy() {
	}
}
