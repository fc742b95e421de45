/* Stand-in for the Chartboost SDK, an ad service: no ads are fetched. */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	void didCacheInterstitial(String location);
}
