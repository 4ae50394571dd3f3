// Stands in for the U8SDK aggregation framework class com.u8.sdk.verify.UOrder.
package com.u8.sdk.verify;

public class UOrder {

	private String order;
	private String extension;

	public UOrder(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
