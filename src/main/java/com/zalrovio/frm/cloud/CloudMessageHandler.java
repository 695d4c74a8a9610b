/*
 * Turns cloud backup and restore result codes into UI on the activity's thread. Most cases first
 * cancel whichever of the activity's progressDialog and loadingDialog is showing, then show a
 * toast, a confirm dialog or a new spinner. Codes 202 and 203 create and update the horizontal
 * loadingDialog from the activity's progressMax, progressValue and dialogMessage fields, so those
 * fields must be set before the message is sent. Code 12 re-posts 11 when there is nothing to back
 * up, and code 51 re-posts 52 when there is nothing to restore.
 */
package com.zalrovio.frm.cloud;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.util.StorageUtil;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.util.TrafficUtil;

final class CloudMessageHandler extends Handler {

	CloudMessageHandler(CloudActivity cloudActivity) {
		super();
		this.activity = cloudActivity;
	}

	final CloudActivity activity;
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 10: // 同步完成
		{
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}

			// The traffic shown is the app's current byte count minus TrafficUtil.baseTraffic; for
			// example, 5,300,000 now against a base of 5,000,000 reports 300,000 bytes, formatted
			// by formatTrafficMessage.
			TrafficUtil.totalTraffic = TrafficUtil.getAppTrafficBytes();
			Toast.makeText(activity, new StringBuilder(activity.getString(R.string.toastcloud3)).append(TrafficUtil.formatTrafficMessage(activity, TrafficUtil.totalTraffic - TrafficUtil.baseTraffic)), Toast.LENGTH_LONG).show();
			// The same time string goes into the label and is parsed back to milliseconds for
			// saveCloudDate, so the next onCreate displays this time from preferences.
			String currentTime = TimeUtil.currentTime();
			activity.syncTimeText.setText(new StringBuilder(activity.getString(R.string.cloud_xml_01)).append(" ").append(currentTime));
			activity.saveCloudDate(TimeUtil.parseDateTimeToMillis(currentTime));
			
