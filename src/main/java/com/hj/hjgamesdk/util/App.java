/*
 * Application subclass whose only member is a static Context that this class never assigns itself.
 */
package com.hj.hjgamesdk.util;

import android.app.Application;
import android.content.Context;

public class App extends Application{
	public static Context mContext;

}
