/*
 * Listener a download reports to: start, cancel check, progress and final result.
 */
package com.norvolix.liuzhoucgt.network;

public interface DownloadCallback {
	public void onDownloadPreare();
	public boolean onCancel(); 
	public void onCompleted(boolean success, String filePathName);
	public void onChangeProgress(int current);
	
}
