package com.hj.hjgamesdk.http.work;

import org.apache.http.Header;

/**
 * Result of a JHttpClient request, called on the main thread: onStart, onSuccess or onFailure, onFinish.
 */
public interface DataCallback<T> {

	void onStart();

	void onSuccess(int statusCode, Header[] headers, T data);

	void onFailure(int statusCode, Header[] headers, String responseString, Exception e);

	void onFinish();
}
