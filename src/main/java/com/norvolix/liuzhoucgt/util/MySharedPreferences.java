/*
 * Three public, non-final static String keys, one per push category, held as plain literals.
 */
package com.norvolix.liuzhoucgt.util;

/**
 * 推送消息ID的存储键名
 */
public class MySharedPreferences {
	public static String HDPT = "ActivePlatformPushMessageID";
	public static String LKBB = "RoadBroadcastPushMessageID";
	public static String JJZX = "PoliceOfficerPushMessageID";
}
