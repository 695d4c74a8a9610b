/*
 * Gives the search button pressed styling by swapping its right-hand icon and text color, and runs
 * the search on release. The search needs network access, brand and area lists with more than the
 * hint entry, and a chosen area. It then opens the shop tab once and broadcasts a query with the
 * selected brand name and area id. Failures send welcome broadcast 0 and show the load-failure
 * view.
 */
package com.zalrovio.frm.repair;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;
import com.zalrovio.util.NetworkUtil;

final class SearchButtonTouchListener implements View.OnTouchListener {
	final RepairShopTabActivity activity;

	SearchButtonTouchListener(RepairShopTabActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// 在按下“搜索”按钮的时侯,修改按钮的背景
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.repair_search2);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			// 将小图片显示在“搜索”按钮右面.
			activity.searchButton.setCompoundDrawables(null, null, drawable, null);
			// 设置字体颜色
			activity.searchButton.setTextColor(Color.parseColor("#ef8100"));

		}
		// 在松开“搜索”按钮的时候,恢复修改按钮的背景
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.repair_search);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
					.getMinimumHeight());
			// 将小图片显示在“搜索”按钮的右面.
			activity.searchButton.setCompoundDrawables(null, null, drawable, null);
			// 设置字体颜色
			activity.searchButton.setTextColor(Color.parseColor("#0069C4"));

			// 检测网络是否可用
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				activity.sendWelcomeBroadcast(0);
				activity.showLoadFailure();
			}
			//品牌或区域为空或只有默认项时，提示加载失败
			else if (activity.brands == null || activity.brands.size() == 1 || activity.areas == null || activity.areas.size() == 1) {
				activity.sendWelcomeBroadcast(0);
				activity.showLoadFailure();
			}
			else {
				// Broadcast 1 is sent before the area is checked, so the "select area" toast path
				// also reports 1.
				activity.sendWelcomeBroadcast(1);
				// Position 0 is the area hint, so an area must be picked; a brand at position 0 is
				// not rejected here.
				if (activity.areaSpinner.getSelectedItemPosition() == 0) {
					Toast.makeText(activity, R.string.select_area, Toast.LENGTH_SHORT).show();
				} else {
					if (activity.brands != null && activity.brands.size() > 1 && activity.brands.get(0) != null) {
						//当没有窗口时,先显示维修店窗口
						if (!activity.shopLaunched) {
							activity.showTabActivity(RepairShopActivity2.class);
					        activity.shopLaunched = true;
						}
						//广播调用事件
						activity.broadcastShopQuery(
								activity.brands.get(activity.brandSpinner.getSelectedItemPosition()).getFct_name(), 
								 activity.areas.get(activity.areaSpinner.getSelectedItemPosition()).getAreaId() + "", true);
					}
				}
			}
		}
		// Returning false leaves the event for the button's normal click handling.
		return false;
	}
}
