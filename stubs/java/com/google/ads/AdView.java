/* Stand-in for the old Google AdMob SDK (com.google.ads), an ad service: no ads are fetched. */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A blank banner view whose ad loads on the main looper. */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always succeeds without fetching, unlike the real AdView, which can fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveAd(AdView.this);
			}
		});
	}

	public void destroy() {
	}
}
