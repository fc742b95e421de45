/* Stand-in for the PlayHaven SDK, an ad service: no content is fetched. */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A placement's content, preloaded on the main looper; sending it displays nothing. */
public class PHPublisherContentRequest {
	public interface ContentDelegate {
		void didPreloadContent(PHPublisherContentRequest request);
	}

	private ContentDelegate delegate;

	public PHPublisherContentRequest(Activity activity, String placement) {
	}

	public void setOnContentListener(ContentDelegate delegate) {
		this.delegate = delegate;
	}

	public void preload() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				delegate.didPreloadContent(PHPublisherContentRequest.this);
			}
		});
	}

	/**
	 * Shows nothing, whereas the PlayHaven SDK displays the placement's content.
	 */
	public void send() {
	}
}
