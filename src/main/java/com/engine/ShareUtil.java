/*
 * Builds ACTION_SEND intents that carry a formatted text and an optional image file. share sends
 * them through the system chooser. findShareTool matches installed apps by a substring of their
 * package name. fixtoolshare sends straight to the matched app and falls back to the chooser when
 * nothing matches.
 */
package com.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

public class ShareUtil {
	/**
	 * The text is format filled with the app's label, its store link and msg, in that order; the
	 * image is attached when there is one.
	 */
	private static Intent sendIntent(Context context, String format, String msg, File file) {
		String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		// Points to the store page for this app's own package name.
		String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// format takes three arguments: with format "%s %s %s", label Game, link L and msg Hi, the
		// text is "Game L Hi".
		intent.putExtra(Intent.EXTRA_TEXT, String.format(format, label, link, msg));
		if (file != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		return intent;
	}

	public static void share(Activity activity, String format, String msg, File file) {
		// A null chooser title leaves the title to the system.
		activity.startActivity(Intent.createChooser(sendIntent(activity, format, msg, file), null));
	}

	/** The first installed share activity whose package name contains appname, or null. */
	private static ActivityInfo findShareTool(Context context, String appname) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			// Substring match: if appname occurs in several package names, the first one the
			// package manager lists is picked.
			if (info.activityInfo.packageName.contains(appname)) {
				return info.activityInfo;
			}
		}
		return null;
	}

	public static boolean hasShareTool(Context context, String appname) {
		return findShareTool(context, appname) != null;
	}

	/** Sends the share straight to the app named by appname, or shares as usual without it. */
	public static void fixtoolshare(String appname, Activity activity, String format, String msg, File file) {
		ActivityInfo tool = findShareTool(activity, appname);
		if (tool == null) {
			share(activity, format, msg, file);
			return;
		}
		Intent intent = sendIntent(activity, format, msg, file);
		// Pins the intent to that app's activity, so no chooser appears.
		intent.setClassName(tool.packageName, tool.name);
		activity.startActivity(intent);
	}
}
