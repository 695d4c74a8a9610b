package com.zalrovio.frm.map;

import android.view.View;

/**
 * 返回按钮：关闭地点搜索页
 */
final class PoiBackClickListener implements View.OnClickListener {
	final PoiActivity activity;

	PoiBackClickListener(PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
