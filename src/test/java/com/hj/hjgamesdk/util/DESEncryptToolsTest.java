package com.hj.hjgamesdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class DESEncryptToolsTest {

	/** What encrypt gives, decrypt turns back with the same key; the same text encrypts differently each time. */
	@Test
	public void decryptReadsWhatEncryptWrote() {
		byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
		byte[] plain = "账号 hj123456 密码 aa80c6ee".getBytes(StandardCharsets.UTF_8);
		byte[] first = DESEncryptTools.encrypt(plain, key);
		assertArrayEquals(plain, DESEncryptTools.decrypt(first, key));
		assertFalse(Arrays.equals(first, DESEncryptTools.encrypt(plain, key)));
	}
}
