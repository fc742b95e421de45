/*
 * Wraps an AdMob banner AdView. getView hands it to AdMgr for placement, load requests an ad into
 * it, and each received ad is reported to admgr.
 */
package com.engine;

import android.app.Activity;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/** AdMob's banner. */
public class AdmobBanner extends AdAdapter implements AdListener {
	private AdView adView;

	public AdmobBanner(String unitId, AdMgr admgr, Activity activity) {
		super(admgr, activity);
		adView = new AdView(activity, AdSize.BANNER, unitId);
		adView.setAdListener(this);
	}

	View getView() {
		return adView;
	}

	void load() {
		adView.loadAd(new AdRequest());
	}

	void onDestroy() {
		// Releases the AdView when AdMgr.OnDestroy passes the activity's destroy on to every
		// adapter.
		adView.destroy();
	}

	public void onReceiveAd(Ad ad) {
		admgr.OnAdLoaded(this);
	}
}
