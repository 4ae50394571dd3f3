// Stands in for the U8SDK aggregation framework class com.u8.sdk.plugin.U8User.
package com.u8.sdk.plugin;

import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

public class U8User {

	private static U8User instance;
	private U8UserAdapter userPlugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	public void setPlugin(U8UserAdapter userPlugin) {
		this.userPlugin = userPlugin;
	}

	public boolean isSupport(String method) {
		return userPlugin.isSupportMethod(method);
	}

	public void login() {
		userPlugin.login();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void exit() {
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData extraData) {
		userPlugin.submitExtraData(extraData);
	}
}
