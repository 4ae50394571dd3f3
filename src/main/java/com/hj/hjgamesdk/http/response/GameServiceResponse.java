/*
 * Reply bean with status, phone and email text, filled by JSON key.
 */
package com.hj.hjgamesdk.http.response;

public class GameServiceResponse {

	private String status;
	private String phone;
	private String email;

	public String getStatus() {
		return status;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
