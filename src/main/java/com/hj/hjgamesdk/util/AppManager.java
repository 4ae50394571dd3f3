/*
 * Keeps a process-wide list of registered activities so they can be finished one at a time or by
 * exact class.
 */
package com.hj.hjgamesdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
	private static final AppManager sInstance = new AppManager();
	private final List<Activity> mActivities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return sInstance;
	}

	public void add(Activity activity) {
		mActivities.add(activity);
	}

	public void finish(Activity activity) {
		mActivities.remove(activity);
		activity.finish();
	}

	public void finish(Class<?> cls) {
		// Iterates over a copy because finish(Activity) removes entries from the live list. The ==
		// test skips subclasses.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			if (activity.getClass() == cls) {
				finish(activity);
			}
		}
	}
}
