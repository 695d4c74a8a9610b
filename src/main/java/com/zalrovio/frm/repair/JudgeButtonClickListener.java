/*
 * On click, opens RepairJudgeActivity when the network is available; otherwise it shows the
 * activity's setup dialog and does not navigate.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.view.View;

import com.zalrovio.util.NetworkUtil;

final class JudgeButtonClickListener implements View.OnClickListener {
	final RepairShopTabActivity activity;

	JudgeButtonClickListener(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 检测网路是否可用
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			activity.showSetupDialog(activity);
		} else {
			// 打开RepairJudgeActivity界面
			Intent intent = new Intent();
			// The intent is explicit and carries no extras, so the new screen gets no data from
			// this one.
			intent.setClass(activity, RepairJudgeActivity.class);
			activity.startActivity(intent);
		}
	}
}
