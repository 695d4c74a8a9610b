/*
 * Runs on the main thread and turns message codes from the update threads and the location
 * receiver into dialogs, toasts, the download and the install screen. Codes -1, 0 and 2 end a
 * version check; 1 opens a download view and starts DownloadThread; 5 starts a check after a
 * location broadcast; 7 moves the bar one step; 8 and 9 open the downloaded package for install;
 * 10 closes the bar after a failed download.
 */
package com.zalrovio.frm.sys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.CustomProgressDialog;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

final class AboutHandler extends Handler {
	final AboutActivity activity;

	AboutHandler(AboutActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		AlertDialogBuilder builder;
		Intent intent;
		switch (msg.what) {
		case -1:
			// Each code that dismisses progressDialog relies on a wait dialog having been shown
			// before its thread started.
			activity.progressDialog.dismiss();
			Toast.makeText(
					activity,
					activity.getString(R.string.latest_version),
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			activity.progressDialog.dismiss();
			builder = new AlertDialogBuilder(activity);
			builder.setFlagIcon();
			// Not cancelable, so the user must pick update now, which runs UpdateCheckThread, or
			// later, which only closes it.
			builder.setTitle(R.string.dialogtitle)
					.setMessage(activity.updateMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.immediately_update,
							new ImmediateUpdateListener(activity))
					.setNegativeButton(R.string.later_update,
							new LaterUpdateListener(activity)).show();
			break;
		case 1:
			activity.progressDialog.dismiss();
			String versionSizeStr = activity.getSharedPreferences("zalrovio", Context.MODE_PRIVATE)
					.getString("versionSize", "-1");
			CustomProgressDialog progressDialog = null;
			// A missing key and a stored "-1" both mean the size is unknown, so a plain wait
			// dialog is shown instead of a bar.
			if (StringUtils2.isEmpty(versionSizeStr) || versionSizeStr.equals("-1")) {
				activity.progressDialog = AboutActivity.createWaitDialog(activity, "数据正在下载中，请耐心等候...");
				activity.progressDialog.show();
			} else {
				activity.hasDownloadSize = true;
				// Worked example, stored "5": downloadEstimate = (int)(5*1024*0.01) = 51, and the
				// value passed to formatChineseDuration is (long)(5*1024*0.005882*2) = 60.
				double sizeD = Double.parseDouble(versionSizeStr);
				StringBuffer sb = new StringBuffer();
				sb.append("软件更新资源大小为" + versionSizeStr + "M，大约用时");
				
				activity.downloadEstimate = (int)(sizeD*1024*0.01);
				String time = TimeUtil.formatChineseDuration((long)(sizeD*1024*0.005882*2));
				sb.append(time);
				
				sb.append("，请耐心等候...");
				progressDialog = new CustomProgressDialog(activity);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setTitle(R.string.dialogtitle);
				progressDialog.setMessage(sb.toString());
				progressDialog.setIcon(R.drawable.alert_dialog_flag);
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(false);
				activity.updateProgress = progressDialog;
				activity.updateProgress.setProgress(0);
				// With a max of 100, each code 7 message moves the bar by one of 100 steps.
				activity.updateProgress.setMax(100);
				activity.updateProgress.show();
				
			}
			// Started in both branches, so the download runs whether the bar or the wait dialog is
			// showing.
			new DownloadThread(activity, (byte) 0).start();
			break;
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(
					activity,
					activity.getString(R.string.toastservice),
					Toast.LENGTH_SHORT).show();
			break;
		case 5:  // 收到定位广播后检测更新
			// Skipped while weatherRequested is true, the same guard WeatherReceiver applies.
			if (!activity.weatherRequested) {
				activity.progressDialog = AboutActivity.createWaitDialog(activity, activity.getString(R.string.wait_loading));
				activity.progressDialog.show();
				new UpdateFetchThread(activity).start();
			}
			break;
		case 6:
			activity.weatherRequested = false;
			Toast.makeText(activity, R.string.latest_version, Toast.LENGTH_SHORT).show();
			break;
		case 7:
			// Uses the bar that code 1 created when a size was known.
			activity.updateProgress.setProgress(activity.updateProgress.getProgress() + 1);
			break;
		case 8:  // 下载完成后后续操作
			activity.updateProgress.cancel();
			Toast.makeText(activity, R.string.toastcloud5, Toast.LENGTH_SHORT).show();
			intent = new Intent();
			intent.addFlags(268435456);
			intent.setAction("android.intent.action.VIEW");
			// Codes 8 and 9 open the same package file with the installer type; 8 closes the bar
			// first, 9 the wait dialog.
			intent.setDataAndType(Uri.parse("file:/mnt/sdcard/km.apk"), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		case 9:  // 安装更新包
			activity.progressDialog.dismiss();
			intent = new Intent();
			intent.addFlags(268435456);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file:/mnt/sdcard/km.apk"), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		case 10: //下载创建出错
			activity.updateProgress.dismiss();
			Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
