/*
 * Activity that shows a full-screen image from a cached ad zip and, on tap, opens the link of one
 * config entry. It reads three intent extras: remoteCfg, adID and adPath. It looks the entry up by
 * id each time it is created. The close button just finishes the activity.
 */
package com.garvivik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * The full-screen ad that a notification opens: the ad.zip's fullad.png (extra adPath); a tap
 * opens the url of the entry with id adID in the config file remoteCfg.
 */
public class EngineAd extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.getLayoutId(this, "icz_ad_activity"));
		Intent intent = getIntent();
		// adID defaults to 0 when absent, which also matches an entry whose id line is missing or
		// blank.
		final AdConfig ad = findAd(intent.getStringExtra("remoteCfg"), intent.getIntExtra("adID", 0));

		ImageButton image = (ImageButton) findViewById(ResourceIds.getViewId(this, "imageBtn"));
		image.setImageDrawable(CacheFiles.loadDrawable(intent.getStringExtra("adPath"), "fullad.png"));
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no matching entry the image still shows, but a tap does nothing.
				if (ad != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
				}
			}
		});
		findViewById(ResourceIds.getViewId(this, "ad_close_btn")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private static AdConfig findAd(String cfgPath, int id) {
		for (AdConfig cfg : AdConfig.entries(CacheFiles.readFile(cfgPath))) {
			if (cfg.id == id) {
				cfg.prepare();
				return cfg;
			}
		}
		return null;
	}
}
