/*
 * Parses one numbered entry from the line-based ad config text by scanning for key prefixes.
 * entries collects entries 1 and 2 and stops at the first one with no package line. Every lookup
 * rescans the whole text. A missing key leaves its field null, or 0 for numbers.
 */
package com.garvivik;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One advertised app of the ad config. The config is lines of "[key]value"; entry i has the keys
 * [package<i>], [version<i>], [type<i>], [id<i>], [url<i>], [zip<i>] and [text<i>_<language>].
 */
final class AdConfig {
	enum AdType {
		notification_no, notification_banner, notification_fullad
	}

	String packageName;
	String version;
	AdType type;
	int id;
	String url;
	String zipUrl;
	HashMap<String, String> texts = new HashMap<String, String>();

	AdConfig(String content, int i) {
		packageName = getValue(content, "[package" + i + "]");
		version = getValue(content, "[version" + i + "]");
		// The number indexes AdType in declaration order: 0 is notification_no, 1 is
		// notification_banner and 2 is notification_fullad.
		type = AdType.values()[intValue(content, "[type" + i + "]")];
		id = intValue(content, "[id" + i + "]");
		url = getValue(content, "[url" + i + "]");
		zipUrl = getValue(content, "[zip" + i + "]");
		String textKey = "[text" + i + "_";
		for (String line : content.split("\n")) {
			line = line.trim();
			int end = line.indexOf(']');
			// For the prefix [text1_ and the line [text1_en]Hello, the language en maps to Hello;
			// the bracket must come after the prefix, so [text1_]x is skipped.
			if (line.startsWith(textKey) && end > textKey.length()) {
				texts.put(line.substring(textKey.length(), end), line.substring(end + 1).trim());
			}
		}
	}

	/** The trimmed rest of the line that starts with key, or null when no line does. */
	static String getValue(String content, String key) {
		for (String line : content.split("\n")) {
			line = line.trim();
			// The first line with the prefix wins; the closing bracket in each key keeps [id1]
			// from matching a line that starts with [id10].
			if (line.startsWith(key)) {
				return line.substring(key.length()).trim();
			}
		}
		return null;
	}

	private static int intValue(String content, String key) {
		String value = getValue(content, key);
		// A missing or blank value gives 0; any other text that isn't a number makes parseInt
		// throw.
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/** The entries of a config, none for a missing one. */
	static ArrayList<AdConfig> entries(String content) {
		ArrayList<AdConfig> cfgs = new ArrayList<AdConfig>();
		// At most two entries: with entries 1 and 3 present but no 2, only entry 1 is returned.
		for (int i = 1; i <= 2 && content != null && hasEntry(content, i); i++) {
			cfgs.add(new AdConfig(content, i));
		}
		return cfgs;
	}

	static boolean hasEntry(String content, int i) {
		return getValue(content, "[package" + i + "]") != null;
	}

	boolean isValid() {
		return packageName != null && packageName.length() > 0 && version != null && version.length() > 0;
	}

	/** A blank url becomes the app's store page. */
	void prepare() {
		if (url == null || url.length() == 0) {
			url = "market://details?id=" + packageName;
		}
	}
}
