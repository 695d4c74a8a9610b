package com.zalrovio.frm.map;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalrovio.frame.R;

/**
 * 选择搜索位置：0 = 我的位置，1 = 在地图上选点（结果回到 onActivityResult）
 */
final class PoiDialogClickListener implements DialogInterface.OnClickListener {
	final PoiActivity activity;

	PoiDialogClickListener(PoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.modeText = activity.getString(R.string.menu_my_loc);
			activity.selectLabel.setText(activity.modeText);
		} else {
			Intent intent = new Intent(activity, PickupMapActivity.class);
			intent.putExtra("poi", "poiPick");
			activity.startActivityForResult(intent, 0);
		}
		dialog.dismiss();
	}
}
