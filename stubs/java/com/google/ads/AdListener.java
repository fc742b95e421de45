/* Stand-in for the old Google AdMob SDK (com.google.ads), an ad service: no ads are fetched. */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);
}
