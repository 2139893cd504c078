package com.norvolix.liuzhoucgt.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decryption of the server's replies (key: DESKey.getKey()).
 */
public class DesUtil {

	/**
	 * @param data the reply: Base64 of DES/ECB/PKCS5Padding cipher text
	 * @param key the DES key
	 * @return the plain text (UTF-8)
	 * @throws Exception when data is null, not Base64 or not cipher text of this key
	 */
	public static String decrypt(String data, String key) throws Exception {
		byte[] bytes = Base64.decode(data, Base64.DEFAULT);
		// DESKeySpec takes the first 8 bytes of the key. A key shorter than 8 bytes throws
		// InvalidKeyException.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes("UTF-8")));
		// ECB uses no IV, so it must match the mode the server encrypts with.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return new String(cipher.doFinal(bytes), "UTF-8");
	}
}
