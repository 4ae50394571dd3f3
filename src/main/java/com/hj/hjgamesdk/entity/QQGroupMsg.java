/*
 * Reply with an int state, msg and data holding the QQ group number, its key and an icon, each as
 * text and mapped by JSON key.
 */
package com.hj.hjgamesdk.entity;

public class QQGroupMsg {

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

		private String qq_group;
		private String qq_group_key;
		private String icon;

		public String getQq_group() {
			return qq_group;
		}

		public String getQq_group_key() {
			return qq_group_key;
		}

		public String getIcon() {
			return icon;
		}
	}
}
