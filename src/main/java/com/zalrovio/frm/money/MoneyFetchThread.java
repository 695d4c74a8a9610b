/*
 * Fetches the user's balance off the main thread and hands it to MyMoneyActivity. The parsed value
 * goes into the activity's money field, and message 1 is posted to its handler, which formats and
 * shows it.
 */
package com.zalrovio.frm.money;

import android.os.Message;

import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.OrderServiceClient;
import com.zalrovio.util.PrefsUtil;

import java.util.Map;

final class MoneyFetchThread extends Thread {
	final MyMoneyActivity activity;
	
	MoneyFetchThread(MyMoneyActivity activity){
		this.activity = activity;
	}
	
	 @Override  
	 public final void run() {  
	     super.run();        	
	     String userId = PrefsUtil.getUserId(activity);
	     String ret = new OrderServiceClient().queryMoneyKb(userId);
	     // "-1", "-2" and "-3" are failure returns, and in that case money is left as it was.
	     // Message 1 is sent in both branches, so the handler runs either way.
	     if (!"-1".equals(ret) && !"-2".equals(ret) && !"-3".equals(ret)){
	    	 Map<String, String> map =  JsonUtil.jsonToMap(ret);
	    	 activity.money = map.get("moneysum");
	    	 Message message = activity.handler.obtainMessage(1);
	         activity.handler.sendMessage(message);	 
	     }
	     else{
	    	 Message message = activity.handler.obtainMessage(1);
	         activity.handler.sendMessage(message);	 	    	 
	     }
	     
	 }
}
