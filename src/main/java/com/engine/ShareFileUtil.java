/*
 * Copies a bundled asset of the same name into the app's files folder, 4096 bytes at a time, so
 * that it can be attached to a share intent.
 */
package com.engine;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {
	/** Copies the asset into a file that other apps can read; null when it can't be copied. */
	public static File getShareFileFromAsset(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			// Made readable by everyone, not just the owner, because the receiving app opens it
			// through a file Uri.
			file.setReadable(true, false);
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
