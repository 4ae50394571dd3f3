// Stands in for the U8SDK aggregation framework class com.u8.sdk.utils.Arrays.
package com.u8.sdk.utils;

public class Arrays {

	public static <T> boolean contain(T[] values, T value) {
		for (T v : values) {
			if (v.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
