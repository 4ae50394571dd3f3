// Stands in for the U8SDK aggregation framework class com.u8.sdk.U8SDK.
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.U8Proxy;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.Properties;

public class U8SDK {

	private static final String SDK_VERSION_CODE = "1";
	private static U8SDK instance;

	private Activity context;
	private IU8SDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private SDKParams sdkParams;
	private UToken tokenData;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	// Loads assets/developer_config.properties and creates the plug-ins it names with their (Activity) constructor.
	public void init(Activity context) {
		this.context = context;
		try {
			Properties props = new Properties();
			InputStream in = context.getAssets().open("developer_config.properties");
			props.load(in);
			in.close();
			sdkParams = new SDKParams(props);
			U8User.getInstance().setPlugin((U8UserAdapter) newPlugin("U8_PLUGIN_USER"));
			U8Pay.getInstance().setPlugin((IPay) newPlugin("U8_PLUGIN_PAY"));
		} catch (Exception e) {
			throw new RuntimeException("U8SDK init failed", e);
		}
	}

	private Object newPlugin(String key) throws Exception {
		return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(context);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getAuthURL() {
		return sdkParams.getString("U8_AUTH_URL");
	}

	public String getSDKVersionCode() {
		return SDK_VERSION_CODE;
	}

	public UToken getUToken() {
		return tokenData;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	// Plug-ins are created in init, before the listener is set, so early results have nobody to go to.
	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLogout() {
		tokenData = null;
		listener.onLogout();
	}

	public void onLoginResult(final String result, final String channel, final String userID, final String token) {
		listener.onLoginResult(result);
		new Thread(new Runnable() {
			@Override
			public void run() {
				UToken authResult = U8Proxy.auth(result, channel, userID, token);
				tokenData = authResult;
				listener.onAuthResult(authResult);
			}
		}).start();
	}

	public void onCreate() {
		if (activityCallback != null) activityCallback.onCreate();
	}

	public void onStart() {
		if (activityCallback != null) activityCallback.onStart();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}
}
