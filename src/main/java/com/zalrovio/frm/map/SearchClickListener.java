package com.zalrovio.frm.map;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 搜索按钮：关键字为空时提示；否则带关键字和所选位置打开搜索页面
 */
final class SearchClickListener implements View.OnClickListener {
	final PoiActivity activity;

	SearchClickListener(PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String word = activity.edittext.getText().toString().trim();
		if (word.length() == 0) {
			Toast.makeText(activity, R.string.poi_type_edit_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, SearchDialogActivity.class);
		intent.putExtra("flag", "poi");
		intent.putExtra("word", word);
		if (activity.getString(R.string.poi_type_map).equals(activity.modeText)) {
			intent.putExtra("lat", activity.resultLatitude);
			intent.putExtra("lon", activity.resultLongitude);
			intent.putExtra("completeAdd", activity.resultCompleteAdd);
		}
		activity.startActivity(intent);
	}
}
