/*
 * Background thread that submits a serial number for the activity's user through WebServiceDao and
 * reports on the activity's handler. It sends message 20 when the service answers exactly "1", and
 * otherwise message 21 carrying the raw response, which may be null.
 */
package com.zalrovio.frame;

import android.os.Message;
import android.util.Log;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.util.StringUtils2;

/**
 * 添加序列号的线程
 */
final class SerialCheckThread extends Thread {
	
	String serialNo;
	
	final AddSerialNoActivity activity;
	
	public SerialCheckThread(AddSerialNoActivity activity,String serialNo){
		this.activity=activity;
		this.serialNo=serialNo;
	}
	
	@Override
	public void run() {
		super.run();
		String userId=activity.userId;
		String resultString=null;
		WebServiceDao webServiceDao=new WebServiceDao();
		// This is a blocking service call, which is why it runs on its own thread rather than the
		// UI thread.
		resultString=webServiceDao.saveSnByUserId(userId,serialNo);
		
		Log.i("AddSerialNoActivity", "AddSerialNoThread\tresultString="+resultString);
		// Null, empty and any text other than "1" all take the failure branch.
		if(!StringUtils2.isEmpty(resultString)&&"1".equals(resultString)){
			activity.handler.sendMessage
				(activity.handler.obtainMessage(20));
		}else{
			Message message=activity.handler.obtainMessage();
			message.what=21;
			message.obj=resultString;
			activity.handler.sendMessage(message);
		}
	}
}
