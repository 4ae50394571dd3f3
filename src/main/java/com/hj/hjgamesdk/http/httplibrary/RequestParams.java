package com.hj.hjgamesdk.http.httplibrary;

/**
 * loopj RequestParams; getParamString() is public here for the callers that post the encoded text.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

	@Override
	public String getParamString() {
		return super.getParamString();
	}
}
