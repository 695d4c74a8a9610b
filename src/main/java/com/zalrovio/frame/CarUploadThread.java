/*
 * Runs WebServiceDao.changeUserState for the current user and the given type off the calling
 * thread, discarding its result.
 */
package com.zalrovio.frame;

import com.zalrovio.dao.WebServiceDao;

final class CarUploadThread extends Thread {

	final MainActivity activity;
	
	private int type;

	public CarUploadThread(MainActivity activity,int type) {
		this.activity=activity;
		this.type = type;
	}

	@Override
	public void run() {
		new WebServiceDao().changeUserState(activity.getUserId(), type);
	}
}
