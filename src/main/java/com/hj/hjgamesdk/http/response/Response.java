/*
 * Reply bean carrying status and msg as text.
 */
package com.hj.hjgamesdk.http.response;

public class Response {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
