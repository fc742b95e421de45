/*
 * Coordinates every AdAdapter. Init places the banners in the layout and loads them, startFullAd
 * loads the full-screen ads, and each adapter reports back through OnAdLoaded. showFullAd shows
 * the first loaded full-screen ad in the order they were added. If none is loaded, it leaves
 * fullAdWaiting set so the next full-screen load is shown at once. Each show clears that ad's
 * loaded flag and starts its next load. The lifecycle calls go to all adapters, banners and
 * full-screen alike.
 */
package com.engine;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Keeps the banner and full-screen ads in the order they were added. A full-screen show asked for
 * while no ad has loaded waits, and the first ad to finish loading is shown.
 */
public class AdMgr {
	public int fullAdShowTimes = 0;
	/**
	 * Every adapter in the order added, used for the lifecycle calls; bannerAds and fullAds split
	 * the same objects by kind.
	 */
	private ArrayList<AdAdapter> ads = new ArrayList<AdAdapter>();
	private ArrayList<AdAdapter> bannerAds = new ArrayList<AdAdapter>();
	private ArrayList<AdAdapter> fullAds = new ArrayList<AdAdapter>();
	/**
	 * Holds at most one pending show: showFullAd clears it first, so repeated calls never queue
	 * more than one.
	 */
	private boolean fullAdWaiting = false;

	public void AddBannerAd(AdAdapter ad) {
		ads.add(ad);
		bannerAds.add(ad);
	}

	public void AddFullAd(AdAdapter ad) {
		ads.add(ad);
		fullAds.add(ad);
	}

	public void Init(Activity activity, RelativeLayout layout, Cocos2dxGLSurfaceView glView, String selfAnalyKey) {
		for (AdAdapter ad : bannerAds) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Banners get only a horizontal-centre rule here; topAd or bottomAd adds the vertical
			// edge later.
			layout.addView(ad.getView(), params);
			ad.load();
		}
	}

	public void startFullAd() {
		for (AdAdapter ad : fullAds) {
			ad.load();
		}
	}

	/** false withdraws a show that is still waiting for a load. */
	public void showFullAd(boolean show) {
		fullAdWaiting = false;
		if (show) {
			for (AdAdapter ad : fullAds) {
				// The first loaded ad wins: with A not loaded and B loaded, B is shown even though
				// A was added first.
				if (ad.loaded) {
					showFullAd(ad);
					return;
				}
			}
			// No ad is loaded, so the request is kept for OnAdLoaded to serve.
			fullAdWaiting = true;
		}
	}

	void OnAdLoaded(AdAdapter ad) {
		ad.loaded = true;
		// Banner loads also arrive here, so the contains check keeps a banner from ever being
		// passed to show.
		if (fullAdWaiting && fullAds.contains(ad)) {
			fullAdWaiting = false;
			showFullAd(ad);
		}
	}

	private void showFullAd(AdAdapter ad) {
		// loaded is cleared before show and a new load starts after it, so one load is never shown
		// twice and the ad gets ready for the next request.
		ad.loaded = false;
		ad.show();
		fullAdShowTimes++;
		ad.load();
	}

	public void showAd() {
		for (AdAdapter ad : bannerAds) {
			ad.getView().setVisibility(View.VISIBLE);
		}
	}

	public void hideAd() {
		for (AdAdapter ad : bannerAds) {
			ad.getView().setVisibility(View.GONE);
		}
	}

	public void topAd() {
		moveBanners(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	public void bottomAd() {
		moveBanners(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_TOP);
	}

	private void moveBanners(int edge, int otherEdge) {
		for (AdAdapter ad : bannerAds) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getView().getLayoutParams();
			// The opposite edge rule is removed first; with both ALIGN_PARENT_TOP and
			// ALIGN_PARENT_BOTTOM set, the banner would be pinned to both edges.
			params.removeRule(otherEdge);
			params.addRule(edge);
			// Setting the params back makes the layout apply the changed rules.
			ad.getView().setLayoutParams(params);
		}
	}

	public void OnStart() {
		for (AdAdapter ad : ads) {
			ad.onStart();
		}
	}

	public void OnStop() {
		for (AdAdapter ad : ads) {
			ad.onStop();
		}
	}

	public void OnDestroy() {
		for (AdAdapter ad : ads) {
			ad.onDestroy();
		}
	}
}
