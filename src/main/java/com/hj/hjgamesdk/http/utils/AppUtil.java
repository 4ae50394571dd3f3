/*
 * Reads application meta-data declared in the manifest through PackageManager.
 */
package com.hj.hjgamesdk.http.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {

	/** Value of a manifest application meta-data entry, or null. */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// toString returns numeric or boolean entries as text; an integer value 5 gives "5".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
