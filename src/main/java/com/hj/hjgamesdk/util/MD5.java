/*
 * Hashes strings with MD5 into lowercase hex; QuestionFindFragment uses it to sign requests.
 */
package com.hj.hjgamesdk.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			// BigInteger(1, …) reads the digest as a positive number, and %032x zero-pads it to 32
			// hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so the exception is only rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
