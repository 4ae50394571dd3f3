/*
 * String keys and locations shared across the SDK: a preference name, a first-run flag key and two
 * image locations.
 */
package com.hj.hjgamesdk.util;

public interface Contant {
		String SP = "sp";
		String IMAGEURL = "/mouse/sdcard/test/";
		String QDYURL = "http://upload.image-host.example/uploads/2016/10-25/680fe53820e20505.jpg";
		String ISFIRST = "isFirst";

		
}
