/*
 * Returns the packagename preference when it is set. Otherwise it returns a default test package
 * name, chosen by whether the game_channe preference equals "2". Both values come from
 * SpUtil.getData, which yields an empty string for missing keys.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

public class GetlabelMainFace {
	
	public static String GetTestPackage(Context activity) {
		String key_package;
		if (SpUtil.getData(activity,"game_channe").equals("2")) {
    		if (SpUtil.getData(activity, "packagename").isEmpty()) {
    			key_package="xqj_android_test";
			}else {
				key_package=SpUtil.getData(activity, "packagename");
			}
		}else {
    		if (SpUtil.getData(activity, "packagename").isEmpty()) {
    			key_package="scjh.taptap_android_test";
			}else {
				key_package=SpUtil.getData(activity, "packagename");
			}
			
		}
		return key_package;
	}
}
