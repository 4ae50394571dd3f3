/*
 * Login reply with state and msg text plus data holding uid, sdk_token, code, auth and phone.
 * JHttpClient fills each from its JSON key by reflection, and data stays null when the key is
 * missing or null.
 */
package com.hj.hjgamesdk.http.response;

public class LoginResponse {

	private String state;
	private String msg;
	private Data data;

	public String getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public static class Data {

		private String uid;
		private String sdk_token;
		private String code;
		private String auth;
		private String phone;

		public String getUid() {
			return uid;
		}

		public String getSdk_token() {
			return sdk_token;
		}

		public String getCode() {
			return code;
		}

		public String getAuth() {
			return auth;
		}

		public String getPhone() {
			return phone;
		}
	}
}
