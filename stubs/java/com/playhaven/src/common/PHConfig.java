/* Stand-in for the PlayHaven SDK, an ad service: no content is fetched. */
package com.playhaven.src.common;

public class PHConfig {
	public static String token;
	public static String secret;
}
