/*
 * Shows the balance fetched by MoneyFetchThread in red, followed by a fixed unit suffix.
 */
package com.zalrovio.frm.money;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.zalrovio.util.StringUtils2;

import java.text.DecimalFormat;

final class MyMoneyHandler extends Handler {
	final MyMoneyActivity activity;
	
	MyMoneyHandler(MyMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {		
        super.handleMessage(msg);
        switch (msg.what){
           case 1:
        	// An empty money value leaves the text as it was.
        	if (!StringUtils2.isEmpty(activity.money)){
        		   try{
        			   DecimalFormat df = new DecimalFormat("0.00"); 
        			   // Rounds to two decimals and writes the result back, e.g. "12.5" becomes
        			   // "12.50". A value that does not parse throws, and the text stays
        			   // unchanged.
        			   activity.money = df.format(Double.parseDouble(activity.money));
                	   activity.moneyText.setText(Html.fromHtml("<font  color=\"red\">" + activity.money+"</font>元"));
        		   }
        		   catch (Exception e){
        			   
        		   } 
        	}
        	break;
        default:
            break;
        }
	}

}
