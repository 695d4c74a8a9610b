/*
 * Receives LoadShopThread result codes on the thread that created it. Code 1 calls showShopInfo to
 * fill the detail screen, codes -1, -2 and -3 each show a different toast, and other codes are
 * ignored.
 */
package com.zalrovio.frm.repair;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 修理厂详情消息处理器
 */
final class RepairShopDetailHandler extends Handler {

	final RepairShopDetailActivity activity;
	
	RepairShopDetailHandler(RepairShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case -1:
			Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(activity, R.string.toastserviceno, Toast.LENGTH_SHORT).show();
			break;
		case -3:
			Toast.makeText(activity, R.string.load_data_fail, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			RepairShopDetailActivity.showShopInfo(activity);
			break;
		default:
			break;
		}
	}
}
