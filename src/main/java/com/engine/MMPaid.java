/*
 * Gives the MM purchase SDK the app id and key first, then initialises it with the activity; the
 * order matters.
 */
package com.engine;

import android.app.Activity;

import mm.purchasesdk.Purchase;

/** Initialises the MM purchase SDK with the app's id and key. */
public class MMPaid {
	public MMPaid(String appId, String appKey, Activity activity) {
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo(appId, appKey);
		purchase.init(activity);
	}
}
