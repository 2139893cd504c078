package com.norvolix.liuzhoucgt.vo;

/**
 * The update server's record of the newest app package, as network/DownloadManager reads it.
 */
public class ApkInfo {

	private String downloadUrl;//下载地址
	private String apkVersion;//版本名称
	private String apkSize;//文件大小
	/**
	 * The numeric version. apkVersion is only the display name.
	 */
	private int apkCode;//版本号
	private String apkName;//文件名
	private String apkLog;//更新日志

	/**
	 * There are no setters, so the values are fixed at construction.
	 */
	public ApkInfo(String downloadUrl, String apkVersion, String apkSize,
			int apkCode, String apkName, String apkLog) {
		this.downloadUrl = downloadUrl;
		this.apkVersion = apkVersion;
		this.apkSize = apkSize;
		this.apkCode = apkCode;
		this.apkName = apkName;
		this.apkLog = apkLog;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getApkVersion() {
		return apkVersion;
	}
	public String getApkSize() {
		return apkSize;
	}
	public int getApkCode() {
		return apkCode;
	}
	public String getApkName() {
		return apkName;
	}
	public String getApkLog() {
		return apkLog;
	}
}
