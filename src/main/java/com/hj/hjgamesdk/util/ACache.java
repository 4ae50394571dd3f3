/*
 * Stores strings as UTF-8 files named by their key, in an "ACache" folder under the app's cache
 * directory. getAsString returns null when FileUtil.readBytes finds nothing for the key.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Key/value strings kept as files in the app's cache directory. */
public class ACache {
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
		// Runs on every get call; if the folder already exists it is left unchanged.
		mDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		FileUtil.writeBytes(new File(mDir, key).getPath(), value.getBytes(StandardCharsets.UTF_8));
	}

	public String getAsString(String key) {
		byte[] data = FileUtil.readBytes(new File(mDir, key).getPath());
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}
}
