// Stands in for the U8SDK aggregation framework class com.u8.sdk.plugin.U8Pay.
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

public class U8Pay {

	private static U8Pay instance;
	private IPay payPlugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void setPlugin(IPay payPlugin) {
		this.payPlugin = payPlugin;
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
