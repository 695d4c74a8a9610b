/*
 * Maps result codes to UI on RepairShopTabActivity, using the same codes that FctAreaLoadThread
 * sends. -1 and -2 show a service toast, send welcome broadcast 0 and show the load-failure view.
 * -3 only shows a "nothing found" toast, and 3 refills the brand and area spinners.
 */
package com.zalrovio.frm.repair;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 *
 * <pre>
 * 定义显示信息的Handler
 * </pre>
 */
 
final class TabMessageHandler extends Handler {
	final RepairShopTabActivity activity;
	
	TabMessageHandler(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case -1:
			Toast.makeText(activity, R.string.toastservice, Toast.LENGTH_SHORT)
					.show();
			activity.sendWelcomeBroadcast(0);
			activity.showLoadFailure();  
			break;
			
		case -2:
			Toast.makeText(activity, R.string.toastserviceno, Toast.LENGTH_SHORT).show();
			activity.sendWelcomeBroadcast(0);
			activity.showLoadFailure();  
			break;
			
		case -3:
			Toast.makeText(activity, R.string.notfind_about_info, Toast.LENGTH_SHORT).show();
			break;
			
		case 3:
			// The hints go in first, so the spinners have entries even if selectUserCarDefaults
			// throws before it finishes.
			activity.fillSpinnersWithHints();
			try {
				//填充品牌和区域的下拉框数据
				activity.selectUserCarDefaults();
			}catch (Exception e) {
				//填充失败时保留默认项
			}
			break;
			
		default:
			break;
		}
	}
}
