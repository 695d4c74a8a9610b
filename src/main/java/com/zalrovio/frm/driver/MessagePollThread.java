/*
 * Background loop that runs while the activity is resumed and posts handler messages. It sends
 * message 3 whenever pointViews is not empty. Otherwise it rebuilds randomPoints and sends message
 * 1, then sleeps three seconds. While radar is off it blocks in wait until wake notifies it.
 */
package com.zalrovio.frm.driver;

import android.os.Message;

final class MessagePollThread extends Thread {
	
	final DriverTab4Activity activity;
	
	MessagePollThread(DriverTab4Activity activity) {
		this.activity = activity;
	}
	
	public final void wake() {
        synchronized (this) {
            notify();
        }
    }
	
	@Override
	public final void run() {
		try {
			while (activity.resumed) {
				Message msg = activity.handler.obtainMessage();
				if (activity.pointViews!=null&&activity.pointViews.size()>0) {
					msg.what = 3;
					activity.handler.sendMessage(msg);
				}else{
					if(!activity.radarOn){
						 synchronized (this) {
						      wait();
					    }
					}
					// The old list is cleared before createRandomPoints replaces the field.
					if (activity.randomPoints != null) {
						activity.randomPoints.clear();
					}
					activity.randomPoints = DriverTab4Activity.createRandomPoints(activity);
					if (activity.randomPoints != null && activity.randomPoints.size() > 0) {
						msg.what = 1;
						activity.handler.sendMessage(msg);
						this.sleep(3000);
					}
				}
			}
		} catch (InterruptedException e) {
			// An interrupt during wait or sleep ends the loop for good.
			e.printStackTrace();
		}
		super.run();
	}
}
