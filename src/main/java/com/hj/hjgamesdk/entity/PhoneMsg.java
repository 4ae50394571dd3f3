/*
 * Phone binding reply with an int state, msg and data holding is_bind as an int and the phone
 * number as text.
 */
package com.hj.hjgamesdk.entity;

public class PhoneMsg {

	private int state;
	private String msg;
	private Data data;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	public static class Data {

		private int is_bind;
		private String phone;

		public int getIs_bind() {
			return is_bind;
		}

		public String getPhone() {
			return phone;
		}
	}
}
