/*
 * Holds one shared cookie list in a static field that setCookies replaces whole.
 */
package com.hj.hjgamesdk.util;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class Util {
	public static List<Cookie> cookies;

	public static void setCookies(List<Cookie> cookies) {
		Util.cookies = cookies;
	}
}
