/*
 * Reply bean with state and msg text, mapped by JSON key.
 */
package com.hj.hjgamesdk.http.response;

public class BindPhoneNumberResponse {

	private String state;
	private String msg;

	public String getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}
}
