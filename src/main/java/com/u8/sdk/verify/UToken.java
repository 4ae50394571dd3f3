/*
 * Carries the login result from U8Proxy.auth: the one-argument constructor sets suc with the
 * server's code, and each failure path there uses the no-argument one.
 */
package com.u8.sdk.verify;

import org.json.JSONObject;

public class UToken {
    private boolean suc; //是否请求成功(验证是否成功可以看code是否有)
    private String code;
    /**
     * 默认请求失败
     */
    public UToken(){
    	suc = false;
    }
    /**
     * 请求成功
     */
    public UToken(String code){
    	suc = true;
    	this.code = code;
    }
    /**
     * 登陆唯一键
     */
	public String getCode() {
		return code;
	}
	/**
	 * 登陆身份验证是否成功
	 */
	public boolean isSuc() {
		return suc;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}
    
    /**
     * A null code is omitted, so a failed token prints {"suc":false}.
     */
    @Override
    public String toString() {
    	JSONObject json = new JSONObject();
    	try {
			json.put("suc", suc);
			json.put("code", code);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return json.toString();
    }
}
