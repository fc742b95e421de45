/*
 * Adapts a PlayHaven content request for one placement: load preloads it, show sends it, and a
 * finished preload is reported to admgr.
 */
package com.engine;

import android.app.Activity;

import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

/** PlayHaven's full-screen content for one placement. */
public class Playheaven extends AdAdapter implements PHPublisherContentRequest.ContentDelegate {
	private PHPublisherContentRequest request;

	public Playheaven(String token, String secret, String placement, AdMgr admgr, Activity activity) {
		super(admgr, activity);
		// Token and secret go into PHConfig's static fields before the request is built, so all
		// instances share the last pair given.
		PHConfig.token = token;
		PHConfig.secret = secret;
		request = new PHPublisherContentRequest(activity, placement);
		request.setOnContentListener(this);
	}

	void load() {
		request.preload();
	}

	void show() {
		request.send();
	}

	public void didPreloadContent(PHPublisherContentRequest request) {
		admgr.OnAdLoaded(this);
	}
}
