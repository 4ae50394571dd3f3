// Stands in for the U8SDK aggregation framework class com.u8.sdk.utils.DevicesUtil.
package com.u8.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DevicesUtil {

	// Returns the text of an asset file.
	public static String getJson(String fileName, Context context) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