			break;
		}
		case 15: // 出错
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			Toast.makeText(activity, R.string.cloud_string15, Toast.LENGTH_SHORT).show();
			break;
			
		case 100: // 服务异常
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT).show();
			break;
			
		case 11: { // 没有需要备份的数据
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			Toast.makeText(activity, R.string.cloud_string01, Toast.LENGTH_SHORT).show();
			break;
		}
		case 52: {
			
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			activity.progressDialog = activity.createAlertDialog(activity.getString(R.string.pdcloud1), 0);
			activity.progressDialog.show();

			// Unlike the other outcomes there is no toast here; it shows a new pdcloud1 spinner
			// and starts DataFetchThread.
			new DataFetchThread(activity, (byte) 0).start();
			break;
		}
		case 50: { // 恢复完成
			
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			TrafficUtil.totalTraffic = TrafficUtil.getAppTrafficBytes();
			Toast.makeText(activity, new StringBuilder(activity.getString(R.string.toastcloud4)).append(TrafficUtil.formatTrafficMessage(activity, TrafficUtil.totalTraffic - TrafficUtil.baseTraffic)), Toast.LENGTH_LONG).show();
			
			// After a restore, sends the km.dataservice broadcast with the extra id set to -3.
			Intent brd = new Intent();
			brd.setAction("km.dataservice");
			brd.putExtra("id", -3);
			activity.sendBroadcast(brd);
			
			break;
		}
		case 12: { // 备份确认
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			StringBuffer strMsg = new StringBuffer();
			
			// The backup size and image count come from backupStore. When both are zero or less,
			// no dialog is offered and code 11 is re-posted, so the no-data toast appears on a
			// later pass of the message loop.
			long totalBytes = activity.backupStore.getTotalBytes();
			int totalCount = activity.backupStore
					.getFileNames().size();
			if (totalBytes <= 0 && totalCount <= 0) {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(11));
				break;
			}
			String formatted = StorageUtil.formatSize(totalBytes);
			strMsg.append(activity.getString(R.string.cloud_cloudbackup_size)).append(formatted);
			// The image count is appended only when it is positive. For example, 2 MB with 3
			// images gives the size line, then ",\n3" and the image suffix.
			if (totalCount > 0) {
				strMsg.append(",\n").append(totalCount)
						.append("张图片");
			}
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			builder.setFlagIcon();
			builder.setTitleRes(R.string.dialogtitle)
					.setMessageText(strMsg.toString()).setCancelableFlag(false)
					.setPositiveResButton(R.string.continue_backup, new UploadClickListener(activity))
					.setNegativeResButton(R.string.cancel_backup, new CancelDialogListener(activity));
			builder.show();
			break;
		}
		case 51: { // 恢复确认
			
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			StringBuffer strBuffer = new StringBuffer();
			// Route and roadbook counts and sizes are read from backupStore, not recoverStore.
			// Each line is added only when its count is positive, and when both counts are zero,
			// code 52 is re-posted instead of showing a dialog.
			final int routeCount = activity.backupStore
					.getRouteFileNames().size();
			final int roadbookCount = activity.backupStore
					.getRoadbookFileNames().size();
			long routeSize = activity.backupStore
					.getRouteSize();
			long roadbookSize = activity.backupStore
					.getRoadbookSize();
			strBuffer.append(activity.getString(R.string.cloud_recover_01))
					.append("\n");
			if (routeCount > 0) {
				strBuffer.append(routeCount).append("个数据文件，")
						.append(StorageUtil.formatSize(routeSize)).append("\n");
			}
			if (roadbookCount > 0) {
				strBuffer.append(roadbookCount).append("张图片，")
						.append(StorageUtil.formatSize(roadbookSize));
			}
			if (routeCount > 0 || roadbookCount > 0) {
				AlertDialogBuilder dialog = new AlertDialogBuilder(
								activity);
				dialog.setFlagIcon();
				dialog.setTitleRes(R.string.dialogtitle)
						.setMessageText(strBuffer.toString()).setCancelableFlag(false)
						.setPositiveResButton(R.string.continue_recover, new DownloadClickListener(activity))
						.setNegativeResButton(R.string.cancel_recover, new DismissDialogListener(activity));
				dialog.show();
			} else {
				activity.handler.sendMessage(activity.handler
						.obtainMessage(52));
			}
			break;
		}
		case 13: { // 备份进度
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			activity.progressDialog = activity.createAlertDialog(activity.getString(R.string.pdcloud3), 0);
			activity.progressDialog.show();
			break;
		}
		case 202: { // 显示水平进度条

			// Builds a new horizontal bar each time without cancelling an existing loadingDialog;
			// its cancel button is handled by FlagAndCancelListener.
			activity.loadingDialog = activity.createAlertDialog(
					activity.dialogMessage.toString(), 1);
			activity.loadingDialog
					.setProgress(activity.progressValue);
			activity.loadingDialog.setMax(activity.progressMax);
			activity.loadingDialog.setButton3(
					activity.getString(R.string.cancel), new FlagAndCancelListener(activity));
			activity.loadingDialog.show();

			break;
		}
		case 203: { // 更新进度
			// Ignored until message 202 has created loadingDialog. Max, progress and message are
			// all refreshed from the activity fields, so the sender must update those fields
			// before each 203.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.setMax(activity.progressMax);
				activity.loadingDialog
						.setProgress(activity.progressValue);
				activity.loadingDialog
						.setMessage(activity.dialogMessage);
			}
			break;
		}
		case 60: { // 超时

			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			Toast.makeText(activity, R.string.toastcloud2, Toast.LENGTH_SHORT).show();
			break;
		}
		
		// Only closes the dialogs and shows the user no message.
		case 200: // 关闭对话框
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			
			break;
		case 55: // 保存失败
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			Toast.makeText(activity, R.string.cloud_string55, Toast.LENGTH_SHORT).show();
			break;
		case 20: // 网络错误
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
			
			if(activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			Toast.makeText(activity, R.string.toastcloud1, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
