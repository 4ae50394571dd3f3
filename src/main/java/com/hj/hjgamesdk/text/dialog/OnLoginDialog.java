/*
 * Single-method callback, onLoggedIn, taking no arguments and returning nothing.
 */
package com.hj.hjgamesdk.text.dialog;

public interface OnLoginDialog {
	void onLoggedIn();

}
