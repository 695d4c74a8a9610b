package com.zalrovio.frm.map;

import android.view.View;

/**
 * 返回按钮：关闭城市选择页
 */
final class BackClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	BackClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
