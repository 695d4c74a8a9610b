/*
 * Requests a payment order off the main thread using the activity's userId, amount and channel. It
 * stores the returned orderid on the activity and reports through the activity's handler.
 */
package com.zalrovio.frm.money;

import android.os.Message;

import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.OrderServiceClient;

import java.util.Map;

final class OrderFetchThread extends Thread {
	final MyMoneyPayActivity activity;
	
	OrderFetchThread(MyMoneyPayActivity activity){
		this.activity = activity;
	}
	
	 @Override  
	 public final void run() {  
	     super.run();
	     
	     String ret = new OrderServiceClient().queryPayOrder(activity.userId,String.valueOf(activity.amount), activity.channel);
	     // Returns "-1" to "-4" mean failure. A plain obtainMessage() has what 0, which
	     // PayResultHandler treats as an error and shows a toast for.
	     if (!"-1".equals(ret) && !"-2".equals(ret) && !"-3".equals(ret) && !"-4".equals(ret)){
	    	 Map<String, String> map =  JsonUtil.jsonToMap(ret);
	    	 activity.orderId = map.get("orderid");
	    	 Message message = activity.handler.obtainMessage(1);
	         activity.handler.sendMessage(message);	 
	     }
	     else
	    	 activity.handler.sendMessage(activity.handler.obtainMessage());
	 }

}
