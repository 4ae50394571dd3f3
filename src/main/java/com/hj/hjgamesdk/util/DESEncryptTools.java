package com.hj.hjgamesdk.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESEncryptTools 提供加密和解密功能；DES的56位密钥可被穷举，这里用AES（密钥16、24或32字节）
 * 
 */
public final class DESEncryptTools {
	/**
	 * 定义加密算法,有DES、DESede(即3DES)、Blowfish、AES
	 */
	private static final String ALGORITHM = "AES";
	/**
	 * DES算法加密将原文分成64位一组，DES采用的ECB方式，电子密码本（ECB）模式。 (Electronic Code
	 * Book (ECB)) 是指若加密前的原文中有两段相同的内容，由于使用相同的密钥，这两段内容被加密成相同的密文。
	 * 这就容易泄露一些原文的统计特征，也为攻击者破解密码提供可乘之机。 为了避免上述问题，可使用密码块链接码方式  (Cipher Block Chaining
	 * (CBC)) ，将明文分组与前一分组生成的密文异或后，用加密函数
	 * 加密，由于每一个明文分组都与前一分组生成的密文有关，因此攻击者需要花费很大的代价才能将其破解。
	 * 还有密文反馈方式 (Cipher FeedBack (CFB)) 和输出反馈方式 (OutPut FeedBack (OFB))。
	 * 每次加密用随机IV，IV放在密文前面。
	 */
	private static final String TRANSFORMATION = "AES/CFB/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	/**
	 * 将byte数组中的数据采用AES算法加密。
	 * 
	 * @param data
	 *            需要加密的数据
	 * @param key
	 *            加密密钥
	 * @return 返回IV与密文的byte数组，出错时返回null
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		// 定义要生成的密文
		byte[] cipherByte = null;
		try {
			// 得到Cipher对象来实现对源数据的AES加密
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// 得到SecretKey对象
			SecretKey secretKey = new SecretKeySpec(key, ALGORITHM);

			// 设置采用ENCRYPT_MODE(加密)模式，设置密钥、随机数生成器
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new SecureRandom());
			// 调用密码器的加密方法，随机IV放在密文前面
			byte[] body = cipher.doFinal(data);
			cipherByte = new byte[IV_LENGTH + body.length];
			System.arraycopy(cipher.getIV(), 0, cipherByte, 0, IV_LENGTH);
			System.arraycopy(body, 0, cipherByte, IV_LENGTH, body.length);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherByte;
	}
	/**
	 * 将byte数组中的数据采用AES算法解密。
	 * 
	 * @param encryptBytes
	 *            需要解密的数据（IV与密文，同encrypt的结果）
	 * @param key
	 *            解密密钥
	 * @return 解密后的byte数组，出错时返回null
	 */
	public static byte[] decrypt(byte[] encryptBytes, byte[] key) {
		// 定义要生成的明文
		byte[] plainByte = null;
		try {
			// 得到Cipher对象来实现对源数据的AES解密
			Cipher deCipher = Cipher.getInstance(TRANSFORMATION);
			//利用规则(key)得到AES密钥
			SecretKey deSecretKey = new SecretKeySpec(key, ALGORITHM);

			// 设置采用DECRYPT_MODE(解密)模式，设置密钥和密文前面的IV
			deCipher.init(Cipher.DECRYPT_MODE, deSecretKey, new IvParameterSpec(encryptBytes, 0, IV_LENGTH));
			// 调用密码器的解密方法
			plainByte = deCipher.doFinal(encryptBytes, IV_LENGTH, encryptBytes.length - IV_LENGTH);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plainByte;
	}


}
