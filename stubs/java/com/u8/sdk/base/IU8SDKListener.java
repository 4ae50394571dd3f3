// Stands in for the U8SDK aggregation framework interface com.u8.sdk.base.IU8SDKListener.
package com.u8.sdk.base;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface IU8SDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String result);

	void onSwitchAccount();

	void onSwitchAccount(String result);

	void onLogout();

	void onAuthResult(UToken authResult);

	void onProductQueryResult(List<ProductQueryResult> result);
}
