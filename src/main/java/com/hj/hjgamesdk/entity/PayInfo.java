/*
 * Payment order fields: player uid, server and role details, total fee, an extra text, the game's
 * order number and appstore_id. Each is a String with a getter and setter, named like the JSON
 * keys used by JHttpClient's reflection mapping.
 */
package com.hj.hjgamesdk.entity;

public class PayInfo {

	private String uid;
	private String server_id;
	private String role_id;
	private String role_name;
	private String role_level;
	/**
	 * Kept as text, so an amount is carried exactly as given; a JSON number is mapped to its
	 * string form.
	 */
	private String total_fee;
	private String ext;
	private String cp_order_num;
	private String appstore_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_level() {
		return role_level;
	}

	public void setRole_level(String role_level) {
		this.role_level = role_level;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getCp_order_num() {
		return cp_order_num;
	}

	public void setCp_order_num(String cp_order_num) {
		this.cp_order_num = cp_order_num;
	}

	public String getAppstore_id() {
		return appstore_id;
	}

	public void setAppstore_id(String appstore_id) {
		this.appstore_id = appstore_id;
	}
}
