/*
 * Opens RepairShopDetailActivity4 for the loaded shop, passing the shop's name, the activity's
 * address and city, and the shop's map site as extras.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

/**
 * 显示地图按钮响应事件
 */
final class MapClickListener implements View.OnClickListener {

	final RepairShopDetailActivity activity;
	
	MapClickListener(RepairShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Without a loaded shop there is nothing to place on the map, so only a toast appears.
		if (activity.shop == null) {
			Toast.makeText(activity,
					R.string.repair_detail_01,
					Toast.LENGTH_SHORT).show();
		} else {
			// The shop's own address is only checked for presence; the addr extra comes from
			// activity.address, not from the shop.
			if (!StringUtils2.isEmpty(activity.shop.getCorpAddress())) {
				Intent intent = new Intent();
				intent.putExtra("name", activity.shop.getCorpName());
				intent.putExtra("addr", activity.address);
				intent.putExtra("city", activity.city);
				intent.putExtra("mapSite", activity.shop
						.getMapSite());
				intent.setClass(activity,
						RepairShopDetailActivity4.class);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.repairshopdetail_noaddress,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
