/* Stand-in for Google Play services (a sign-in service and a game server, not served here). */
package com.google.android.gms.common.api;

/** One of the services that a client asks for. */
public class Api {
}
