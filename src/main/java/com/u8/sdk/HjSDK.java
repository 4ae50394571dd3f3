/*
 * Singleton wrapper around HJGameSDK that tracks initialisation and login progress in a state
 * enum. initSDK reads the app ID and key from the SDK parameters, initialises HJGameSDK, sends an
 * activation report and registers an activity callback whose methods are all empty. login forwards
 * a successful login to U8SDK as a JSON result, submitExtraData reports role data with fallback
 * values, and pay maps payment fields onto PayInfo. Each call uses U8SDK's current activity as its
 * context.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.sdk.HJCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;

import org.json.JSONObject;

public class HjSDK {

	/**
	 * Created lazily on the first getInstance, with no locking.
	 */
	private static HjSDK instance = null;
	private String appID;
	private String appKey;

	/**
	 * Order matters: isInited and isLogined compare ordinals, so the logged-in state also counts
	 * as inited.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
		//刚创建，正在初始化，初始化完成，已经登录，已经登陆完成
	}

	private SDKState state = SDKState.StateDefault;

	private HjSDK() {
	}

	public static HjSDK getInstance() {
		if (instance == null) {
			instance = new HjSDK();

		}
		return instance;
	}

	private void parseSDKParams(SDKParams sdkParams) {
		appID = sdkParams.getString("HJAppID");
		appKey = sdkParams.getString("HJAppKey");
	}

	public void initSDK(SDKParams sdkParams) {
		parseSDKParams(sdkParams);
		initSDK(U8SDK.getInstance().getContext());
	}

	/**
	 * If init throws, the exception is only logged and state stays StateIniting, so isInited
	 * returns false.
	 */
	private void initSDK(final Activity context) {
		
		state = SDKState.StateIniting;
		try {
			HJGameSDK.defaultSDK().init(context, appID, appKey, "1");
			dataActive();
			U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
						@Override
						public void onDestroy() {

						}

						@Override
						public void onNewIntent(Intent newIntent) {

						}

						@Override
						public void onPause() {

						}

						@Override
						public void onStop() {

						}

						@Override
						public void onRestart() {

						}

						@Override
						public void onResume() {

						}

						@Override
						public void onActivityResult(int requestCode,
								int resultCode, Intent data) {

						}
					});
			state = SDKState.StateInited;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dataActive() {
		HJGameSDK.defaultSDK().dataActive(U8SDK.getInstance().getContext());
	}

	public void login() {
		HJGameSDK.defaultSDK().login(U8SDK.getInstance().getContext(),
				new HJCallback<LoginResponse>() {

					@Override
					public void onSuccess(int code, LoginResponse data) {
						// Example: uid 1024 and code "abc" give loginResultStr
						// {"sid":"1024","token":""} and onLoginResult(that, "huanjian", "1024",
						// "abc"); the JSON sid field holds the uid, and the code is passed
						// separately.
						String sid = data.getData().getCode();
						String token = "";
						String uid = data.getData().getUid()+"";
						String loginResultStr = encodeLoginResult(data.getData().getUid()+"",  token);
						state = SDKState.StateLogined;
						U8SDK.getInstance().onLoginResult(loginResultStr,"huanjian", uid,sid);
					}

					// A failed login changes no state and sends nothing to U8SDK.
					@Override
					public void onFailure() {

					}
				});
	}

	// 渠道数据上报
	public void submitExtraData(UserExtraData data) {
		
		// A 13-digit millisecond count cut to its first 10 digits gives whole seconds since the
		// epoch.
		String date = System.currentTimeMillis()+"";
		date=date.substring(0, 10);
		Log.e("huanjian","数据上报－－－－－－－－uid:"+data.getUid()+"serverid:"+data.getServerID()+"servername:"+data.getServerName()+"RoleID:"+data.getRoleID()+"RoleName:"+data.getRoleName()+"RoleLevel:"+data.getRoleLevel()+"RoleCreateTime:"+date);
		Entrydata entrydata = new Entrydata();
		
		// A null uid becomes "0"; the other fields swap only empty strings for fallbacks, such as
		// "1" for server ID and role level.
		entrydata.setUid(data.getUid()==null?"0":data.getUid());
		entrydata.setServer_id("".equals(data.getServerID()+"") ? "1":data.getServerID()+"");
		entrydata.setServer_name("".equals(data.getServerName()) ? "1服":data.getServerName());
		entrydata.setRole_id("".equals(data.getRoleID()) ? "123":data.getRoleID());
		entrydata.setRole_name("".equals(data.getRoleName()) ? "无":data.getRoleName());
		entrydata.setRole_level("".equals(data.getRoleLevel()) ? "1":data.getRoleLevel());
		entrydata.setUpdate_time("".equals(date) ? "11111111":date);
		
		HJGameSDK.defaultSDK().enterdata(U8SDK.getInstance().getContext(), entrydata);

	}

	/**
	 * Builds {"sid":..., "token":...}; if a put fails, the error is only logged and the partly
	 * built object is still returned.
	 */
	private String encodeLoginResult(String sid, String token) {
		JSONObject loginResult = new JSONObject();
		try {
			loginResult.put("sid", sid);
			loginResult.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginResult.toString();
	}

	/**
	 * Copies fields one to one, turns role level and price into strings by concatenation, and
	 * sends an empty app store ID.
	 */
	public void pay(PayParams params) {
		PayInfo payInfo = new PayInfo();
		payInfo.setUid(params.getUid());
		payInfo.setServer_id(params.getServerId());
		payInfo.setRole_id(params.getRoleId());
		payInfo.setRole_name(params.getRoleName());
		payInfo.setRole_level(params.getRoleLevel()+"");
		payInfo.setTotal_fee(params.getPrice()+"");

		payInfo.setExt(params.getExtension());
		payInfo.setCp_order_num(params.getCp_order_num());
		payInfo.setAppstore_id("");

		HJGameSDK.defaultSDK().pay(U8SDK.getInstance().getContext(), payInfo);
	}

	
	public boolean isInited(){
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined(){
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}
