/*
 * Background thread that asks WebServiceDao to cancel a serial number for the activity's user. The
 * result is discarded and no message is sent, so the caller gets no success or failure signal.
 */
package com.zalrovio.frame;

import com.zalrovio.dao.WebServiceDao;

/**
 * 删除序列号
 */
final class SerialUnbindThread extends Thread {
	
	String serialNo;
	
	final AddSerialNoActivity activity;
	
	public SerialUnbindThread(AddSerialNoActivity activity,String serialNo){
		this.activity=activity;
		this.serialNo=serialNo;
	}
	
	@Override
	public void run() {
		super.run();
		String userId=activity.userId;
		WebServiceDao webServiceDao=new WebServiceDao();
		webServiceDao.cancelSnByUserId(userId,serialNo);
	}
}
