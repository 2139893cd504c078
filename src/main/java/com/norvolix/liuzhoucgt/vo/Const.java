/*
 * Holds update settings: the update-check server address, a ten-day default check interval, and
 * the apk save folder.
 */
package com.norvolix.liuzhoucgt.vo;

public final class Const {

	//检测应用新版本的服务器地址
	public static final String apkCheckUpdateUrl = "http://updates.example/JingMinTongServer/appUpdateServlet.do";
	// 默认每10天检测一次版本信息
	public static final int defaultMinUpdateDay = 10;
	// apk的新版本文件保存路径
	public static final String apkSavepath = "/sdcard/updatedemo/";
}
