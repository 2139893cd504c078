/*
 * Downloads the URL in params[0] to the file in params[1] on a background thread and reports to a
 * DownloadCallback. onDownloadPreare runs before the work starts and onCancel is polled for each
 * chunk. onChangeProgress receives percentages and onCompleted gets the result and the path.
 */
package com.norvolix.liuzhoucgt.network;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件：execute(下载地址, 保存路径)，下载过程通知DownloadCallback
 */
public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

	private DownloadCallback callback;
	private String filePathName;

	public DownloadAsyncTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		callback.onDownloadPreare();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The path is stored before any network work, so onCompleted receives it even when the
		// download fails.
		filePathName = params[1];
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			// Any status other than 200 returns false without creating the file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// This is -1 when the server sends no length, and then no progress is published.
			int total = conn.getContentLength();
			File file = new File(filePathName);
			file.getParentFile().mkdirs();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				int len;
				while ((len = is.read(buffer)) != -1) {
					// Checked after each read and before writing. true ends the loop, the finally
					// block closes the streams, and the result is false.
					if (callback.onCancel()) {// 用户取消下载
						return false;
					}
					os.write(buffer, 0, len);
					count += len;
					if (total > 0) {
						// 100L keeps the multiplication in long, since 30,000,000 bytes times 100
						// would overflow int. For example, 8192 of 16384 bytes gives 50.
						publishProgress((int) (count * 100L / total));
					}
				}
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.onChangeProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onCompleted(result, filePathName);
	}
}
