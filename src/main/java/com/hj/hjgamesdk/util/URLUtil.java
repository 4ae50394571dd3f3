/*
 * Parses query parameters from URL strings. getRequestParamMap lowercases the whole URL, takes the
 * text after the first '?' and maps each name=value pair. getValueByName keeps the original case
 * and returns the first value whose name matches.
 */
package com.hj.hjgamesdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLUtil {

	/**
	 * 提取url中?后面的参数部分（转为小写）
	 * @param strURL
	 * @return 参数部分，没有时返回null
	 */
	private static String truncateUrlPage(String strURL)
    {
        String strAllParam = null; 
        if(!TextUtils.isEmpty(strURL))
        {
            // Lowercasing applies to keys and values alike, so "A=Tok" is stored as a with value
            // tok. Splitting on '?' means text after a second '?' is dropped: "x?a=1?b=2" yields
            // only a=1.
            strURL = strURL.trim().toLowerCase();


            String[] arrSplit = strURL.split("[?]"); 
            if(arrSplit.length > 1)
            {
                if(arrSplit[1] != null)
                {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
	/**
	 * 存入map 
	 * @param URL 请求的url
	 * @return
	 */
	public static Map<String, String> getRequestParamMap(String URL) {
		 Map<String, String> mapRequest = null; 

		if(!TextUtils.isEmpty(URL))
        {
            String strUrlParam = truncateUrlPage(URL);
            if(!TextUtils.isEmpty(strUrlParam))
            {
                mapRequest = new HashMap<String,String>();
                String[] arrSplit = strUrlParam.split("[&]");
                for(String strSplit:arrSplit)
                {
                    // "flag" and "flag=" each split into one element and are skipped. "a=b=c"
                    // splits into three elements and stores a with value b.
                    String[] arrSplitEqual = strSplit.split("[=]"); 

                    if(arrSplitEqual.length > 1)
                    {
                        if(!TextUtils.isEmpty(arrSplitEqual[1]) ){
                            mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]); 
                        }
                        else{
                        	mapRequest.put(arrSplitEqual[0], ""); 
                        }
                    }
					
                }
            }
        }
        
        // The result is null when the URL is empty or has no query part. Otherwise it is a map,
        // possibly empty, in which a repeated key keeps its last value.
        return mapRequest;
	}
	/***
	 * 得到url中的参数 value
	 * @param url
	 * @param name   
	 * netty://com.netease.login?action=login&username=userId&password=passwZ
	 * 例如username 的值
	 * @return
	 */
	public static String getValueByName(String url, String name) {
        String result = "";
        // Without a '?', indexOf returns -1 and substring(0) scans the whole string. A null url
        // throws NullPointerException.
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValues = temp.split("&");
        for (String keyValue : keyValues) {
            // The match requires the name followed by '=', so name "user" does not match
            // "username=x".
            if (keyValue.startsWith(name + "=")) {
                result = keyValue.substring(name.length() + 1);
                break;
            }
        }
        return result;
    }
	
}
