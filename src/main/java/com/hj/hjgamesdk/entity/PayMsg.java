/*
 * Order list reply with an int state, msg and a list of Order beans. JHttpClient builds each
 * element from its JSON object through the declared List<Order> type.
 */
package com.hj.hjgamesdk.entity;

import java.util.List;

public class PayMsg {

	/**
	 * Being an int, this field accepts either a JSON number or numeric text.
	 */
	private int state;
	private String msg;
	private List<Order> data;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public List<Order> getData() {
		return data;
	}

	public static class Order {

		private String pt_order_num;
		private String create_time;
		private String role_name;
		private String total_fee;
		private String pay_type;
		private String is_pay;

		public String getPt_order_num() {
			return pt_order_num;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getRole_name() {
			return role_name;
		}

		public String getTotal_fee() {
			return total_fee;
		}

		public String getPay_type() {
			return pay_type;
		}

		public String getIs_pay() {
			return is_pay;
		}
	}
}
