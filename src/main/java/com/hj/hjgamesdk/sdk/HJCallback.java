package com.hj.hjgamesdk.sdk;

/**
 * Result of an SDK call: onSuccess with HJSDKStatusCode.SUCCESS and the data, or onFailure.
 */
public interface HJCallback<T> {

	void onSuccess(int status, T data);

	void onFailure();
}
