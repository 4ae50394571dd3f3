/*
 * Thin wrappers over three private SharedPreferences files. The first holds the FACEBOOK_USER_ID
 * value and the second the E_MAIL value. The file named by PAY holds arbitrary string keys through
 * setData and getData. Every getter returns an empty string for a missing key, and every setter
 * commits synchronously.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @ClassName: SpUtil
 * @Description: 用户记录
 * 
 */
public class SpUtil {
	/**
	 * The *_INFO and *_ID constants name files, while FACEBOOK_USER_ID and E_MAIL are the keys
	 * inside them.
	 */
	public static final String FACEBOOK_INFO="facebook_info";
	public static final String FACEBOOK_USER_ID="facebook_user_id";
	
	public static final String EMAIL_ID="email_id";
	public static final String E_MAIL="e_mail";
	
	/**
	 * Names the file behind setData and getData, which GetlabelMainFace reads for the game_channe
	 * and packagename keys.
	 */
	public static final String PAY="pay";
	
	//微信支付回调本地id
	public static final String WX_PAY="wx_pay";	
	
	
	public static String getFacebookId(Context context) {

		SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO,
				context.MODE_PRIVATE);
		return sp.getString(FACEBOOK_USER_ID, "");
	}

	public static void setFacebookId(Context context, String facebookId) {
		SharedPreferences sp = context.getSharedPreferences(FACEBOOK_INFO,
				context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(FACEBOOK_USER_ID, facebookId);
		edit.commit();
	}
	
public static String getEmail(Context context) {

		
		SharedPreferences sp = context.getSharedPreferences(EMAIL_ID,
				context.MODE_PRIVATE);
		
		return sp.getString(E_MAIL, "");
	}

	public static void setEmail(Context context, String email) {
		SharedPreferences sp = context.getSharedPreferences(EMAIL_ID,
				context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(E_MAIL, email);
		edit.commit();
	}
	
	
	public static void setData(Context context,String key,String value ) {
		SharedPreferences sp = context.getSharedPreferences(PAY,
				context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static String getData(Context context,String key) {
		
		SharedPreferences sp = context.getSharedPreferences(PAY,
				context.MODE_PRIVATE);
		
		// A missing key reads as an empty string, so callers can use equals or isEmpty on the
		// result without a null check.
		return sp.getString(key, "");
	}
}
