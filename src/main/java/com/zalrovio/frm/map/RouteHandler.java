package com.zalrovio.frm.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 路线读取结果（消息 100，bundle 的 result）：成功则画出路线，否则提示并带文件名返回
 */
final class RouteHandler extends Handler {
	final MapResultActivity activity;

	RouteHandler(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what != 100) {
			return;
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}
		int result = ((Bundle) msg.obj).getInt("result");
		if (result == 1) {
			activity.drawRoute();
			activity.addStartEndMarkers();
			return;
		}
		int error = result == 0 ? R.string.common_not_drawmap_file_notexist
				: result == -2 ? R.string.common_not_drawmap_coordinate_notexist
				: R.string.common_not_drawmap_file_corrupted;
		Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.putExtra("file", activity.fileName);
		activity.setResult(MapResultActivity.RESULT_OK, intent);
		activity.markResultSent();
		activity.releaseAndFinish();
	}
}
