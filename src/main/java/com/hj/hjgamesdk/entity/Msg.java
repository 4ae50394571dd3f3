/*
 * Minimal reply bean with state and msg text, mapped from the JSON keys.
 */
package com.hj.hjgamesdk.entity;

public class Msg {

	private String state;
	private String msg;

	public String getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}
}
