// Stands in for the U8SDK aggregation framework's pay plug-in interface (com.u8.sdk.IPay).
package com.u8.sdk;

public interface IPay {

	void pay(PayParams data);
}
