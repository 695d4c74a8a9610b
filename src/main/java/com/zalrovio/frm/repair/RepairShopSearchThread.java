package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.PrefsUtil;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of repair shops sorted by distance and reports the result to
 * shopActivity.handler. -1 means a service error or an exception, -2 a service refusal, -3 an
 * empty result, 3 success.
 */
final class RepairShopSearchThread extends Thread {
	@Override
	public final void run() {
		Message msg = shopActivity.handler.obtainMessage();
		try {
			// A new search resets paging, so pageIndex becomes 1 after the increment below; the
			// handler empties the shown list when its first page arrives.
			if (shopActivity.isLoading) {
				shopActivity.pageIndex = 0;
				shopActivity.totalCount = 0;
				RepairShopActivity2.resetLastItemIndex(shopActivity);
				RepairShopActivity2.resetVisibleItemCount(shopActivity);
				shopActivity.pendingPosition = -1;
				RepairShopActivity2.resetFooterShown(shopActivity);
			}
			shopActivity.pageIndex++;
			double longitude = ExitApplication.getInstance().getLongitude();
			double latitude = ExitApplication.getInstance().getLatitude();
			// A missing fix (<= 0) falls back to the stored coordinates, which default to "0".
			// This also rejects real negative longitudes and latitudes.
			if (longitude <= 0 || latitude <= 0) {
				String longitudeStr = PrefsUtil.getString2(shopActivity,
						"longitude", "0");
				String latitudeStr = PrefsUtil.getString2(shopActivity,
						"latitude", "0");
				longitude = StringUtils2.parseDoubleSafe(longitudeStr);
				latitude = StringUtils2.parseDoubleSafe(latitudeStr);
			}
			WebServiceDao webServiceDao = new WebServiceDao();
			String result = webServiceDao.findRepairShopListByDis(
					shopActivity.queryText, shopActivity.queryArea,
					shopActivity.pageIndex + "", shopActivity.pageSize + "",
					longitude + "," + latitude);
			if ("-1".equals(result)) {
				msg.what = -1;
				shopActivity.handler.sendMessage(msg);
			} else if ("-2".equals(result)) {
				msg.what = -2;
				shopActivity.handler.sendMessage(msg);
			} else if ("anyType{}".equals(result) || "{}".equals(result)
					|| StringUtils2.isEmpty(result)) {
				msg.what = -3;
				shopActivity.handler.sendMessage(msg);
			} else {
				Map<String, String> obj = new HashMap<String, String>();
				obj = JsonUtil.jsonToMap(result);

				List<RepairShop> mShops = new ArrayList<RepairShop>();
				mShops = JsonUtil.parseJsonArrayAs(obj.get("repairshopList"),
						RepairShop.class);
				// The page goes to the handler, which appends it on the UI thread, so the list grows
				// page by page until a new search clears it.
				msg.obj = mShops;
				if (!StringUtils2.isEmpty(obj.get("count"))) {
					// A non-numeric "count" or "total" throws and is reported as -1, and the page is
					// not shown.
					shopActivity.pendingPosition = Integer.parseInt(obj
							.get("count"));
				}
				if (!StringUtils2.isEmpty(obj.get("total"))) {
					shopActivity.totalCount = Integer.parseInt(obj
							.get("total"));
				}
				msg.what = 3;
				shopActivity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
			shopActivity.handler.sendMessage(msg);
		}
	}

	final RepairShopActivity2 shopActivity;

	private RepairShopSearchThread(RepairShopActivity2 repairshopactivity2) {
		super();
		shopActivity = repairshopactivity2;
	}

	/**
	 * The byte argument is ignored; it only exposes the private constructor.
	 */
	RepairShopSearchThread(RepairShopActivity2 repairshopactivity2, byte byte0) {
		this(repairshopactivity2);
	}
}
