/*
 * Static format checks for phone numbers, 18-digit ID numbers and e-mail addresses, plus the
 * masked ID number shown on screens.
 */
package com.norvolix.liuzhoucgt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Format checks of what the user types (phone number, ID number, e-mail) and the masked ID number
 * the screens show.
 */
public class DataFormatUtil {

	private static final int[] ID_WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECK = "10X98765432";

	/** 手机号码：11位，1开头 */
	public static boolean isTelNumber(String tel) {
		// 11 digits in total, with a second digit from 3 to 9.
		return tel != null && tel.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 身份证号码：18位，前17位数字（第7-14位为有效的出生日期），末位为校验码（数字或X）
	 */
	public static boolean isIDcard(String idCard) {
		if (idCard == null || !idCard.matches("^\\d{17}[0-9Xx]$")) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// A strict parse rejects impossible dates in digits 7 to 14, such as month 13 or 0230.
		sdf.setLenient(false);
		try {
			sdf.parse(idCard.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
		}
		// The weighted sum mod 11 indexes ID_CHECK: remainder 0 requires '1' and remainder 2
		// requires 'X'. A lowercase x is accepted.
		return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	/** 电子邮箱 */
	public static boolean isEmail(String email) {
		return email != null && email.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
	}

	/**
	 * 身份证号码显示：保留前6位和后4位，中间用*代替；null显示为空串
	 */
	public static String IdCardShow(String idCard) {
		if (idCard == null) {
			return "";
		}
		// Values of 10 characters or fewer are shown unmasked. An 18-character ID shows its first
		// 6, then 8 stars, then its last 4.
		if (idCard.length() <= 10) {
			return idCard;
		}
		StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
		for (int i = 6; i < idCard.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(idCard.substring(idCard.length() - 4)).toString();
	}
}
