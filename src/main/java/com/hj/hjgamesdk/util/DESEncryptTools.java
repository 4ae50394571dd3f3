package com.hj.hjgamesdk.util;

import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DESEncryptTools 提供DES加密和解密功能
 * 
 */
public final class DESEncryptTools {
	/**
	 * 定义加密算法,有DES、DESede(即3DES)、Blowfish
	 */
	private static final String ALGORITHM = "DES";
	/**
	 * DES算法加密将原文分成64位一组，DES采用的ECB方式，电子密码本（ECB）模式。 (Electronic Code
	 * Book (ECB)) 是指若加密前的原文中有两段相同的内容，由于使用相同的密钥，这两段内容被加密成相同的密文。
	 * 这就容易泄露一些原文的统计特征，也为攻击者破解密码提供可乘之机。 为了避免上述问题，可使用密码块链接码方式  (Cipher Block Chaining
	 * (CBC)) ，将明文分组与前一分组生成的密文异或后，用加密函数
	 * 加密，由于每一个明文分组都与前一分组生成的密文有关，因此攻击者需要花费很大的代价才能将其破解。
	 * 还有密文反馈方式 (Cipher FeedBack (CFB)) 和输出反馈方式 (OutPut FeedBack (OFB))。
	 */
	private static final String TRANSFORMATION = "DES/CFB/PKCS5Padding";

	/**
	 * 将byte数组中的数据采用DES算法加密。
	 * 
	 * @param data
	 *            需要加密的数据
	 * @param key
	 *            加密密钥
	 * @return 返回加密后的byte数组，出错时返回null
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		// 定义要生成的密文
		byte[] cipherByte = null;
		try {
			// 得到Cipher对象来实现对源数据的DES加密
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// 得到SecretKeyFactory对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			// 得到DESKeySpec对象
			KeySpec keySpec = new DESKeySpec(key);
			// 得到SecretKey对象
			SecretKey secretKey = keyFactory.generateSecret(keySpec);

			// 设置采用ENCRYPT_MODE(加密)模式，设置密钥、随机数生成器
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new SecureRandom());
			// 调用密码器的加密方法
			cipherByte = cipher.doFinal(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherByte;
	}
	/**
	 * 将byte数组中的数据采用DES算法解密。
	 * 
	 * @param encryptBytes
	 *            需要解密的数据
	 * @param key
	 *            解密密钥
	 * @return 解密后的byte数组，出错时返回null
	 */
	public static byte[] decrypt(byte[] encryptBytes, byte[] key) {
		// 定义要生成的明文
		byte[] cipherByte = null;
		try {
			// 得到Cipher对象来实现对源数据的DES解密
			Cipher deCipher = Cipher.getInstance(TRANSFORMATION);
			 // 得到DES密钥工厂SecretKeyFactory的实例。(获取正确的密钥生成器)
			SecretKeyFactory deDecretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			//得到DES密钥setp1.生成密钥材料(密钥的原材料)
			KeySpec deKeySpec = new DESKeySpec(key);
			//密钥工厂利用规则(key)将原材料加工成密钥
			SecretKey deSecretKey = deDecretKeyFactory.generateSecret(deKeySpec);

			// 设置采用DECRYPT_MODE(解密)模式，设置密钥、随机数生成器
			deCipher.init(Cipher.DECRYPT_MODE, deSecretKey, new SecureRandom());
			// 调用密码器的解密方法
			cipherByte = deCipher.doFinal(encryptBytes);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherByte;
	}


}
