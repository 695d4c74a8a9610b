/*
 * Runs the query for the search page on a background thread. It calls the web service with the
 * entered plate, VIN and engine number, then posts exactly one result code to the activity's
 * handler.
 */
package com.zalrovio.frm.carillegal;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.CarUtil;

final class QueryIllegalRunnable implements Runnable {

	final CarIllegalSearchActivity activity;
	
	QueryIllegalRunnable(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 清空新一次查询的缓存
		CarUtil.resetCache();
		WebServiceDao webServiceDao = new WebServiceDao();
		String response = webServiceDao.getParametersMap(
				activity.plateNumber, activity.vin,
				activity.engineNumber);
		// 车辆信息错误
		if ("-2".equals(response)) {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(51));
		// 服务未开通
		} else if ("-5".equals(response)) {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(52));
		} else {
			// Any reply other than "-2" or "-5" goes to CarUtil.queryViolations, and the code it
			// returns is posted unchanged, so the handler's switch decides which values have an
			// effect.
			int msgTag = CarUtil.queryViolations(response);
			activity.handler.sendMessage(activity.handler
					.obtainMessage(msgTag));
		}
	}

}
