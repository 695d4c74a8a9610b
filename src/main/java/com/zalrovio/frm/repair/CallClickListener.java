/*
 * Click handler on the shop detail screen that dials the loaded shop. It uses the landline from
 * getTel first and falls back to getLinkHandset, and it shows a toast instead when the shop has
 * not loaded or neither number is present.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;

/**
 * 拨打电话按钮响应事件
 */
final class CallClickListener implements View.OnClickListener {

	final RepairShopDetailActivity activity;
	
	CallClickListener(RepairShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// shop stays null until LoadShopThread parses a reply, so a click before then only shows a
		// toast.
		if (activity.shop == null) {
			Toast.makeText(activity,
					R.string.repair_detail_01,
					Toast.LENGTH_SHORT).show();
		} else {
			// 拨打电话
			String shopPhone = "";
			if (!StringUtils2.isEmpty(activity.shop.getTel())) {
				shopPhone = StringUtils2.toStringSafe(activity.shop
						.getTel());
			} else {
				shopPhone = StringUtils2.toStringSafe(activity.shop
						.getLinkHandset());
			}
			// Trimming makes a number made only of spaces count as missing.
			if (StringUtils2.isEmpty(shopPhone.trim())) {
				Toast.makeText(activity.getApplicationContext(),
						R.string.repairshopdetail_nocontact,
						Toast.LENGTH_SHORT).show();
			} else {
				// ACTION_CALL places the call directly instead of opening the dialer with the
				// number filled in.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + shopPhone));
				activity.startActivity(intent);
			}
		}
	}
}
