/*
 * Row click handler that opens RepairShopDetailActivity for one shop, passing the list screen's
 * query region as "city", its query keyword as "addr", and the shop id under "shopId".
 */
package com.zalrovio.frm.repair;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.RepairShop;

/**
 * 附近修理厂列表条目点击事件
 */
final class ShopItemClickListener implements View.OnClickListener {

	/**
	 * The shop is captured when the row is bound, so each listener keeps the shop that its row
	 * showed at that time.
	 */
	private final RepairShop shop;
	
	final RepairShopListAdapter adapter;
	
	ShopItemClickListener(RepairShopListAdapter adapter,RepairShop shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity,
				RepairShopDetailActivity.class);
		intent.putExtra("city", adapter.activity.queryRegion);
		intent.putExtra("addr",
				adapter.activity.queryKeyword);
		intent.putExtra("shopId", shop.getShopId());
		adapter.activity.startActivity(intent);
	}
}
