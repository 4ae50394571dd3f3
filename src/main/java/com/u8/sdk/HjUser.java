/*
 * Adapts HjSDK to the U8 user interface. Creating it reports init success to U8SDK, initialises
 * HjSDK and forwards logout events to U8SDK.onLogout. login and switchLogin both start a login,
 * and submitExtraData passes role data straight through.
 */
package com.u8.sdk;

import android.app.Activity;

import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.u8.sdk.utils.Arrays;

public class HjUser extends U8UserAdapter {
	/**
	 * isSupportMethod answers from this list only.
	 */
	private String[] supportedMethods = {"login", "switchLogin", "submitExtraData"};
	private Activity context;
	
	public HjUser(Activity context){
		this.context = context;
		U8SDK.getInstance().onResult(1, "init success");			
		HjSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		HJGameSDK.defaultSDK().setOnLogoutListener(new HJGameSDK.LogoutListener() {
			@Override
			public void onLogout() {
				U8SDK.getInstance().onLogout();
			}
		});
	}
	@Override
	public void login() {
		HjSDK.getInstance().login();
	}
	
	@Override
	public void switchLogin() {
		// Hides the floating menu before starting the login again.
		FloatMenuManager.getInstance().hideFloatMenu();
		HjSDK.getInstance().login();
	}
	@Override
	public void submitExtraData(UserExtraData data) {
		HjSDK.getInstance().submitExtraData(data);
	}
	@Override
	public boolean isSupportMethod(String methodName) {
		
		return Arrays.contain(supportedMethods, methodName);
	}
}
