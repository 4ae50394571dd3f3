package com.hj.hjgamesdk.http.httplibrary;

/**
 * loopj AsyncHttpResponseHandler under the package the code imports.
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
