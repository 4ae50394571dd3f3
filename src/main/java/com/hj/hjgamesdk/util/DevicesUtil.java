package com.hj.hjgamesdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

public class DevicesUtil {

	/** The device id an app may read (ANDROID_ID); "" when there is none. */
	public static String getIMEI(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The stored uuid, "" when none is stored yet. */
	public static String getId(Context context) {
		File file = uuidFile(context);
		return file.exists() ? FileUtil.readString(context, file.getPath(), "UTF-8") : "";
	}

	/** Makes a new uuid and stores it. */
	public static String getUUID(Context context) {
		String uuid = java.util.UUID.randomUUID().toString();
		File file = uuidFile(context);
		file.getParentFile().mkdirs();
		FileUtil.writeString(context, file.getPath(), uuid, "UTF-8");
		return uuid;
	}

	private static File uuidFile(Context context) {
		return new File(new File(context.getFilesDir(), Constant.SAVE_DIR), Constant.UUID);
	}
}
