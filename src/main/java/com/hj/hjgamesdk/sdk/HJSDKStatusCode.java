/*
 * Integer status codes: SUCCESS is 200 and FAIL is 404.
 */
package com.hj.hjgamesdk.sdk;

public interface HJSDKStatusCode {
    int SUCCESS = 200;// 成功
    int FAIL = 404;// 失败
}
