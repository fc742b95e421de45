/*
 * Static entry points of the self-ad library. Start must run first: it stores the gift listener
 * and application context that the dialogs and the install check use, then starts the config sync.
 * Each dialog call rereads the cached remote config in the cache root. It uses the first entry
 * that is valid, has its ad.zip on disk and whose package isn't installed. Dialog layouts and
 * views are found by name through ResourceIds.
 */
package com.garvivik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.Random;

/**
 * The self-ad library's entry points: starts the ad config service, and shows the quit and gift
 * dialogs for a ready ad of the cached config.
 */
public final class weAd {
	/** Receives the gift that the player earns in the gift dialog. */
	public interface GiftListener {
		void onGift(int gift);
	}

	/**
	 * Shared by all calls and set by Start, so it holds the last listener given.
	 */
	static GiftListener listener;
	static Context appContext;
	/**
	 * Created for the first gift dialog and reused afterwards.
	 */
	static SoundPlayer soundPlayer;

	public static void Start(Activity activity, GiftListener giftListener) {
		listener = giftListener;
		appContext = activity.getApplicationContext();
		AdConfigService.startSync(appContext);
	}

	public static boolean IsSelfAdReady() {
		// Runs the same check the dialogs make, so true means the next ShowQuitAd shows a dialog,
		// as long as the cache doesn't change in between.
		return readyAd() != null;
	}

	/** With a ready ad, shows the quit dialog and returns true; else shows nothing. */
	public static boolean ShowQuitAd(final Activity activity) {
		final AdConfig ad = readyAd();
		if (ad == null) {
			return false;
		}
		final Dialog dialog = adDialog(activity, ad, "icz_quit_v_dlg", "quit_ad1_btn");
		view(dialog, "quit_ad1_btn").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAd(activity, ad);
			}
		});
		view(dialog, "quit_yes_btn").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ends the whole process at once rather than finishing the activity.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		view(dialog, "quit_cancel_btn").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return true;
	}

	/** With a ready ad, shows a gift from 1 to maxGift that downloading the ad earns. */
	public static void ShowGiftAd(final Activity activity, int maxGift) {
		final AdConfig ad = readyAd();
		if (ad == null) {
			return;
		}
		// nextInt(maxGift) gives 0 to maxGift-1, so with maxGift 5 the gift is 1 to 5; maxGift
		// must be at least 1.
		final int gift = 1 + new Random().nextInt(maxGift);
		final Dialog dialog = adDialog(activity, ad, "icz_gift_v_dlg", "gift_ad1_btn");
		((TextView) view(dialog, "gift_machine")).setText(String.valueOf(gift));
		view(dialog, "gift_download1").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openAd(activity, ad);
				// The gift is paid as soon as the ad's link is opened; closing the dialog pays
				// nothing.
				listener.onGift(gift);
				dialog.dismiss();
			}
		});
		view(dialog, "gift_close_btn").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		if (soundPlayer == null) {
			soundPlayer = new SoundPlayer(appContext);
		}
		// The sound id is looked up by name on each call, and the sound starts after the dialog is
		// shown.
		soundPlayer.play(ResourceIds.getRawId(activity, "icz_machine"), false);
	}

	/** A valid entry of the cached config whose ad.zip is in place and whose app isn't installed. */
	private static AdConfig readyAd() {
		for (AdConfig cfg : AdConfig.entries(CacheFiles.readFile(CacheFiles.getRootPath() + "remote"))) {
			// isValid is checked first because zipPath and isInstalled both need packageName.
			if (cfg.isValid() && new File(zipPath(cfg)).exists() && !isInstalled(cfg.packageName)) {
				// prepare runs only on the chosen entry, filling a blank url with the package's
				// store page.
				cfg.prepare();
				return cfg;
			}
		}
		return null;
	}

	private static boolean isInstalled(String packageName) {
		try {
			appContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String zipPath(AdConfig ad) {
		return CacheFiles.getRootPath() + ad.packageName + "/ad.zip";
	}

	private static Dialog adDialog(Activity activity, AdConfig ad, String layout, String adButton) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceIds.getLayoutId(activity, layout));
		((ImageButton) view(dialog, adButton)).setImageDrawable(CacheFiles.loadDrawable(zipPath(ad), "icon.png"));
		return dialog;
	}

	private static View view(Dialog dialog, String name) {
		// Looks the id up through the dialog's own context.
		return dialog.findViewById(ResourceIds.getViewId(dialog.getContext(), name));
	}

	private static void openAd(Activity activity, AdConfig ad) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
	}
}
