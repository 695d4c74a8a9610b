/*
 * Opens the review list screen, RepairShopDetailActivity3, passing the loaded shop as a
 * serializable "shop" extra. Like the review button, it needs both a loaded shop and a non-null
 * userInfo, and shows a toast otherwise.
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 评论列表按钮响应事件
 */
final class ShopDetail3ClickListener implements View.OnClickListener {

	final RepairShopDetailActivity activity;
	
	ShopDetail3ClickListener(RepairShopDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.shop == null) {
			Toast.makeText(activity,
					R.string.repair_detail_01,
					Toast.LENGTH_SHORT).show();
		} else {
			if (activity.userInfo == null) {
				Toast.makeText(activity,
						activity.getString(R.string.toastreguser),
						2000).show();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("shop", activity.shop);
				intent.putExtras(bundle);
				intent.setClass(activity,
						RepairShopDetailActivity3.class);
				// Started without a result, unlike the review form, which is started with
				// startActivityForResult.
				activity.startActivity(intent);
			}
		}
	}
}
