package com.hj.hjgamesdk.http.httplibrary;

import android.content.Context;

/**
 * loopj PersistentCookieStore under the package the code imports.
 */
public class PersistentCookieStore extends com.loopj.android.http.PersistentCookieStore {

	public PersistentCookieStore(Context context) {
		super(context);
	}
}
