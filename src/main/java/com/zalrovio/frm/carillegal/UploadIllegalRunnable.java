/*
 * Uploads the current violation records after a query with violations; the handler runs it on its
 * own thread for code 10 only.
 */
package com.zalrovio.frm.carillegal;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.CarUtil;
import com.zalrovio.util.JsonUtil;

final class UploadIllegalRunnable implements Runnable {

	final CarIllegalSearchActivity activity;
	
	UploadIllegalRunnable(CarIllegalSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		//把详细数据转为json格式
		String resultInfo = JsonUtil.listToJson(CarUtil.illegalRecords);
		//上传到服务器
		WebServiceDao webServiceDao = new WebServiceDao();
		
		// Sends the JSON of the shared static list as it stands when this thread runs, together
		// with the user id and the query values; the plate already carries the area prefix.
		String uploadResult = webServiceDao.saveViolationInfo(
				activity.userid, activity.plateNumber, activity.vin,
						activity.engineNumber, resultInfo);
		// The server reply is only printed to standard output and is not shown to the user or
		// retried.
		System.out.println("违章信息上传到示例服务器-结果："+uploadResult);
	}

}
