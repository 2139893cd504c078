package com.norvolix.liuzhoucgt.util.netUtil;

/**
 * 常量配置
 * 
 * 
 */
public final class Constant {
	// -------------------------------通知---------------------------------
	public final static int NOTIFICATIO_NETWORK_NOT_OPEN = 1;
}
