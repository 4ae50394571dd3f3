/*
 * Serialises name-value pairs into one string ordered by name. For example, the pairs b=2 and a=1
 * give "a=1&b=2", and an empty list gives an empty string.
 */
package com.hj.hjgamesdk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HashMapUtil {

	public static String sort(List<NameValuePair> entityParams) {
		// 按键名对参数排序
		Map<String, String> dMap = new HashMap<String, String>();
		ArrayList<String> key = new ArrayList<String>();
		for (int i = 0; i < entityParams.size(); i++) {
			String entityKey = entityParams.get(i).getName();
			String entityValues = entityParams.get(i).getValue();
			// A repeated name keeps only its last value in dMap but is added to key twice, so it
			// is emitted twice with that last value.
			dMap.put(entityKey, entityValues);
			key.add(entityKey);
		}
		// Arrays.sort uses String's natural order, so uppercase names sort before lowercase ones.
		String[] dic = key.toArray(new String[key.size()]);
		// 对参数的键名进行字典排序
		Arrays.sort(dic);
		// 把排序后的参数按照参数名=参数值的格式用&拼接成字符串
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < dic.length; i++) {
			sb.append(dic[i]).append("=").append(dMap.get(dic[i]));
			if (i < dic.length - 1) {
				sb.append("&");
			}
		}
		return sb.toString();
	}
}
