package com.zalrovio.frm.map;

import android.view.View;
import android.widget.Button;

/**
 * 快捷按钮 btn1..btn40：把按钮上的文字填入搜索框
 */
final class NumberButtonClickListener implements View.OnClickListener {
	final PoiActivity activity;

	NumberButtonClickListener(PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.edittext.setText(((Button) v).getText());
	}
}
