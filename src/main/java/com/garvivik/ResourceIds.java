/*
 * Looks up resource ids by name and type with getIdentifier, so the library's layouts, views and
 * sounds resolve inside whichever app package bundles them; an unknown name gives 0.
 */
package com.garvivik;

import android.content.Context;

/** Finds the library's resources by name in the app's package. */
public final class ResourceIds {
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getRawId(Context context, String name) {
		return getId(context, name, "raw");
	}
}
