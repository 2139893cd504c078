/*
 * DownloadCallback that shows a progress dialog for an APK download and lets the back key cancel
 * it. After a successful download it records the update and opens the system installer. The cancel
 * flag links the dialog to the task, which polls it through onCancel.
 */
package com.norvolix.liuzhoucgt.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.network.DownloadManager.UpdateShared;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载新版本：显示下载进度，下载完成后记录本次升级并打开安装界面
 */
public class DownloadInstall implements DownloadCallback {

	private Context mContext;
	private String apkPath;
	private String apkVersion;
	private int apkCode;
	private AlertDialog progressDialog;
	private ProgressBar progressBar;
	private TextView progressCount;
	/**
	 * Set by the dialog's cancel listener. The task reads it through onCancel, and onCompleted
	 * reads it to choose between silence and a failure toast.
	 */
	private boolean cancel = false;

	public DownloadInstall(Context mContext, String apkPath, String apkVersion, int apkCode) {
		this.mContext = mContext;
		this.apkPath = apkPath;
		this.apkVersion = apkVersion;
		this.apkCode = apkCode;
	}

	@Override
	public void onDownloadPreare() {
		// Runs before the download starts; progressBar and progressCount must exist before the
		// first onChangeProgress.
		View view = LayoutInflater.from(mContext).inflate(R.layout.upgrade_apk, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressCount = (TextView) view.findViewById(R.id.progressCount_text);
		progressDialog = new AlertDialog.Builder(mContext).setTitle("正在下载新版本").setView(view).create();
		progressDialog.setCanceledOnTouchOutside(false);
		// 返回键取消下载
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				cancel = true;
			}
		});
		progressDialog.show();
	}

	@Override
	public boolean onCancel() {
		return cancel;
	}

	@Override
	public void onChangeProgress(int current) {
		// current is a percentage from 0 to 100 computed by the task.
		progressBar.setProgress(current);
		progressCount.setText(current + "%");
	}

	@Override
	public void onCompleted(boolean success, String filePathName) {
		// The dialog is dismissed for every outcome.
		progressDialog.dismiss();
		if (!success) {
			// A download the user cancelled ends silently; any other failure shows a toast.
			if (!cancel) {
				Toast.makeText(mContext, "下载失败，请稍后再试。", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// 记录升级日期和版本
		mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO, Context.MODE_PRIVATE).edit()
				.putString(UpdateShared.UPDATE_DATE, new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.putString(UpdateShared.APK_VERSION, apkVersion)
				.putInt(UpdateShared.APK_VERCODE, apkCode).commit();
		// 安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Installs apkPath, not the filePathName reported by the task, so the task must have been
		// given apkPath as its save path.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK is needed because mContext need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
