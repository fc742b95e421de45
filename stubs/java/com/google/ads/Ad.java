/* Stand-in for the old Google AdMob SDK (com.google.ads), an ad service: no ads are fetched. */
package com.google.ads;

/** An ad that the SDK loads. */
public interface Ad {
}
