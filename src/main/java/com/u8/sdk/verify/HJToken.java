/*
 * Holds a success flag and a code string: the no-argument constructor marks failure, the
 * one-argument one marks success, and toString renders both as JSON.
 */
package com.u8.sdk.verify;

import org.json.JSONObject;

public class HJToken {
    private boolean suc;
    
    private String code;
    
    public HJToken(){
    	suc = false;
    }
    
    public HJToken(String code){
    	suc = true;
    	this.code = code;
    }

	public String getCode() {
		return code;
	}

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
     * A null code is left out by JSONObject.put, so a failed token prints as {"suc":false}.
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
