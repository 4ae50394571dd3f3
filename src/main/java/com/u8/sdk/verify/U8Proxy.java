/*
 * Signs and posts login and order requests to the server at U8SDK's auth URL, then turns the JSON
 * replies into a UToken or a UOrder. auth and getOrder both read their ids and the signing key
 * from the package.json asset and fill a form map. They repeat the same fields as name-value
 * pairs, pass them to HashMapUtil.sort, hash key plus that string with MD5.getMD5, and add the
 * hash as sign. getOrder needs a prior login, because it returns null while U8SDK holds no UToken.
 */
package com.u8.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.DevicesUtil;
import com.u8.sdk.utils.GUtils;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.MD5;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * U8服务器端连接辅助类
 * 
 */
public class U8Proxy {
	/**
	 * 验证用户Token
	 * @param username 未使用
	 * @param channel 渠道
	 * @param userID 用户ID
	 * @param token 渠道登录token
	 * @return 验证结果
	 */
	@SuppressLint("DefaultLocale")
	public static UToken auth(String username, String channel,
			String userID, String token) {
		// Every path below assigns a UToken, and parseAuthResult never returns null, so auth never
		// returns null.
		UToken tokenObj = null;
		try {
			String json= DevicesUtil.getJson("package.json",U8SDK.getInstance().getContext());
		// 获取json对象
			JSONObject jsonObject = new JSONObject(json);
//        获取键名为game_id的内容,
			String  game_id = jsonObject.getString("game_id");
			// getString throws JSONException when a key is absent, so a missing package.json field
			// ends in the catch below with a failed UToken.
			String channel_id = jsonObject.getString("channel_id");
			String package_name = jsonObject.getString("package_name");
			String package_version = jsonObject.getString("package_version");
			// key is never posted; it only salts the signature computed below.
			String key = jsonObject.getString("key");
			Log.e("packagejson",game_id+channel_id+package_name+package_version);
			Log.e("测试","------------------");	
		
	
			Log.e("channel", channel);
			Map<String, String> params = new HashMap<String, String>();
			params.put("game_id",game_id);
			params.put("app_channel",channel);
			params.put("app_uid", userID+"");
		
			params.put("app_token",token);
			params.put("device_type","2");
			params.put("device_id",GUtils.getDeviceID(U8SDK.getInstance().getContext()));
			params.put("uuid",GUtils.getDeviceID(U8SDK.getInstance().getContext()));
			params.put("channel_id",channel_id);
			params.put("package_name",package_name);
			params.put("package_version",package_version);
			params.put("sdk_version",U8SDK.getInstance().getSDKVersionCode());

		
            // This list must carry the same names and values as params, apart from sign, or the
            // signed data differs from what is posted.
            List<NameValuePair> forSign = new ArrayList<NameValuePair>();
            forSign.add(new BasicNameValuePair("game_id",game_id));
            forSign.add(new BasicNameValuePair("app_channel", channel));
            forSign.add(new BasicNameValuePair("app_uid", userID));
        	forSign.add(new BasicNameValuePair("app_token", token));
        	forSign.add(new BasicNameValuePair("device_type", "2"));
        	forSign.add(new BasicNameValuePair("device_id", GUtils.getDeviceID(U8SDK.getInstance().getContext())));
        	forSign.add(new BasicNameValuePair("uuid", GUtils.getDeviceID(U8SDK.getInstance().getContext())));
        	forSign.add(new BasicNameValuePair("channel_id", channel_id));
        	forSign.add(new BasicNameValuePair("package_name", package_name));
        	forSign.add(new BasicNameValuePair("package_version", package_version));
        	forSign.add(new BasicNameValuePair("sdk_version", U8SDK.getInstance().getSDKVersionCode()));
        	String data2sign = HashMapUtil.sort(forSign);
        	// Only the string built from forSign, with key in front, is hashed; params itself
        	// plays no part, which is why each field is listed twice.
        	String sign = MD5.getMD5(key+data2sign);

        	
        	
        	// sign is added after hashing, so it is never part of its own input.
        	params.put("sign", sign);
       
        	// 日志中隐藏登录token
        	Map<String, String> logParams = new HashMap<String, String>(params);
        	// The masking is done on a copy so the posted params keep the real token.
        	logParams.put("app_token", "***");
        	Log.e("login", logParams.toString());
			
			// The action query is appended directly to getAuthURL(); no separator is added here.
			String result = U8HttpUtils.httpPost(U8SDK.getInstance().getAuthURL()+"ct=user&ac=login", params);
			Log.d("U8SDK", "The sign is " +sign+ " The auth result is " + result);
			tokenObj = parseAuthResult(result);
		} catch (Exception e) {
			Log.e("U8SDK", "u8server auth exception.", e);
			e.printStackTrace();
			// Any exception, from reading package.json to the HTTP post, gives a failed UToken.
			tokenObj = new UToken();
		}
		return tokenObj;
	}



