/* Stand-in for the old Google AdMob SDK (com.google.ads), an ad service: no ads are fetched. */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
