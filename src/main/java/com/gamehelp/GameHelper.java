/*
 * Wraps a GoogleApiClient built in setup, which must run before any other call.
 * beginUserInitiatedSignIn sets mSignInWanted and connects. onStart reconnects while that flag
 * stays set, and onStop always disconnects. A failure with a resolution starts it under
 * RC_RESOLVE; onActivityResult then connects again on RESULT_OK and reports failure otherwise. A
 * failure without a resolution reports at once and clears the flag.
 */
package com.gamehelp;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Google Play games services and reports to the listener. A failed
 * connection with a resolution starts it, and its result decides whether to connect again.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;
	/**
	 * Request code of the resolution screen; the host activity must pass its onActivityResult
	 * calls here for this code to be seen.
	 */
	public static final int RC_RESOLVE = 9001;

	private Activity mActivity;
	private int mRequestedClients;
	private GameHelperListener mListener;
	private GoogleApiClient mGoogleApiClient;
	/** Set by a sign-in, so that onStart connects again. */
	private boolean mSignInWanted = false;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		// clientsToUse is a bit mask, and only the CLIENT_GAMES bit adds an API.
		if ((mRequestedClients & CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mSignInWanted = true;
		mGoogleApiClient.connect();
	}

	public void onStart(Activity activity) {
		// Keeps the latest activity, because startResolutionForResult must launch from a live one.
		mActivity = activity;
		if (mSignInWanted) {
			mGoogleApiClient.connect();
		}
	}

	public void onStop() {
		// Disconnects even when no sign-in was wanted; the next onStart reconnects only if
		// mSignInWanted is still set.
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes belong to the host and are ignored.
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			mGoogleApiClient.connect();
		} else {
			signInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if (!result.hasResolution()) {
			signInFailed();
			return;
		}
		try {
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} catch (IntentSender.SendIntentException e) {
			// The resolution screen could not be launched, so the connection is tried again.
			mGoogleApiClient.connect();
		}
	}

	private void signInFailed() {
		// Cleared so the next onStart doesn't retry a sign-in that was declined or cannot succeed.
		mSignInWanted = false;
		mListener.onSignInFailed();
	}
}
