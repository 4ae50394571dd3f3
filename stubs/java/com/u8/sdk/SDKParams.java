// Stands in for the U8SDK aggregation framework class com.u8.sdk.SDKParams.
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {

	private Properties props;

	public SDKParams(Properties props) {
		this.props = props;
	}

	public String getString(String key) {
		return props.getProperty(key);
	}
}
