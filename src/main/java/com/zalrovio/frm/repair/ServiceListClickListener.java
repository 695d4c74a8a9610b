package com.zalrovio.frm.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

/**
 * 服务项目按钮响应事件
 */
final class ServiceListClickListener implements View.OnClickListener {

	final RepairShopDetailActivity activity;

	ServiceListClickListener(RepairShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.shop == null) {
			Toast.makeText(activity, R.string.repair_detail_01, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("shopId", activity.shop.getShopId().intValue());
			intent.setClass(activity, ShopServiceListActivity.class);
			activity.startActivity(intent);
		}
	}
}
