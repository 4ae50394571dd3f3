/*
 * Reply bean filled from the JSON keys state, msg and data; data carries is_vip as text.
 */
package com.hj.hjgamesdk.entity;

public class AccountMsg {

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

		private String is_vip;

		public String getIs_vip() {
			return is_vip;
		}
	}
}
