/*
 * Manages the self-ad cache in an ads folder under the app's files folder; init must run first to
 * set rootPath, which every path here builds on. download fetches over HTTP into a .tmp file and
 * renames it into place, so readers only ever see whole files. The other helpers read the config,
 * mark packages as notified and pull images out of a package's zip.
 */
package com.garvivik;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The self-ad cache: the config, and a folder per advertised package with its ad.zip. */
final class CacheFiles {
	/**
	 * Ends with a slash, so callers append names directly, as in rootPath + packageName +
	 * "/notified".
	 */
	private static String rootPath;

	static void init(Context context) {
		rootPath = context.getFilesDir().getPath() + "/ads/";
		makeDirs(rootPath);
	}

	static String getRootPath() {
		return rootPath;
	}

	/** The channel's config: cfgUrl with ".php?channel=" and the app's "channel" meta-data for ".dat". */
	static String getChannelUrl(Context context) {
		String channel = "";
		try {
			channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("channel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With cfgUrl ending in x.dat and channel c, the result ends in x.php?channel=c; if the
		// meta-data can't be read, the channel stays empty.
		return AdConfigService.cfgUrl.replace(".dat", ".php?channel=") + channel;
	}

	/** An HTTP GET into path; true only when a 200 answer was written whole. */
	static boolean download(String url, String path) {
		File tmp = new File(path + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			// This is -1 when the server sends no length, and then any amount written counts as
			// whole.
			long length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			long written = 0;
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				written += n;
			}
			in.close();
			out.close();
			conn.disconnect();
			// path is replaced only when the byte count matches a known length and the rename
			// succeeds.
			return (length < 0 || written == length) && tmp.renameTo(new File(path));
		} catch (IOException e) {
			tmp.delete();
			return false;
		}
	}

	static String readFile(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			return new String(buffer);
		} catch (IOException e) {
			return null;
		}
	}

	static void makeDirs(String path) {
		new File(path).mkdirs();
	}

	static void deleteDir(String path) {
		// Depth first, because File.delete fails on a folder that isn't empty; for a plain file
		// listFiles gives null and the file is deleted directly.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDir(file.getPath());
			}
		}
		new File(path).delete();
	}

	/** Kept as a mark in the package's folder, so it lasts across runs. */
	static boolean isNotified(String packageName) {
		return new File(rootPath + packageName + "/notified").exists();
	}

	/**
	 * Creating the mark needs the package's folder to exist; a failure is only logged, and
	 * isNotified stays false.
	 */
	static void setNotified(String packageName) {
		try {
			new File(rootPath + packageName + "/notified").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The zip's entry as a drawable, or null. */
	static BitmapDrawable loadDrawable(String zipPath, String entry) {
		try {
			ZipFile zip = new ZipFile(zipPath);
			ZipEntry zipEntry = zip.getEntry(entry);
			// A missing entry or an image that won't decode gives null rather than a drawable with
			// no bitmap.
			BitmapDrawable bmp = zipEntry == null ? null : new BitmapDrawable(zip.getInputStream(zipEntry));
			zip.close();
			return bmp == null || bmp.getBitmap() == null ? null : bmp;
		} catch (IOException e) {
			return null;
		}
	}
}