    /**
     * 生成支付订单
     * @param orderParams 支付参数
     * @return 订单,失败时为null
     */
	public static UOrder getOrder(PayParams orderParams) {
		// Stays null on every failure: no login, a bad package.json, a failed post or a rejected
		// order.
		UOrder order = null;
		try {
			// The token is only checked for presence; its code is not sent with the order.
			UToken token = U8SDK.getInstance().getUToken();
			if (token == null) {
				Log.e("U8SDK", "The user not logined. the token is null");
				return order;
			}
		
		
			Map<String, String> params = new HashMap<String, String>();
			
			String json= DevicesUtil.getJson("package.json",U8SDK.getInstance().getContext());
		
			JSONObject jsonObject = new JSONObject(json);
//        获取键名为game_id的内容,
			String  game_id = jsonObject.getString("game_id");
			String channel_id = jsonObject.getString("channel_id");
			String package_name = jsonObject.getString("package_name");
			String package_version = jsonObject.getString("package_version");
			// Unlike auth, which takes the channel as an argument, the channel here comes from
			// package.json.
			String channel = jsonObject.getString("channel");
			String key = jsonObject.getString("key");
			
			
			
			params.put("game_id",game_id);
			params.put("app_channel",channel);
			Log.e("channel", channel);
			// role_id, role_level and total_fee are turned into text with +"" in both params and
			// forSign, so the signed values equal the posted ones.
			params.put("uid",orderParams.getUid()+"");
			
			params.put("package_name", package_name);
			params.put("package_version",package_version);
			params.put("server_id",orderParams.getServerId());
			params.put("role_id",orderParams.getRoleId()+"");
			params.put("role_name",orderParams.getRoleName());
			params.put("role_level",orderParams.getRoleLevel()+"");
			params.put("cp_order_num", orderParams.getCp_order_num());
			params.put("total_fee", orderParams.getPrice()+"");
			params.put("ext",orderParams.getExtension());
			
	
			
			
            List<NameValuePair> forSign = new ArrayList<NameValuePair>();
            forSign.add(new BasicNameValuePair("game_id",game_id));
            forSign.add(new BasicNameValuePair("app_channel", channel));
            forSign.add(new BasicNameValuePair("uid", orderParams.getUid()));
        	forSign.add(new BasicNameValuePair("package_name", package_name));
        	forSign.add(new BasicNameValuePair("package_version", package_version));
        	forSign.add(new BasicNameValuePair("server_id", orderParams.getServerId()));
        	forSign.add(new BasicNameValuePair("role_id", orderParams.getRoleId()+""));
        	forSign.add(new BasicNameValuePair("role_name", orderParams.getRoleName()));
        	forSign.add(new BasicNameValuePair("role_level", orderParams.getRoleLevel()+""));
        	forSign.add(new BasicNameValuePair("cp_order_num", orderParams.getCp_order_num()));
        	forSign.add(new BasicNameValuePair("total_fee", orderParams.getPrice()+""));
        	forSign.add(new BasicNameValuePair("ext", orderParams.getExtension()));
        	
        	String data2sign = HashMapUtil.sort(forSign);
        	String sign = MD5.getMD5(key+data2sign);

        	params.put("sign", sign);
       

        	Log.e("pay", params.toString());

			// Same base URL as login, with the makeOrder action.
			String result = U8HttpUtils.httpPost(U8SDK.getInstance().getAuthURL()+"ct=pay&ac=makeOrder",params);
			Log.d("U8SDK", "The order result is " + result);
			order = parseOrderResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}


	/**
	 * Only state 1 with a data.code gives success: {"state":1,"data":{"code":"abc"}} yields
	 * suc=true and code "abc", while {"state":0,"msg":"x"} yields suc=false.
	 */
	private static UToken parseAuthResult(String result){

		UToken token;
		
		// An empty reply counts as a failed login.
		if (result == null || TextUtils.isEmpty(result)) {
			Log.e("authResult", "1");
			token = new UToken();
			return token;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("state");
			Log.e("state", state+"2");
			// If msg is absent, getString throws and the catch still returns a failed token.
			if (state != 1) {//登陆失败
				Log.e("U8SDK", "auth failed. the state is " + state);
				Log.e("msg", "auth failed. the msg is " + jsonObj.getString("msg"));
				token = new UToken();
				return token;
			} else {
				JSONObject codejson = jsonObj.getJSONObject("data");
				Log.e("code", "received");
				token = new UToken(codejson.getString("code"));
				return token;
			}
		} catch (JSONException e) {
			// Reached on malformed JSON or when state, data or code is missing or of the wrong
			// type.
			Log.e("state", "3");
			e.printStackTrace();
			token = new UToken();
			return token;
		}
		
	}

	/**
	 * Returns a UOrder only when state is 1; {"state":1,"data":{"pt_order_num":"P1"}} gives a
	 * UOrder built from "P1" and an empty string.
	 */
	private static UOrder parseOrderResult(String orderResult) {
		UOrder order = null;
		try {
			JSONObject jsonObj = new JSONObject(orderResult);
			int state = jsonObj.getInt("state");
			if (state != 1) {
				// A rejected order logs state and msg but leaves order null; a missing msg throws
				// into the catch with the same result.
				Log.d("U8SDK", "get order failed. the state is " + state);
				Log.e("msg", "auth failed. the msg is " + jsonObj.getString("msg"));
			} else {
				 
				
				//获得data json对象值
				JSONObject codejson = jsonObj.getJSONObject("data");
				
				Log.e("pt_order_num", codejson.getString("pt_order_num"));
				order = new UOrder(codejson.getString("pt_order_num"),"");
			}
		} catch (Exception e) {
			// Any parse error, such as non-JSON text or a missing field, is printed and null is
			// returned.
			e.printStackTrace();
		}
		
		return order;
	}
	
	
	
}
