// Stands in for the U8SDK aggregation framework class com.u8.sdk.log.Log.
package com.u8.sdk.log;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		android.util.Log.e(tag, msg, e);
	}
}
