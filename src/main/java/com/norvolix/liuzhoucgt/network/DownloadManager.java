/*
 * Checks a server for a newer APK and, when one exists, offers to download it. checkDownload runs
 * the request, DES decryption and JSON parsing on a worker thread, keeps the parsed ApkInfo in
 * apkinfo, and posts a CHECK_ code to handler. handler closes the progress dialog and shows a
 * toast or the update dialog. Automatic checks are throttled by dates kept in a SharedPreferences
 * file; with isAccord set, the throttle is skipped and every outcome is shown. Choosing download
 * hands the URL and target path to DownloadAsyncTask with a DownloadInstall callback.
 */
package com.norvolix.liuzhoucgt.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.DESKey;
import com.norvolix.liuzhoucgt.util.DesUtil;
import com.norvolix.liuzhoucgt.util.HttpRequestUtil;
import com.norvolix.liuzhoucgt.util.IntentUtil;
import com.norvolix.liuzhoucgt.vo.ApkInfo;
import com.norvolix.liuzhoucgt.vo.Const;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DownloadManager {
	
	/**
	 * Message codes from the worker thread; only CHECK_SUCCESS opens a dialog, and the others show
	 * a toast only when isAccord is true.
	 */
	static final int CHECK_FAIL = 0;
	static final int CHECK_SUCCESS = 1;
	static final int CHECK_NOUPGRADE = 2;
	static final int CHECK_NETFAIL = 3;
	
	/**
	 * CHECK_DATE and UPDATE_DATE hold yyyy-MM-dd strings from sdf; APK_VERSION and APK_VERCODE are
	 * written only on the first run.
	 */
	interface UpdateShared{
		String SETTING_UPDATE_APK_INFO = "cbt_upgrade_setting";
		String CHECK_DATE = "checkdate";
		String UPDATE_DATE = "updatedate";
		String APK_VERSION = "apkversion";
		String APK_VERCODE = "apkvercode";
	}
	
	private Context mContext;
	private ProgressDialog progressDialog;
	private AlertDialog noticeDialog;
	private ApkInfo apkinfo;
	/**
	 * A day-only pattern, so stored dates compare as whole days and a parsed date means midnight
	 * of that day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * When true, the progress dialog and toasts are shown and the date throttle in checkDownload
	 * is bypassed.
	 */
	private boolean isAccord;

	public DownloadManager(Context mContext,boolean isAccord) {
		super();
		this.mContext = mContext;
		this.isAccord = isAccord;//是否显示Toast
	}

	// 校验升级，只校验服务器版本比APP版本高的情况下，才需要更新
	public void checkDownload() {
		// ProgressDialog.show needs the UI thread, so call checkDownload from it.
		if(isAccord){ //是否显示Toast
			progressDialog = ProgressDialog.show(mContext, "", "请稍后，正在检查更新...");
		}
		new Thread() {
			  
			public void run() {
				// With no connection, the check ends with CHECK_NETFAIL before any preference is
				// read.
				if (!IntentUtil.isConnect(mContext)) { 
					handler.sendEmptyMessage(CHECK_NETFAIL);
				}else if (checkTodayUpdate() || isAccord) {
					// The liuzhoucgt.update system property overrides the built-in endpoint. When
					// neither the throttle nor isAccord allows a check, nothing is sent or shown.
					String result = HttpRequestUtil.getSourceResult(System.getProperty("liuzhoucgt.update", "http://app-server.example/UpdateServer/appUpdateServlet.do"),null,mContext);	
					try { //对返回的数据解码
						// If decryption throws, the error is only printed and result keeps the raw
						// response, which goes on to the JSON parse unchanged.
						result = DesUtil.decrypt(result,DESKey.getKey());
						result = new String(result.getBytes("UTF-8"));
					} catch (IOException e1) {
						e1.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("result:"+result);
					try {
						// Any missing key or non-JSON text throws here and ends in CHECK_FAIL.
						JSONObject obj = new JSONObject(result);
						String apkVersion = obj.getString("apkVersion");
						int apkCode = obj.getInt("apkVerCode");
						String apkSize = obj.getString("apkSize");
						String apkName = obj.getString("apkName");
						String downloadUrl = obj.getString("apkDownloadUrl");
						String apkLog = obj.getString("apklog");
						apkinfo = new ApkInfo(downloadUrl, apkVersion, apkSize, apkCode, apkName,apkLog);
						// Today's check date is stored only when a newer code is found, so a
						// no-upgrade answer leaves CHECK_DATE unchanged.
						if (apkinfo != null && checkApkVercode()) {
							alreayCheckTodayUpdate();
							handler.sendEmptyMessage(CHECK_SUCCESS);
						} else {
							handler.sendEmptyMessage(CHECK_NOUPGRADE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CHECK_FAIL);
					}
				}
			}
		}.start();
	}

	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread constructing
	 * DownloadManager; construct it on the main thread so the dialogs and toasts run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first for every outcome, because it was opened before the worker started.
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case CHECK_SUCCESS:
				showNoticeDialog();
				break;
			case CHECK_NOUPGRADE:
				if(isAccord){ //是否显示Toast
					Toast.makeText(mContext, "当前版本是最新版。", Toast.LENGTH_SHORT).show();
				}
				break;
			case CHECK_FAIL:
				if(isAccord){ //是否显示Toast
					Toast.makeText(mContext, "从服务器获取更新数据失败。", Toast.LENGTH_SHORT).show();
				}
				break;
			case CHECK_NETFAIL:
				if(isAccord){ //是否显示Toast
					Toast.makeText(mContext, "网络连接不正常。", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	// 显示升级提示框
	private void showNoticeDialog() {
		// Reads apkinfo, which the worker set before posting CHECK_SUCCESS.
		StringBuffer sb = new StringBuffer();
		sb.append("版本号："+apkinfo.getApkVersion()+"\n")
     	.append("文件大小："+apkinfo.getApkSize()+"\n")
     	.append("更新日志：\n"+apkinfo.getApkLog());
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.download)
		.setTitle("版本更新")
		.setMessage(sb.toString());
		builder.setPositiveButton("下载",new DialogInterface.OnClickListener() {
     		public void onClick(DialogInterface dialog, int which) {
     			//升级界面后台下载
     			String apkPath = Environment.getExternalStorageDirectory() + "/updatedemo/" + apkinfo.getApkName();
     			DownloadCallback downCallback = new DownloadInstall(mContext, apkPath,	apkinfo.getApkVersion(), apkinfo.getApkCode());
    			DownloadAsyncTask request = new DownloadAsyncTask(downCallback);
    			// The task receives the download URL first, then the local path.
    			request.execute(apkinfo.getDownloadUrl(), apkPath);
    			dialog.dismiss();
     		}
     	});
		noticeDialog = builder.create();  
		// Outside touches do not close the dialog and it has no cancel button, so the only ways
		// out are Download or the back key.
		noticeDialog.setCanceledOnTouchOutside(false); //设置提示框不能取消
		noticeDialog.show();
		noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  
      	  @Override  
      	  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
      	        // Back casts mContext to Activity and finishes it, so an Activity context is
      	        // required whenever an update is offered. Returning false leaves the key event
      	        // unconsumed.
      	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
      	        	System.out.println("dismiss  listener----------");
      	        	noticeDialog.dismiss();
      	        	 ((Activity)mContext).finish();
      	        }  
      	        return false;  
      	    }  
      	});
	}

	// 校验升级时间：距离上次升级时间是否大于10天
	// 每天一次校验
	private boolean checkTodayUpdate() {
		// Returns true only on the first run, or when both the minimum-day gap and the
		// once-per-day rule pass.
		SharedPreferences sharedPreference = mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO,
				Context.MODE_PRIVATE);
		String checkDate = sharedPreference.getString(UpdateShared.CHECK_DATE, "");
		String updateDate = sharedPreference.getString(UpdateShared.UPDATE_DATE, "");
		Log.i("---------------checkDate------------", checkDate);
		// First run: both dates are seeded with today and the installed version is recorded, then
		// the method returns true.
		if ("".equals(checkDate) && "".equals(updateDate)) {
			int verCode = IntentUtil.getCurrentVersionCode(mContext);
			String versionName = IntentUtil.getCurrentVersionName(mContext);
			String dateStr = sdf.format(new Date());
			sharedPreference.edit().putString(UpdateShared.CHECK_DATE, dateStr)
					.putString(UpdateShared.UPDATE_DATE, dateStr)
					.putString(UpdateShared.APK_VERSION, versionName)
					.putInt(UpdateShared.APK_VERCODE, verCode).commit();
		} else {
			try {
				// Now minus midnight of UPDATE_DATE. For example, 36 hours is 129600000 ms, and
				// the integer divisions below give 1 day.
				long elapsedMillis = new Date().getTime() - sdf.parse(updateDate).getTime();
				// 大于10天提示升级
				if (elapsedMillis / 1000 / 3600 / 24 < Const.defaultMinUpdateDay) {
					return false;
				}
				// 每天一次校验
				if (checkDate.equalsIgnoreCase(sdf.format(new Date()))) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A missing or unparsable date blocks the automatic check rather than forcing one.
				return false;
			}

		}
		return true;
	}

	// 记录最后一次校验升级日期
	private void alreayCheckTodayUpdate() {
		// Only CHECK_DATE is written here, while UPDATE_DATE keeps its first-run value, so in this
		// class the day gap counts from that first run.
		String date = sdf.format(new Date());
		SharedPreferences sharedPreference = mContext.getSharedPreferences(UpdateShared.SETTING_UPDATE_APK_INFO,
				Context.MODE_PRIVATE);
		sharedPreference.edit().putString(UpdateShared.CHECK_DATE, date).commit();
	}
	
	// 校验Apk升级, true: 需要升级 false：无需升级
	private boolean checkApkVercode() {
		// 获得当前的版本号码
		int verCode = 0;
		try {
			// If the package is not found, verCode stays 0, and any positive server code then
			// counts as newer.
			verCode = mContext.getPackageManager().getPackageInfo("com.norvolix.liuzhoucgt.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("当前手机安装的软件版本："+verCode);
		// Server code 12 against installed 11 returns true; an equal or lower code returns false.
		if (apkinfo.getApkCode() > verCode) {
			return true;
		}
		return false;
	}
	
	//app 版本检测
	public boolean isLatestVersion(){
		// Returns true while apkinfo is null, so the answer depends on whether a check has already
		// finished parsing a response.
		int verCode = 0;
		try {
			verCode = mContext.getPackageManager().getPackageInfo("com.norvolix.liuzhoucgt.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (apkinfo == null || apkinfo.getApkCode() <= verCode) {
			return true;
		}
		return false;
	}
}
