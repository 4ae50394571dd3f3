// Stands in for the U8SDK aggregation framework class com.u8.sdk.utils.GUtils.
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GUtils {

	// A random id made on first use and kept in the app's preferences.
	public static String getDeviceID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("u8sdk", Context.MODE_PRIVATE);
		String id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("device_id", id).apply();
		}
		return id;
	}
}
