package com.hj.hjgamesdk.ui;

import com.hj.hjgamesdk.text.dialog.OnLoginDialog;

/**
 * Phone-login page; HJLogin hands it the login dialog's callback like LoginFragment and RegisterFragment.
 */
public class MobileFragment {

	private static OnLoginDialog monLoginDialog;

	public static void DialogStatue(OnLoginDialog onLoginDialog) {
		monLoginDialog = onLoginDialog;
	}
}
