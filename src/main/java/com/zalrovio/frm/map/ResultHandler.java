package com.zalrovio.frm.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 截图请求的结果（消息 100）：请求失败时提示并结束；成功时由 SnapshotCallback 结束
 */
final class ResultHandler extends Handler {
	final MapResultActivity activity;

	ResultHandler(MapResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 100 && ((Bundle) msg.obj).getInt("result") < 0) {
			Toast.makeText(activity, R.string.common_not_drawmap_file_corrupted, Toast.LENGTH_LONG).show();
			activity.markResultSent();
			activity.releaseAndFinish();
		}
	}
}
