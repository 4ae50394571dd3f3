// Stands in for the U8SDK aggregation framework class com.u8.sdk.U8UserAdapter.
package com.u8.sdk;

public class U8UserAdapter {

	public void login() {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData data) {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
