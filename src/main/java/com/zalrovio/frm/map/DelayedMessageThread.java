/*
 * Background thread that posts two timed messages to the activity's handler: what=2 after five
 * seconds, then what=1 fifteen seconds later, twenty seconds from the start.
 */
package com.zalrovio.frm.map;

import android.os.Message;

/**
 * 依次发送两条延时消息的线程
 * 
 */
final class DelayedMessageThread extends Thread {
    final MapResultActivity3 activity;

    DelayedMessageThread(MapResultActivity3 activity) {
        this.activity = activity;
    }
	
	@Override
    public final void run(){
		try {
			// 5秒后发送 what=2 的消息
            try {
                Thread.sleep(5000);
                Message msg = activity.handler.obtainMessage();  
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                // If the first wait is interrupted, what=2 is not sent, but the second wait still
                // runs because catching InterruptedException clears the interrupt flag.
                e.printStackTrace();
            }
            
            // 再过15秒发送 what=1 的消息
            try {
                Thread.sleep(15000);
                Message msg = activity.handler.obtainMessage();  
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
