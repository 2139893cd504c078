/*
 * Supplies the fixed key string used to decrypt server responses.
 */
package com.norvolix.liuzhoucgt.util;

//密钥类
public class DESKey {
	private static String key = "CHANGEME";
	public static String getKey() {
		return key;
	}
}
